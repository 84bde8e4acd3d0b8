/*
 * Searches the spots inside one scenic area, whose id arrives as the "spotId" intent extra, and
 * keeps a comma-separated search history in SpUtil under Repository.STOP_Detail_History. Pressing
 * the keyboard search action resets to page 1, appends the query to the stored history and calls
 * searchSpot, which posts a paged request whose reply reaches SearchHandler as message 200. The
 * handler appends each page to searchSpotAllList, the same list object the adapter renders, so
 * clearing or filling it followed by notifyDataSetChanged is how the screen changes. Scrolling to
 * the end raises pageNum and repeats the same query, and history() rebuilds the list of up to five
 * recent queries shown under the box.
 */
package com.renvitix.lvcheng.spot;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.renvitix.lvcheng.bourn.search.SearchSpotRequest;
import com.renvitix.lvcheng.bourn.search.SearchSpotResponse;
import com.renvitix.lvcheng.bourn.search.SpotHistoryAdapter;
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

public class SearchSpotDetailActivity extends BaseActivity {
    @BindView(R.id.tv_right_title_search)
    TextView tvRightTitleSearch;//取消搜索
    @BindView(R.id.xre_spot_view_search)
    XRecyclerView xreSpotViewSearch;//搜索后列表的数据
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;//搜索框
    @BindView(R.id.rl_search_spot)
    RelativeLayout rlSearchSpot;

    @BindView(R.id.iv_search_no_data)
    ImageView ivSearchNoData;
    @BindView(R.id.lv_search_history)
    MyListView lvSearchHistory;
    @BindView(R.id.btn_serarch_history_delete)
    Button btnSerarchHistoryDelete;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    private Context mContext;
    SearchSpotDetailAdapter searchSpotAdapter;
    LoadingDialog loadingDialog;
    /**
     * One-based page index sent with each request; the search action resets it to 1 and onLoadMore
     * raises it by one before each extra request.
     */
    private int pageNum = 1;
    private int pageCount = 10;
    /**
     * Holds every page received so far for the current query; the adapter keeps this same
     * reference, so it must be cleared and filled in place, never replaced.
     */
    List<SearchSpotResponse> searchSpotAllList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchspot);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        setTransparentState(rlSearchSpot);
        // This id goes into every search request, limiting results to the current scenic area.
        spotId = getIntent().getStringExtra("spotId");
        setSearchTitleBack();

        // Makes the keyboard offer a search key, which reaches editorActionListener as action id
        // 3.
        tvNameTitleSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvNameTitleSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        tvRightTitleSearch.setVisibility(View.GONE);
        tvRightTitleSearch.setText("取消");
        tvNameTitleSearch.setOnEditorActionListener(editorActionListener);
        tvNameTitleSearch.setHint("当前景区下的景点");

        // Only paging down is wanted here; the onRefresh callback below does nothing.
        xreSpotViewSearch.setPullRefreshEnabled(false);
        searchSpotAdapter = new SearchSpotDetailAdapter(searchSpotAllList, this);
        xreSpotViewSearch.setAdapter(searchSpotAdapter);
        initRecycleView();

        // Clearing history drops the stored string and the shown list together, so the next
        // history() call finds nothing and leaves the panel hidden.
        btnSerarchHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(Repository.STOP_Detail_History);
                data.clear();
                historyAdapter.notifyDataSetChanged();
                llSearchHistory.setVisibility(View.GONE);
            }
        });
        // Each tap on the search box re-reads the stored history so queries saved since the last
        // read appear.
        tvNameTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history();
            }
        });

        history();
    }

    private List<String> data;
    private SpotHistoryAdapter historyAdapter;

    /**
     * Reads the stored history, oldest first, and shows up to five entries newest first, e.g.
     * "a,b,c,d,e,f" becomes [f,e,d,c,b]; when nothing is stored the panel and adapter are left
     * untouched.
     */
    void history() {
        String history = SpUtil.get(Repository.STOP_Detail_History, "");
        if (!TextUtils.isEmpty(history)) {
            data = new ArrayList<>();
            if (history.contains(",")) {
                String[] split = history.split(",");
                for (int i = split.length - 1; i >= 0; i--) {
                    if (data.size() < 5) {
                        data.add(split[i]);
                    }
                }
            } else {
                LogUtil.e("history", history);
                data.add(history);
            }

            // If the newest entry reappears among the shown ones, the last such copy is dropped,
            // e.g. stored "a,b,a" gives [a,b,a], index 2 is removed, leaving [a,b].
            if (data != null && data.size() > 0) {
                String one = data.get(0);
                int indext = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (i > 0) {
                        if (TextUtils.equals(one, data.get(i))) {
                            indext = i;
                        }
                    }
                }
                if (indext != -1) {
                    data.remove(indext);
                    SpUtil.remove(Repository.STOP_Detail_History);
                    // The kept entries are written back oldest first to match the append order
                    // used by the search action, so [a,b] is stored as "b,a"; only the shown
                    // entries survive this rewrite.
                    StringBuffer save = new StringBuffer();
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (i == data.size() - 1) {
                            save.append(data.get(i).trim());
                        } else {
                            save.append("," + data.get(i).trim());
                        }
                    }
                    SpUtil.save(Repository.STOP_Detail_History, save.toString());
                }
                llSearchHistory.setVisibility(View.VISIBLE);
                historyAdapter = new SpotHistoryAdapter(data);
                lvSearchHistory.setAdapter(historyAdapter);
                // Choosing a history entry runs it as a search straight away, hiding the panel and
                // the keyboard as the search action does.
                lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (data != null) {
                            tvNameTitleSearch.setText(data.get(position));
                            llSearchHistory.setVisibility(View.GONE);
                            clearResults();
                            searchSpot(tvNameTitleSearch.getText().toString(), spotId);
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }
    }

    private String spotId;
    private String searchKey = "";


    /**
     * Sets up the vertical result list, the load-more callback and the cancel control.
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xreSpotViewSearch.setLayoutManager(linearLayoutManager);
        xreSpotViewSearch.refreshComplete();
        xreSpotViewSearch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page of the last submitted keyword.
                pageNum++;
                searchSpot(searchKey, spotId);
            }
        });

        // The cancel control stays hidden until a page with results arrives; tapping it empties
        // the box and the results and hides history.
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

    /**
     * Empties the results and starts paging again from page 1 for a new search.
     */
    private void clearResults() {
        pageNum = 1;
        searchSpotAllList.clear();
        searchSpotAdapter.notifyDataSetChanged();
        xreSpotViewSearch.setLoadingMoreEnabled(true);
    }

    /**
     * 搜素结果监听
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Action id 0 is EditorInfo.IME_ACTION_UNSPECIFIED and 3 is IME_ACTION_SEARCH; any
            // other action is consumed with no effect since the method always returns true.
            if (actionId == 0) {
                Toast.makeText(getApplicationContext(), "无效果", Toast.LENGTH_SHORT).show();
            } else if (actionId == 3) {
                // A new search starts from page 1 with an empty list, so old results are cleared
                // even when the box is empty.
                clearResults();
                if (tvNameTitleSearch.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入关键字");
                } else {
                    llSearchHistory.setVisibility(View.GONE);
                    // The trimmed query is appended after the existing history with a comma,
                    // giving "a,b" then "a,b,c"; duplicates and length are only handled later by
                    // history().
                    String history = SpUtil.get(Repository.STOP_Detail_History, "");
                    if (!TextUtils.isEmpty(history)) {
                        String[] split = history.split(",");
                        SpUtil.remove(Repository.STOP_Detail_History);
                        SpUtil.save(Repository.STOP_Detail_History, history + "," + tvNameTitleSearch.getText().toString().trim());
                    } else {
                        SpUtil.save(Repository.STOP_Detail_History, tvNameTitleSearch.getText().toString().trim());
                    }
                    searchSpot(tvNameTitleSearch.getText().toString(), spotId);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return true;
        }
    };


    /**
     * Sends the key, scenic-area id, page size and page number as strings with the user's token
     * and id; the reply comes back to searchHandler with what 200.
     */
    private void searchSpot(String key, String spotId) {
        searchKey = key;
        loadingDialog.show();
        SearchSpotRequest queryScenicData = new SearchSpotRequest(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId, key,
                String.valueOf(pageCount), String.valueOf(pageNum));
        HttpUtils.PostHttp(queryScenicData, API.GET_SearchScenicSpotDetail, searchHandler, 200);
    }

    /**
     * Created during field setup, so it is bound to the thread that builds the activity, and its
     * callbacks touch views directly.
     */
    SearchHandler searchHandler = new SearchHandler();

    class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is dismissed for every message, while results are only handled
            // for what 200.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    xreSpotViewSearch.loadMoreComplete();
                    String jsonStr = (String) msg.obj;
                    List<SearchSpotResponse> searchSpotList = (List<SearchSpotResponse>) JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<SearchSpotResponse>>() {
                    }.getType());

                    ivSearchNoData.setVisibility(View.GONE);
                    // A non-empty page is appended after earlier pages; an empty one ends paging
                    // for this search by disabling load-more.
                    if (searchSpotList != null && searchSpotList.size() > 0) {
                        tvRightTitleSearch.setVisibility(View.VISIBLE);
                        searchSpotAllList.addAll(searchSpotList);
                        searchSpotAdapter.notifyDataSetChanged();
                    } else {
                        xreSpotViewSearch.setLoadingMoreEnabled(false);
                        // The no-data image shows only when the first page is empty; an empty
                        // later page keeps the results already on screen.
                        if (pageNum == 1) {
                            ivSearchNoData.setVisibility(View.VISIBLE);
                        } else {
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
