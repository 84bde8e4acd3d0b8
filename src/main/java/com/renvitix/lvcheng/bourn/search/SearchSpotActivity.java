/*
 * Screen that searches the current city's scenic spots by keyword, pages through the results and
 * keeps a comma-separated search history in SpUtil. onCreate binds the views, wires the search
 * box, the list and the history panel, then shows the history. Pressing search on the keyboard
 * saves the keyword, resets paging and calls searchSpot. searchSpot posts a request, and the reply
 * arrives in SearchHandler as what 200, where each page is appended to searchSpotAllList.
 * Load-more raises pageNum and repeats the same query, and tapping a history entry runs a search
 * for that keyword.
 */
package com.renvitix.lvcheng.bourn.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchSpotActivity extends BaseActivity {

    @BindView(R.id.tv_right_title_search)
    TextView tvRightTitleSearch;
    @BindView(R.id.xre_spot_view_search)
    XRecyclerView xreSpotViewSearch;
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;
    @BindView(R.id.rl_search_spot)
    RelativeLayout rlSearchSpot;
    private Context mContext;
    /**
     * Page number of the next request. It is set to 1 by a new search and increased by load-more.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;
    @BindView(R.id.iv_search_no_data)
    ImageView ivSearchNoData;
    @BindView(R.id.lv_search_history)
    MyListView lvSearchHistory;
    @BindView(R.id.btn_serarch_history_delete)
    Button btnSerarchHistoryDelete;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    /**
     * History keywords as displayed, newest first. The list is rebuilt by every history() call,
     * and the item click listener reads from it.
     */
    private List<String> data;
    private SpotHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchspot);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        mContext = this;
        // Created here, before any call to searchSpot, which shows this dialog.
        loadingDialog = new LoadingDialog(mContext);
        setTransparentState(rlSearchSpot);
        setSearchTitleBack();
        tvNameTitleSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvNameTitleSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        tvRightTitleSearch.setVisibility(View.GONE);
        tvRightTitleSearch.setText("");
        tvNameTitleSearch.setOnEditorActionListener(editorActionListener);
        tvNameTitleSearch.setHint("当前城市下的景区、景点");
        xreSpotViewSearch.setPullRefreshEnabled(false);
        // The adapter keeps this list instance, so later code clears and appends to it and never
        // reassigns it.
        searchSpotAdapter = new SearchSpotAdapter(searchSpotAllList, this);
        xreSpotViewSearch.setAdapter(searchSpotAdapter);
        initRecycleView();
        // Deletes the stored history, empties the displayed list and hides the panel.
        btnSerarchHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(Repository.STOP_History);
                data.clear();
                historyAdapter.notifyDataSetChanged();
                llSearchHistory.setVisibility(View.GONE);
            }
        });
        // Tapping the search box rebuilds the history list and its adapter from storage.
        tvNameTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                history();
            }
        });
        history();
    }

    // Shows the latest five search keywords, newest first, dropping a repeat of the newest one
    void history(){
        // The stored value holds keywords joined by commas, oldest first, because each search
        // appends to the end.
        String history= (String) SpUtil.get(Repository.STOP_History,"");
        if(!TextUtils.isEmpty(history)){
            data=new ArrayList<>();
            if(history.contains(",")){
                String[] split = history.split(",");
                // Reads from the end so the newest keyword comes first and stops adding after
                // five. For example, "a,b,c,d,e,f" gives [f,e,d,c,b].
                for(int i=split.length-1;i>=0;i--){
                    if(data.size()<5) {
                        data.add(split[i]);
                    }
                }
            }else {
                LogUtil.e("history",history);
                data.add(history);
            }
            if(data!=null&&data.size()>0){
                String one = data.get(0);
                int indext=-1;
                // Finds the last later entry equal to the newest keyword. For example, stored
                // "a,b,c,a" reads as [a,c,b,a]; index 3 matches and is removed, leaving [a,c,b].
                for (int i = 0; i <data.size() ; i++) {
                    if(i>0){
                        if(TextUtils.equals(one,data.get(i))){
                            indext=i;
                        }
                    }
                }
                if(indext!=-1){
                    data.remove(indext);
                    SpUtil.remove(Repository.STOP_History);
                    // Writes the trimmed list back oldest first. In that example the stored value
                    // becomes "b,c,a", which keeps only the entries that were shown.
                    StringBuffer save = new StringBuffer();
                    for (int i = data.size()-1; i >=0 ; i--) {
                        if(i==data.size()-1) {
                            save.append(data.get(i).trim());
                        }else {
                            save.append(","+data.get(i).trim());
                        }
                    }
                    SpUtil.save(Repository.STOP_History, save+"");
                }
                llSearchHistory.setVisibility(View.VISIBLE);
                historyAdapter = new SpotHistoryAdapter(data);
                lvSearchHistory.setAdapter(historyAdapter);
                // Picking an entry puts it into the box, hides the panel and runs a search for it,
                // but does not add it to the stored history again.
                lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(data!=null){
                            tvNameTitleSearch.setText(data.get(position));
                            llSearchHistory.setVisibility(View.GONE);
                            clearResults();
                            searchSpot(tvNameTitleSearch.getText().toString());
                            ((InputMethodManager) SearchSpotActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchSpotActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }
                });


            }
        }
    }
    SearchSpotAdapter searchSpotAdapter;
    List<SearchSpotResponse> searchSpotAllList = new ArrayList<>();
    /**
     * Empties the results and starts paging again from page 1 for a new search.
     */
    private void clearResults() {
        pageNum = 1;
        searchSpotAllList.clear();
        searchSpotAdapter.notifyDataSetChanged();
        xreSpotViewSearch.setLoadingMoreEnabled(true);
    }

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 3 is the value of EditorInfo.IME_ACTION_SEARCH, set as the IME option in onCreate.
            // The listener returns true for every action, so the event is always consumed.
            if (actionId == 0) {
                Toast.makeText(getApplicationContext(), "无效果", Toast.LENGTH_SHORT).show();
            } else if (actionId == 3) {
                // Paging and results are reset before the empty-keyword check, so an empty search
                // still clears the list.
                clearResults();
                if (tvNameTitleSearch.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入关键字");
                } else {
                    llSearchHistory.setVisibility(View.GONE);

                    String history= (String) SpUtil.get(Repository.STOP_History,"");
                    // The trimmed keyword is appended after a comma, or stored alone when there is
                    // no history yet. This is the format history() parses.
                    if(!TextUtils.isEmpty(history)){
                        String[] split = history.split(",");
                        SpUtil.remove(Repository.STOP_History);
                        SpUtil.save(Repository.STOP_History,history+","+tvNameTitleSearch.getText().toString().trim());
                    }else {
                        SpUtil.save(Repository.STOP_History, tvNameTitleSearch.getText().toString().trim());
                    }

                    // The search sends the untrimmed text, while the history stores the trimmed
                    // text.
                    searchSpot(tvNameTitleSearch.getText().toString());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return true;
        }
    };

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreSpotViewSearch.setLayoutManager(layoutManager);
        xreSpotViewSearch.refreshComplete();
        xreSpotViewSearch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page of the last submitted keyword.
                pageNum++;
                searchSpot(searchKey);
            }
        });
        // The right-hand title view acts as a clear control. It becomes visible once results
        // arrive, and tapping it empties the box and the results and hides history.
        tvRightTitleSearch.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvRightTitleSearch.setVisibility(View.GONE);
                tvNameTitleSearch.setText("");
                searchSpotAllList.clear();
                searchSpotAdapter.notifyDataSetChanged();
                llSearchHistory.setVisibility(View.GONE);
            }
        });
    }

    LoadingDialog loadingDialog;
    private String searchKey = "";

    private void searchSpot(String key) {
        searchKey = key;
        loadingDialog.show();
        // The request carries the token, stored user id, platform, version, current
        // Repository.CityID, the keyword, the page size and the page number. Both numbers are sent
        // as strings.
        SearchSpotRequest queryScenicData = new SearchSpotRequest(Repository.getTokenId(SearchSpotActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, Repository.CityID, key, String.valueOf(pageCount), String.valueOf(pageNum));
        // The response is delivered to searchHandler with what 200.
        HttpUtils.PostHttp(queryScenicData, API.GET_SearchScenicSpot, searchHandler, 200);
    }

    SearchHandler searchHandler = new SearchHandler();

    class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for any message before its code is checked.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    xreSpotViewSearch.loadMoreComplete();
                    String jsonStr = (String) msg.obj;
                    // A page that parses to null or to an empty list counts as no results.
                    List<SearchSpotResponse> searchSpotList = (List<SearchSpotResponse>) JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<SearchSpotResponse>>() {
                    }.getType());
                    ivSearchNoData.setVisibility(View.GONE);
                    if (searchSpotList != null && searchSpotList.size() > 0) {
                        tvRightTitleSearch.setVisibility(View.VISIBLE);
                        ivSearchNoData.setVisibility(View.GONE);
                        // Pages are appended, so load-more adds to what is already shown.
                        searchSpotAllList.addAll(searchSpotList);
                        searchSpotAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page turns load-more off. The no-data image appears only if the
                        // empty page is the first one.
                        xreSpotViewSearch.setLoadingMoreEnabled(false);

                        if (pageNum == 1) {
                            ivSearchNoData.setVisibility(View.VISIBLE);
                        }else {
                            ivSearchNoData.setVisibility(View.GONE);
                        }
                    }
                    break;
                case -200:
                    xreSpotViewSearch.loadMoreComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;
            }

        }
    }
}
