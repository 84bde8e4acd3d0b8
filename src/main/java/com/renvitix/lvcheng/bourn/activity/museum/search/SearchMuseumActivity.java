/*
 * Searches the exhibits of one museum by keyword and shows the results in a paged list, alongside
 * a list of recent keywords. The museum id arrives as the museumId intent extra. Searches start
 * from the keyboard's search action, a tapped history entry or a load-more scroll, and all of them
 * go through searchSpot. searchSpot posts a request whose reply reaches SearchHandler on the main
 * thread, and the handler appends each page to searchSpotAllList, the list the adapter renders.
 * History is one comma-separated string kept in SpUtil under Repository.MUSEUM_History; the search
 * action writes it and history reads and prunes it.
 */
package com.renvitix.lvcheng.bourn.activity.museum.search;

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

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.search.SearchSpotRequest;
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

public class SearchMuseumActivity extends BaseActivity {
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;
    @BindView(R.id.tv_right_title_search)
    TextView tvRightTitleSearch;
    @BindView(R.id.rl_search_spot)
    RelativeLayout rlSearchSpot;
    @BindView(R.id.xre_spot_view_search)
    XRecyclerView xreSpotViewSearch;
    // 搜索景点适配器
    SearchMuseumAdapter searchSpotAdapter;
    // 搜索景点集合
    List<SearchMuseumResponse.ExhibitsBean> searchSpotAllList = new ArrayList<>();

    /**
     * Page number sent with each request; it starts at 1, load-more increments it and a new
     * search (keyboard or history entry) resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;
    private Context mContext;
    LoadingDialog loadingDialog;
    private String museumId;
    private String searchKey = "";
    @BindView(R.id.lv_search_history)
    MyListView lvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    private SpotHistoryAdapter historyAdapter;
    /**
     * History keywords shown in the list, newest first; null until history finds a non-empty
     * stored string.
     */
    private List<String> data;
    @BindView(R.id.btn_serarch_history_delete)
    Button btnSerarchHistoryDelete;
    @BindView(R.id.iv_search_no_data)
    ImageView ivSearchNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchspot);
        ButterKnife.bind(this);
        mContext = this;
        // 加载对话框
        loadingDialog = new LoadingDialog(mContext);
        // 设置透明状态栏
        setTransparentState(rlSearchSpot);
        // May be null if the extra is missing; it is passed unchanged to every request.
        museumId = getIntent().getStringExtra("museumId");
        setSearchTitleBack();
        // 设置键盘搜索按钮
        tvNameTitleSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 设置输入类型为文本
        tvNameTitleSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        // 取消默认隐藏
        tvRightTitleSearch.setVisibility(View.GONE);
        // 设置取消文本内容
        tvRightTitleSearch.setText("取消");
        // 设置搜索监听
        tvNameTitleSearch.setOnEditorActionListener(editorActionListener);
        tvNameTitleSearch.setHint("当前博物馆下的展品");
        // 设置无刷新
        xreSpotViewSearch.setPullRefreshEnabled(false);
        // 初始化搜索景点适配器
        searchSpotAdapter = new SearchMuseumAdapter(searchSpotAllList, this);
        xreSpotViewSearch.setAdapter(searchSpotAdapter);
        initRecycleView();
        // Removes the stored history, empties data in place, notifies the adapter built from it
        // and hides the panel.
        btnSerarchHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(Repository.MUSEUM_History);
                data.clear();
                historyAdapter.notifyDataSetChanged();
                llSearchHistory.setVisibility(View.GONE);
            }
        });
        // Tapping the search field re-reads the stored history, so the panel reappears with any
        // keywords added since it was last hidden.
        tvNameTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history();
            }
        });
        history();
    }

    /**
     * Rebuilds data from storage, newest first and at most five entries, and shows the history
     * panel when there is any. Example: stored "a,b,c,d,e,f" is split and walked from the end,
     * giving f,e,d,c,b, so a is not shown. An empty stored string leaves data and the panel
     * untouched.
     */
    void history() {
        String history = SpUtil.get(Repository.MUSEUM_History, "");
        if (!TextUtils.isEmpty(history)) {
            data = new ArrayList<>();
            // Without a comma, the whole stored string is one keyword.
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
            // Only duplicates of the newest keyword are looked for. The loop keeps the last index
            // where that keyword repeats, so at most one copy is removed per call.
            if (data != null && data.size() > 0) {
                String one = data.get(0);
                int indext = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (i > 0 && TextUtils.equals(one, data.get(i))) {
                        indext = i;
                    }
                }
                // When a repeat is found, storage is rewritten from the trimmed data in
                // oldest-first order, so stored entries beyond the five that were read are
                // dropped. Example: stored "a,b,a" gives data a,b,a; the repeat at index 2 is
                // removed and "b,a" is saved, which reads back as a,b.
                if (indext != -1) {
                    data.remove(indext);
                    SpUtil.remove(Repository.MUSEUM_History);
                    StringBuffer save = new StringBuffer();
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (i == data.size() - 1) {
                            save.append(data.get(i).trim());
                        } else {
                            save.append("," + data.get(i).trim());
                        }
                    }
                    SpUtil.save(Repository.MUSEUM_History, save.toString());
                }
                llSearchHistory.setVisibility(View.VISIBLE);
                // A new adapter and item listener are installed on every call, replacing those
                // from earlier calls.
                historyAdapter = new SpotHistoryAdapter(data);
                lvSearchHistory.setAdapter(historyAdapter);
                lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen keyword is put into the field and searched from page 1; the
                        // keyboard is then hidden through the focused view's window token.
                        if (data != null) {
                            tvNameTitleSearch.setText(data.get(position));
                            clearResults();
                            llSearchHistory.setVisibility(View.GONE);
                            searchSpot(museumId, tvNameTitleSearch.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets a vertical layout and wires load-more and the cancel button. Pull-to-refresh is turned
     * off in onCreate, so onRefresh is left empty.
     */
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
                // The next page is requested for the last submitted keyword.
                pageNum++;
                searchSpot(museumId, searchKey);
            }
        });
        // Cancel returns the screen to its empty state: text, results and history panel are
        // cleared, and the button hides itself until a search returns results again.
        tvRightTitleSearch.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View view) {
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
     * Handles the keyboard's action key: actionId 3 is EditorInfo.IME_ACTION_SEARCH and 0 is
     * IME_ACTION_UNSPECIFIED. Returning true consumes every action, including the other ones,
     * which are ignored.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 0) {

                Toast.makeText(getApplicationContext(), "无效果", Toast.LENGTH_SHORT).show();
            } else if (actionId == 3) {
                // A new search starts from page 1 with an empty list, and the list is cleared even
                // when the field turns out to be empty.
                clearResults();
                if (tvNameTitleSearch.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入关键字");
                } else {
                    llSearchHistory.setVisibility(View.GONE);
                    // The trimmed keyword is appended after a comma, so storage grows from oldest
                    // to newest and history reads it backwards. Duplicates are kept here and only
                    // pruned by history. Example: stored "a" plus input " b " saves "a,b".
                    String history = SpUtil.get(Repository.MUSEUM_History, "");
                    if (!TextUtils.isEmpty(history)) {
                        String[] strsplit = history.split(",");
                        SpUtil.remove(Repository.MUSEUM_History);
                        SpUtil.save(Repository.MUSEUM_History, history + "," + tvNameTitleSearch.getText().toString().trim());
                    } else {
                        SpUtil.save(Repository.MUSEUM_History, tvNameTitleSearch.getText().toString().trim());
                    }
                    // The request itself uses the untrimmed text.
                    searchSpot(museumId, tvNameTitleSearch.getText().toString());
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(SearchMuseumActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
            return true;
        }
    };

    /**
     * Shows the loading dialog, which the handler dismisses on any reply, and posts the museum id,
     * keyword, page size and page number as strings. The handler acts only on messages whose what
     * is 200, the code passed here, or -200 on failure.
     */
    private void searchSpot(String museunmId, String key) {
        searchKey = key;
        loadingDialog.show();
        SearchSpotRequest queryScenicData = new SearchSpotRequest(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM,
                AppConfig.VERSION_WX,
                museunmId,
                key,
                String.valueOf(pageCount),
                String.valueOf(pageNum));
        HttpUtils.PostHttp(queryScenicData, API.Get_SearchMuseum, searchHandler, 200);
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * main looper, where the views may be touched.
     */
    SearchHandler searchHandler = new SearchHandler();

    class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, including ones other than 200.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    // Ends the load-more indicator before the page is processed.
                    xreSpotViewSearch.loadMoreComplete();
                    String jsonStr = (String) msg.obj;
                    SearchMuseumResponse searchMuseumResponse = JsonUtil.parseJsonToBean(jsonStr, SearchMuseumResponse.class);
                    List<SearchMuseumResponse.ExhibitsBean> searchSpotList = searchMuseumResponse.getExhibitsList();
                    ivSearchNoData.setVisibility(View.GONE);
                    // A non-empty page is appended to the shown list and makes the cancel button
                    // visible.
                    if (searchSpotList != null && searchSpotList.size() > 0) {
                        tvRightTitleSearch.setVisibility(View.VISIBLE);
                        ivSearchNoData.setVisibility(View.GONE);
                        searchSpotAllList.addAll(searchSpotList);
                        searchSpotAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page stops further load-more. The no-data image appears only
                        // when the first page itself is empty, for example pageNum 1 returning
                        // zero exhibits.
                        xreSpotViewSearch.setLoadingMoreEnabled(false);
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
