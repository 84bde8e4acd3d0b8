/*
 * Runs a search screen with two ways in: continent buttons and a typed keyword. A continent tap
 * highlights that button, disables all four while searchData posts the continent name and refills
 * mData for the continent list, and searchOpen turns them back on when the callback arrives.
 * Pressing Enter shows the result scroll view and runs keywordData, whose response setView splits
 * into up to two city rows, up to two spot rows and a strategy list. Tapping a city or spot row
 * calls poi, which fetches the detail and, on code 200, broadcasts its title under the action
 * "com.renvitix.search" and closes the screen. A spot picked in MoreActivity is broadcast under
 * the same action.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.SearchContinentAdapter;
import com.renvitix.lvcheng.adapter.SearchKyeAdapter;
import com.renvitix.lvcheng.bean.SearchKeyBean;
import com.renvitix.lvcheng.bean.SearchKeyData;
import com.renvitix.lvcheng.bean.SearchStadaBean;
import com.renvitix.lvcheng.bean.SearchStadaData;
import com.renvitix.lvcheng.bean.SenicBean;
import com.renvitix.lvcheng.bean.SenicData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.utils.KeywordUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements OnClickListener itself, so one onClick switch on view id serves the cancel, close,
 * continent and spot "more" buttons. The result rows use separate anonymous listeners that call
 * poi.
 */
public class SearchActivity extends BaseActivity implements OnClickListener {


    /**
     * Extra name for the result kind passed to MoreActivity: the city "more" case puts 1 here and
     * the spot "more" case puts 2.
     */
    public static String Type = "type";
    /**
     * Extra name under which the "more" cases pass the current search box text to MoreActivity.
     */
    public static String Key = "key";


    /**
     * Read by keywordData for the query, by the "more" cases for the Key extra, and by setCity to
     * mark the second city name.
     */
    private EditText et_search;
    private TextView tv_cancle;
    private LinearLayout ll_search;
    private MyListView lv_continet;
    /**
     * Result container. Enter shows it with mShowAction and the close button hides it with
     * mHiddenAction.
     */
    private ScrollView sv_search;
    private MyListView mlv_keyword;
    private ImageButton ib_colse;
    private TextView tv_north_america;
    private TextView tv_asia;
    private TextView tv_europe;
    private TextView tv_oceania;
    /**
     * Shared progress bar. It is shown before each request in searchData, keywordData and poi, and
     * hidden at the start of each of their callbacks.
     */
    private ProgressBar pb_search;


    private TextView tv_header_cityname;
    private TextView tv_header_enname;
    private TextView tv_header_country;
    private ImageView iv_city_icon1;
    private ImageButton ib_city_more;

    private TextView tv_header_cityname2;
    private TextView tv_header_enname2;
    private TextView tv_header_country2;
    private ImageView iv_city_icon12;

    /**
     * Rows for the first and second city result. setCity shows them and keywordData hides them
     * before each new result is drawn.
     */
    private RelativeLayout rl_header_item1;
    private RelativeLayout rl_header_item2;


    /**
     * Rows for the first and second spot result, shown and hidden the same way as the city rows.
     */
    private RelativeLayout rl_header_spot_item1;
    private RelativeLayout rl_header_spot_item2;

    private ImageView iv_header_spot_city;
    private ImageView iv_header_spot_city2;

    private TextView tv_header_spot_name;
    private TextView tv_header_spot2_name;


    private TextView tv_header_spot_enname;
    private TextView tv_header_spot_enname2;

    private TextView tv_header_spot_country;
    private TextView tv_header_spot_country2;

    /**
     * Made visible only when more than two spots come back. Its click opens MoreActivity with type
     * 2.
     */
    private ImageButton ib_spot_more;
    /**
     * Shown by setView when the spot, strategy and city lists are all empty.
     */
    private ImageView iv_empty;
    /**
     * Group header above the city rows, shown only when at least one city is drawn.
     */
    private RelativeLayout rl_header_city;
    private RelativeLayout rl_header_spot;
    private TextView tv_antarctica;
    private TextView tv_south_america;
    private TextView tv_africa;
    /**
     * Header for the strategy list, shown only when the keyword result has strategies.
     */
    private RelativeLayout rl_header_golv;
    private TextView tv_header_golv_city;
    private ImageButton ib_city_more2;
    private ImageButton iv_city_more;

    /**
     * Slide animations for the result scroll view: mShowAction on Enter, mHiddenAction on close.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    /**
     * Backing list of searchKyeAdapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps reading the same list. It is only created in initData, which is why
     * dispatchKeyEvent checks it for null.
     */
    private List<SearchKeyData.DataBean.StrategyListBean> strategyList;
    private SearchKyeAdapter searchKyeAdapter;
    /**
     * Backing list of mContinentAdapter. searchData clears and refills it in place.
     */
    private List<SearchStadaData.DataBean> mData = new ArrayList<>();
    private SearchContinentAdapter mContinentAdapter;
    private SearchKeyData view;

    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: it calls setContentView and looks up every view that initData
        // then binds to adapters and listeners.
        initView();
        initData();
    }

    private void initView() {

        // Every findViewById below depends on this call coming first; before it they would find no
        // views.
        setContentView(R.layout.activity_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancle = (TextView) findViewById(R.id.tv_serach_cancle);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        lv_continet = (MyListView) findViewById(R.id.lv_search_continent);
        sv_search = (ScrollView) findViewById(R.id.sv_search);
        mlv_keyword = (MyListView) findViewById(R.id.mlv_search_keyword);
        ib_colse = (ImageButton) findViewById(R.id.ib_search_colse);
        tv_north_america = (TextView) findViewById(R.id.tv_search_north_america);
        tv_asia = (TextView) findViewById(R.id.tv_search_asia);
        tv_europe = (TextView) findViewById(R.id.tv_search_europe);
        tv_oceania = (TextView) findViewById(R.id.tv_serach_oceania);
        pb_search = (ProgressBar) findViewById(R.id.pb_search);

        tv_header_cityname = (TextView) findViewById(R.id.tv_header_cityname);
        tv_header_enname = (TextView) findViewById(R.id.tv_header_enname);
        tv_header_country = (TextView) findViewById(R.id.tv_header_country);
        iv_city_icon1 = (ImageView) findViewById(R.id.iv_header_city);
        ib_city_more = (ImageButton) findViewById(R.id.ib_city_more);


        tv_header_cityname2 = (TextView) findViewById(R.id.tv_header_cityname2);
        tv_header_enname2 = (TextView) findViewById(R.id.tv_header_enname2);
        tv_header_country2 = (TextView) findViewById(R.id.tv_header_country2);
        iv_city_icon12 = (ImageView) findViewById(R.id.iv_header_city2);


        rl_header_item1 = (RelativeLayout) findViewById(R.id.rl_header_item1);
        rl_header_item2 = (RelativeLayout) findViewById(R.id.rl_header_item2);


        rl_header_spot_item1 = (RelativeLayout) findViewById(R.id.rl_header_spot_item1);
        rl_header_spot_item2 = (RelativeLayout) findViewById(R.id.rl_header_spot_item2);


        iv_header_spot_city = (ImageView) findViewById(R.id.iv_header_spot_city);
        iv_header_spot_city2 = (ImageView) findViewById(R.id.iv_header_spot_city2);


        tv_header_spot_name = (TextView) findViewById(R.id.tv_header_spot_cityname);
        tv_header_spot2_name = (TextView) findViewById(R.id.tv_header_spot_cityname2);

        tv_header_spot_enname = (TextView) findViewById(R.id.tv_header_spot_enname);
        tv_header_spot_enname2 = (TextView) findViewById(R.id.tv_header_spot_enname2);


        tv_header_spot_country = (TextView) findViewById(R.id.tv_header_spot_country);
        tv_header_spot_country2 = (TextView) findViewById(R.id.tv_header_spot_country2);


        ib_spot_more = (ImageButton) findViewById(R.id.ib_spot_more);

        iv_empty = (ImageView) findViewById(R.id.iv_search_empty);

        rl_header_city = (RelativeLayout) findViewById(R.id.rl_header_city);
        rl_header_spot = (RelativeLayout) findViewById(R.id.rl_header_spot);

        rl_header_golv = (RelativeLayout) findViewById(R.id.rl_header_golv);


        // Only cancel and close are routed to onClick here. initData attaches the continent
        // buttons and setCity attaches the spot "more" button.
        tv_cancle.setOnClickListener(this);
        ib_colse.setOnClickListener(this);
        // A tap on the search bar area just hides the soft keyboard.
        ll_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.colseInputFromWindow(SearchActivity.this);
            }
        });


        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The Y offset goes from one full view height (1, relative to self) down to 0, so the view
        // slides up into place over 500 ms.
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);

        // The reverse: the Y offset goes from 0 to one view height, so the view slides down out of
        // place over 500 ms.
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(500);

    }

    private void setEditText() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (count > 0) {

                    tv_cancle.setText("确定");
                } else if (count == 0) {
                    tv_cancle.setText("取消");

                }
            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds both adapters to their backing lists and loads Asia as the default continent.
     */
    private void initData() {


        // The adapter is built on mData itself, so searchData can refill that list and call
        // notifyDataSetChanged without replacing the adapter.
        mContinentAdapter = new SearchContinentAdapter(mData, this);
        lv_continet.setAdapter(mContinentAdapter);

        // All four buttons are reset to the unselected image first, then Asia is marked selected
        // to match the request sent below.
        initContinent();
        tv_asia.setBackgroundResource(R.mipmap.ditumaodian_y);

        tv_asia.setOnClickListener(this);
        tv_europe.setOnClickListener(this);
        tv_north_america.setOnClickListener(this);
        tv_oceania.setOnClickListener(this);

        // This first load does not call searchClose, so the buttons stay enabled during it.
        // searchOpen in either callback leaves them enabled.
        searchData("Asia");

        // The keyword list starts empty. Only setView fills it, after an Enter search returns
        // strategies.
        strategyList = new ArrayList<>();
        searchKyeAdapter = new SearchKyeAdapter(strategyList, this);
        mlv_keyword.setAdapter(searchKyeAdapter);


    }

    /**
     * 初始化大洲
     */
    private void initContinent() {
        // Only the four wired buttons are reset here. Each caller then sets the tapped button to
        // the highlighted image.
        tv_oceania.setBackgroundResource(R.mipmap.ditumaodian_n);
        tv_asia.setBackgroundResource(R.mipmap.ditumaodian_n);
        tv_europe.setBackgroundResource(R.mipmap.ditumaodian_n);
        tv_north_america.setBackgroundResource(R.mipmap.ditumaodian_n);
    }


    /**
     * Posts the continent name with the app token and the stored user id. On code 200 it replaces
     * mData with the returned list.
     */
    private void searchData(String continent) {

        pb_search.setVisibility(View.VISIBLE);

        // The bean is built on each call, so the token and user id are read fresh for every
        // request.
        SearchStadaBean searchStadaBean = new SearchStadaBean(MyApplication.tokenId,
                (String) SpUtil.get("user_id", ""), "1", "2.0", continent);


        // Gson serialises the bean as the string body, which is posted with media type API.type to
        // API.baseUrl + API.state.
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.state)
                .content(new Gson().toJson(searchStadaBean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        // A failed request leaves mData and the list as they were, turns the
                        // buttons back on and hides the progress bar.
                        LogUtil.e("e", e.toString());
                        searchOpen();

                        pb_search.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {

                        pb_search.setVisibility(View.GONE);

                        // A null result skips the list update entirely but still reaches
                        // searchOpen below.
                        SearchStadaData searchStadaData = JsonUtil.parseJsonToBean(response, SearchStadaData.class);

                        if (searchStadaData != null) {
                            if (!mData.isEmpty()) {
                                mData.clear();
                                mContinentAdapter.notifyDataSetChanged();
                            }
                            // mData is cleared before the code is checked. A non-200 response
                            // therefore leaves the list empty, and the adapter is notified of the
                            // clear.
                            if (Integer.parseInt(searchStadaData.getResponseStat().getCode()) == 200) {
                                // Copies each item one by one. For example, a reply with three
                                // entries leaves mData with exactly those three, because the list
                                // was cleared above.
                                for (int i = 0; i < searchStadaData.getData().size(); i++) {
                                    mData.add(searchStadaData.getData().get(i));

                                }

                                mContinentAdapter.notifyDataSetChanged();

                            }
                        }
                        // Re-enables the continent buttons after any response, parsed or not.
                        searchOpen();

                    }
                });
    }


    /**
     * Sends the search box text as a keyword query. On code 200 it hides every result header
     * before setView draws the new result. An empty box sends nothing and leaves the screen as it
     * is.
     */
    private void keywordData() {

        String keywork = et_search.getText().toString();

        if (!TextUtils.isEmpty(keywork)) {
            pb_search.setVisibility(View.VISIBLE);
            // Unlike searchData and poi, this bean does not carry MyApplication.tokenId or the
            // stored user id: its first two arguments are empty strings and its fourth is "1.0".
            SearchKeyBean searchKeyBean = new SearchKeyBean("", "", "1", "1.0", keywork);

            // Posted to API.baseUrl + API.key with the same media type as the other requests.
            OkHttpUtils.postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.key)
                    .content(new Gson().toJson(searchKeyBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                            // On failure only the progress bar is hidden. City and spot headers
                            // from the previous search stay on screen.
                            pb_search.setVisibility(View.GONE);
                            LogUtil.e("e", e.toString());

                        }

                        @Override
                        public void onResponse(String response) {

                            LogUtil.e("关键字", response);

                            pb_search.setVisibility(View.GONE);

                            SearchKeyData searchKeyData = JsonUtil.parseJsonToBean(response, SearchKeyData.class);

                            // A null response is skipped. A code that is not numeric throws
                            // NumberFormatException from parseInt.
                            if (searchKeyData != null && Integer.parseInt(searchKeyData.getResponseStat().getCode()) == 200) {

                                // Every header group and row is hidden first. That way a result
                                // with fewer cities or spots than the last one does not leave old
                                // rows showing, and setView and setCity re-show only what the new
                                // data fills.
                                rl_header_golv.setVisibility(View.GONE);
                                iv_empty.setVisibility(View.GONE);

                                rl_header_city.setVisibility(View.GONE);
                                rl_header_spot.setVisibility(View.GONE);
                                rl_header_item1.setVisibility(View.GONE);
                                rl_header_item2.setVisibility(View.GONE);
                                rl_header_spot_item1.setVisibility(View.GONE);
                                rl_header_spot_item2.setVisibility(View.GONE);

                                ib_spot_more.setVisibility(View.GONE);


                                // Cleared here because setView appends with addAll. Without this,
                                // the new strategies would be added after whatever strategyList
                                // still holds.
                                strategyList.clear();

                                iv_empty.setVisibility(View.GONE);

                                // setView calls isEmpty on all three lists of data.getData(), so a
                                // code 200 response must carry non-null city, spot and strategy
                                // lists.
                                setView(searchKeyData);


                            }
                        }
                    });
        }


    }


    /**
     * Handles every button that registers this activity as its listener, dispatching by view id.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.tv_serach_cancle:
                // Cancel closes the screen without sending any broadcast.
                finish();
                break;
            case R.id.ib_search_colse:
                // Close slides the results away, hides the close button, empties the search box
                // and dismisses the keyboard.
                sv_search.startAnimation(mHiddenAction);
                sv_search.setVisibility(View.GONE);
                ib_colse.setVisibility(View.GONE);
                et_search.setText("");
                CommonUtils.colseInputFromWindow(SearchActivity.this);
                break;
            case R.id.tv_search_north_america:

                // Each continent case follows the same steps: progress bar on, all buttons reset,
                // the tapped one highlighted, all buttons disabled, then the request with that
                // continent's name.
                pb_search.setVisibility(View.VISIBLE);
                initContinent();
                tv_north_america.setBackgroundResource(R.mipmap.ditumaodian_y);
                searchClose();
                searchData("North America");

                break;
            case R.id.tv_search_europe:

                pb_search.setVisibility(View.VISIBLE);

                initContinent();
                tv_europe.setBackgroundResource(R.mipmap.ditumaodian_y);
                searchClose();
                searchData("Europe");

                break;


            case R.id.tv_search_asia:

                pb_search.setVisibility(View.VISIBLE);

                initContinent();

                // Here searchClose runs before Asia is highlighted, but the final state matches
                // the other continent cases.
                searchClose();


                tv_asia.setBackgroundResource(R.mipmap.ditumaodian_y);
                searchData("Asia");

                break;

            case R.id.tv_serach_oceania:

                pb_search.setVisibility(View.VISIBLE);

                initContinent();
                tv_oceania.setBackgroundResource(R.mipmap.ditumaodian_y);
                searchClose();
                searchData("Oceania");

                break;


            case R.id.ib_city_more:

                Intent city = new Intent(this, MoreActivity.class);

                // Passes 1 under Type and the current box text under Key. The spot case below
                // passes 2.
                city.putExtra(Type, 1);
                city.putExtra(Key, et_search.getText().toString());
                // Request code 99 marks a city pick in onActivityResult.
                startActivityForResult(city, 99);

                break;


            case R.id.ib_spot_more:

                Intent spot = new Intent(this, MoreActivity.class);
                spot.putExtra(Type, 2);
                spot.putExtra(Key, et_search.getText().toString());

                // Request code 100 marks a spot pick, which onActivityResult forwards as a
                // broadcast before closing.
                startActivityForResult(spot, 100);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Guarded because strategyList is only created in initData. The adapter is notified so the
        // list view redraws empty.
        if (strategyList != null) {
            strategyList.clear();
            searchKyeAdapter.notifyDataSetChanged();
        }


        boolean handled = false;
        // Every key event reaching this activity, not only
        // Enter, first clears strategyList above and notifies its adapter, so the keyword list
        // empties on any key. Enter is consumed here and never reaches super, so the
        // EditText never receives it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            i++;

            sv_search.setVisibility(View.VISIBLE);
            ib_colse.setVisibility(View.VISIBLE);
            sv_search.startAnimation(mShowAction);
            // Dismisses the soft keyboard once the query is submitted.
            CommonUtils.colseInputFromWindow(SearchActivity.this);


            // The scroll view is shown and animated before the request is sent, so it appears with
            // the progress bar while the keyword result is still loading. If the text is empty,
            // keywordData sends no request and does not show the progress bar.
            keywordData();


            // Returning true tells the window that Enter was handled here.
            handled = true;


        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }


    /**
     * Replaces the list's adapter with a new one over the given list. The keyword list then
     * follows tingMlvData instead of strategyList.
     */
    public void settingMlvData(List<SearchKeyData.DataBean.StrategyListBean> tingMlvData) {

        mlv_keyword.setAdapter(new SearchKyeAdapter(tingMlvData, this));

    }

    /**
     * Handles results from the two MoreActivity launches, telling them apart by request code 99 or
     * 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 99 reads the extras but discards them; a cancelled pick returns no data.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("id");
            data.getStringExtra("country");
            data.getStringExtra("subname");
            data.getStringExtra("imgsmallurl");
            data.getStringExtra("ImgSmall240Url");
            data.getStringExtra("name");
        } else if (requestCode == 100) {
            // A picked spot is forwarded as the "com.renvitix.search" broadcast with its "name"
            // extra, and then this screen closes. The other extras are read but unused.
            if (resultCode == Activity.RESULT_OK) {
                String poi_id = data.getStringExtra("id");
                String poi_name = data.getStringExtra("country");
                String poi_enName = data.getStringExtra("subname");
                String poi_sm = data.getStringExtra("imgsmallurl");
                String poi_smU = data.getStringExtra("ImgSmall240Url");
                String poi_name2 = data.getStringExtra("name");

                Intent intent = new Intent();
                intent.setAction("com.renvitix.search");
                intent.putExtra("msg", poi_name2);
                sendBroadcast(intent);
                finish();


            }
        }

    }


    /**
     * All four continent buttons are disabled while a request is in flight, so requests do not
     * overlap.
     */
    private void searchClose() {

        tv_asia.setEnabled(false);
        tv_europe.setEnabled(false);
        tv_north_america.setEnabled(false);
        tv_oceania.setEnabled(false);

    }

    /**
     * Called at the end of both searchData callbacks to undo searchClose.
     */
    private void searchOpen() {
        tv_asia.setEnabled(true);
        tv_europe.setEnabled(true);
        tv_north_america.setEnabled(true);
        tv_oceania.setEnabled(true);
    }

    /**
     * Lets code outside this class close the screen through a public method.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Chooses between the empty image and the result sections: cities and spots go to setCity, and
     * strategies go into strategyList. For example, a result with 0 cities, 3 spots and 0
     * strategies calls setCity with an empty city list. That draws only the two spot rows and the
     * spot "more" button, and rl_header_golv stays hidden.
     */
    public void setView(final SearchKeyData data) {
        if (data.getData().getSpotList().isEmpty() && data.getData().getStrategyList().isEmpty() && data.getData().getCityList().isEmpty()) {
            iv_empty.setVisibility(View.VISIBLE);

        } else {

            // The city and spot headers are filled when either list is non-empty; setCity skips
            // whichever list is empty.
            if (!data.getData().getCityList().isEmpty() || !data.getData().getSpotList().isEmpty()) {
                setCity(data.getData().getCityList(), data.getData().getSpotList());
            }


            // Appends to strategyList and notifies the adapter bound to it. keywordData cleared
            // the list just before, so only this result is shown.
            if (!data.getData().getStrategyList().isEmpty()) {
                rl_header_golv.setVisibility(View.VISIBLE);
                strategyList.addAll(data.getData().getStrategyList());
                searchKyeAdapter.notifyDataSetChanged();

            }


        }


    }

    /**
     * Fills the city and spot header rows from the two lists and binds each row's click to poi
     * with that item's id. All rows start hidden, because keywordData hid them.
     */
    private void setCity(final List<SearchKeyData.DataBean.CityListBean> cityList, final List<SearchKeyData.DataBean.SpotListBean> spotList) {
        // At most two cities are drawn; three or more are capped to two, and with no cities only
        // the spots are drawn.
        switch (Math.min(cityList.size(), 2)) {
            case 0:
            case 1:
                //一个
                if (!cityList.isEmpty()) {

                rl_header_city.setVisibility(View.VISIBLE);
                rl_header_item1.setVisibility(View.VISIBLE);

                // Each image URL is the item's getImgSmallUrl value prefixed with API.imgBaseUrl.
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + cityList.get(0).getImgSmallUrl(), iv_city_icon1, ImageLoaderConfig.options_straight);

                // Html.fromHtml renders any markup in the name as styled text instead of showing
                // the tags.
                tv_header_cityname.setText(Html.fromHtml(cityList.get(0).getName()));

                tv_header_enname.setText(cityList.get(0).getSubName());
                tv_header_country.setText(cityList.get(0).getCountry());


                // The listener captures cityList, so a tap sends the id of the first city from
                // this result to poi.
                rl_header_item1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poi(cityList.get(0).getId());
                    }
                });

                }
                LogUtil.e("spotList.size", "" + spotList.size());

                // Spot count 0 draws nothing, 1 fills the first slot, 2 fills both, and anything
                // larger fills both and reveals the "more" button.
                switch (spotList.size()) {
                    case 0:
                        break;
                    case 1:
                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                poi(spotList.get(0).getId());
                            }
                        });
                        break;
                    case 2:

                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item2.setVisibility(View.VISIBLE);

                        tv_header_spot2_name.setText(Html.fromHtml(spotList.get(1).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(1).getImgSmallUrl(), iv_header_spot_city2, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname2.setText(spotList.get(1).getSubName());
                        tv_header_spot_country2.setText(spotList.get(1).getCountry());

                        // Listeners are set again on every call, replacing those bound by the
                        // previous search.
                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(0).getId());

                            }
                        });


                        rl_header_spot_item2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(1).getId());
                            }
                        });

                        break;
                    default:
                        //大于2
                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        // Only the first two spots are drawn in the rows; ib_spot_more leads to
                        // the rest.
                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item2.setVisibility(View.VISIBLE);

                        tv_header_spot2_name.setText(Html.fromHtml(spotList.get(1).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(1).getImgSmallUrl(), iv_header_spot_city2, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname2.setText(spotList.get(1).getSubName());
                        tv_header_spot_country2.setText(spotList.get(1).getCountry());
                        ib_spot_more.setVisibility(View.VISIBLE);


                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(0).getId());

                            }
                        });


                        rl_header_spot_item2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(1).getId());

                            }
                        });

                        break;
                }
                break;
            // Two or more cities: both city rows are filled, then the spots are handled the same
            // way as in the single-city branch.
            case 2:
                //两个

                rl_header_city.setVisibility(View.VISIBLE);
                rl_header_item1.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(API.imgBaseUrl + cityList.get(0).getImgSmallUrl(), iv_city_icon1, ImageLoaderConfig.options_straight);

                tv_header_cityname.setText(Html.fromHtml(cityList.get(0).getName()));

                tv_header_enname.setText(cityList.get(0).getSubName());
                tv_header_country.setText(cityList.get(0).getCountry());


                rl_header_item2.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(API.imgBaseUrl + cityList.get(1).getImgSmallUrl(), iv_city_icon12, ImageLoaderConfig.options_straight);
                // Unlike the first row, the second city's name goes through
                // KeywordUtil.matcherSearchTitle with the current box text rather than
                // Html.fromHtml.
                tv_header_cityname2.setText(KeywordUtil.matcherSearchTitle(cityList.get(1).getName(), et_search.getText().toString()));
                tv_header_enname2.setText(cityList.get(1).getSubName());
                tv_header_country2.setText(cityList.get(1).getCountry());


                rl_header_item1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poi(cityList.get(0).getId());

                    }
                });

                rl_header_item2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poi(cityList.get(1).getId());

                    }
                });

                // Same spot layout as the branch above: 0 draws nothing, 1 fills one row, 2 fill
                // both, and more than 2 also show the "more" button.
                switch (spotList.size()) {
                    case 0:
                        break;
                    case 1:
                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                poi(spotList.get(0).getId());
                            }
                        });
                        break;
                    case 2:

                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item2.setVisibility(View.VISIBLE);

                        tv_header_spot2_name.setText(Html.fromHtml(spotList.get(1).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(1).getImgSmallUrl(), iv_header_spot_city2, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname2.setText(spotList.get(1).getSubName());
                        tv_header_spot_country2.setText(spotList.get(1).getCountry());

                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(0).getId());

                            }
                        });


                        rl_header_spot_item2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(1).getId());
                            }
                        });

                        break;
                    default:
                        //大于2
                        rl_header_spot.setVisibility(View.VISIBLE);
                        rl_header_spot_item1.setVisibility(View.VISIBLE);

                        tv_header_spot_name.setText(Html.fromHtml(spotList.get(0).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(0).getImgSmallUrl(), iv_header_spot_city, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname.setText(spotList.get(0).getSubName());
                        tv_header_spot_country.setText(spotList.get(0).getCountry());

                        rl_header_spot_item2.setVisibility(View.VISIBLE);

                        tv_header_spot2_name.setText(Html.fromHtml(spotList.get(1).getName()));
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotList.get(1).getImgSmallUrl(), iv_header_spot_city2, ImageLoaderConfig.options_straight);
                        tv_header_spot_enname2.setText(spotList.get(1).getSubName());
                        tv_header_spot_country2.setText(spotList.get(1).getCountry());
                        ib_spot_more.setVisibility(View.VISIBLE);


                        rl_header_spot_item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(0).getId());

                            }
                        });


                        rl_header_spot_item2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                poi(spotList.get(1).getId());

                            }
                        });

                        break;
                }
                break;
            default:


                break;

        }

        // Bound on every call, but a tap can only reach it when the default spot branch has made
        // the button visible.
        ib_spot_more.setOnClickListener(SearchActivity.this);


    }


    /**
     * Fetches the detail for a city or spot id. On code 200 it sends the detail's title to
     * receivers of the "com.renvitix.search" action and closes this screen.
     */
    private void poi(String id) {

        pb_search.setVisibility(View.VISIBLE);
        LogUtil.e("id", id);

        // Carries the same token, user id and version "2.0" as searchData, posted to API.baseUrl +
        // API.detail.
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.detail)
                .content(
                        new Gson().toJson(
                                new SenicBean(MyApplication.tokenId,
                                        (String) SpUtil.get("user_id", ""),
                                        "1", "2.0", id)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the screen stays open and nothing is broadcast, so the rows
                        // can be tapped again.
                        pb_search.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        pb_search.setVisibility(View.GONE);
                        //解析


                        SenicData senicData = JsonUtil.parseJsonToBean(response,
                                SenicData.class);
                        // A null parse or a code other than 200 also leaves the screen open
                        // without a broadcast. A code that is not numeric makes parseInt throw.
                        if (senicData != null && Integer.parseInt(senicData.getResponseStat().getCode()) == 200) {
                            Intent intent = new Intent();
                            intent.setAction("com.renvitix.search");
                            // The title goes under "msg", the same extra name onActivityResult
                            // uses for a spot picked in MoreActivity.
                            intent.putExtra("msg", senicData.getData().getTitle());
                            sendBroadcast(intent);
                            finish();

                        }
                    }
                });
    }


}
