/*
 * Runs a place search screen. The user types a keyword or picks a recent one, the activity posts
 * it to the keyword-list API, and PlaceSearchHandler receives the JSON reply on the main thread.
 * The handler stores six result lists (countries, cities, scenic areas, spots, nearby places,
 * guides), and each setter fills up to two preview rows of its section. onClick later reads those
 * same lists at index 0 or 1 to open a detail screen, or opens MoreActivity with the keyword and a
 * section number for the full list. Recent keywords are kept as one comma-separated string in
 * SpUtil under Repository.PLACE_History: each search appends to it, and history() reads it back
 * newest first.
 */
package com.renvitix.lvcheng.place.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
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
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.ScenicDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.search.SpotHistoryAdapter;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchActivity extends BaseActivity {
    /**
     * Each of the six result sections has the same layout: a divider, two rows (image, main name,
     * sub-name and, except for countries, a country or description line), a "more" link, a title
     * bar, and an outer container whose visibility the code switches as a whole.
     */
    @BindView(R.id.iv_no_data_search)
    ImageView ivNoDataSearch;
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;
    @BindView(R.id.tv_right_title_search)
    TextView tvRightTitleSearch;
    @BindView(R.id.view_country_line)
    View viewCountryLine;
    @BindView(R.id.iv_country_img_one)
    ImageView ivCountryImgOne;
    @BindView(R.id.tv_country_zhname_one)
    TextView tvCountryZhnameOne;
    @BindView(R.id.tv_country_enname_one)
    TextView tvCountryEnnameOne;
    @BindView(R.id.rl_country_one)
    RelativeLayout rlCountryOne;
    @BindView(R.id.iv_country_img_two)
    ImageView ivCountryImgTwo;
    @BindView(R.id.tv_country_zhname_two)
    TextView tvCountryZhnameTwo;
    @BindView(R.id.tv_country_enname_two)
    TextView tvCountryEnnameTwo;
    @BindView(R.id.rl_country_two)
    RelativeLayout rlCountryTwo;
    @BindView(R.id.tv_country_more)
    TextView tvCountryMore;
    @BindView(R.id.rl_country_title)
    RelativeLayout rlCountryTitle;
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.view_city_line)
    View viewCityLine;
    @BindView(R.id.iv_city_img_one)
    ImageView ivCityImgOne;
    @BindView(R.id.tv_city_zhname_one)
    TextView tvCityZhnameOne;
    @BindView(R.id.tv_city_enname_one)
    TextView tvCityEnnameOne;
    @BindView(R.id.tv_city_country_one)
    TextView tvCityCountryOne;
    @BindView(R.id.rl_city_one)
    RelativeLayout rlCityOne;
    @BindView(R.id.iv_city_img_two)
    ImageView ivCityImgTwo;
    @BindView(R.id.tv_city_zhname_two)
    TextView tvCityZhnameTwo;
    @BindView(R.id.tv_city_enname_two)
    TextView tvCityEnnameTwo;
    @BindView(R.id.tv_city_country_two)
    TextView tvCityCountryTwo;
    @BindView(R.id.rl_city_two)
    RelativeLayout rlCityTwo;
    @BindView(R.id.tv_city_more)
    TextView tvCityMore;
    @BindView(R.id.rl_city_title)
    RelativeLayout rlCityTitle;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.view_scenic_line)
    View viewScenicLine;
    @BindView(R.id.iv_scenic_img_one)
    ImageView ivScenicImgOne;
    @BindView(R.id.tv_scenic_zhname_one)
    TextView tvScenicZhnameOne;
    @BindView(R.id.tv_scenic_enname_one)
    TextView tvScenicEnnameOne;
    @BindView(R.id.tv_scenic_country_one)
    TextView tvScenicCountryOne;
    @BindView(R.id.rl_scenic_one)
    RelativeLayout rlScenicOne;
    @BindView(R.id.iv_scenic_img_two)
    ImageView ivScenicImgTwo;
    @BindView(R.id.tv_scenic_zhname_two)
    TextView tvScenicZhnameTwo;
    @BindView(R.id.tv_scenic_enname_two)
    TextView tvScenicEnnameTwo;
    @BindView(R.id.tv_scenic_country_two)
    TextView tvScenicCountryTwo;
    @BindView(R.id.rl_scenic_two)
    RelativeLayout rlScenicTwo;
    @BindView(R.id.tv_scenic_more)
    TextView tvScenicMore;
    @BindView(R.id.rl_scenic_title)
    RelativeLayout rlScenicTitle;
    @BindView(R.id.ll_scenic)
    LinearLayout llScenic;
    @BindView(R.id.view_scenicSpot_line)
    View viewScenicSpotLine;
    @BindView(R.id.iv_scenicSpot_img_one)
    ImageView ivScenicSpotImgOne;
    @BindView(R.id.tv_scenicSpot_zhname_one)
    TextView tvScenicSpotZhnameOne;
    @BindView(R.id.tv_scenicSpot_enname_one)
    TextView tvScenicSpotEnnameOne;
    @BindView(R.id.tv_scenicSpot_country_one)
    TextView tvScenicSpotCountryOne;
    @BindView(R.id.rl_scenicSpot_one)
    RelativeLayout rlScenicSpotOne;
    @BindView(R.id.iv_scenicSpot_img_two)
    ImageView ivScenicSpotImgTwo;
    @BindView(R.id.tv_scenicSpot_zhname_two)
    TextView tvScenicSpotZhnameTwo;
    @BindView(R.id.tv_scenicSpot_enname_two)
    TextView tvScenicSpotEnnameTwo;
    @BindView(R.id.tv_scenicSpot_country_two)
    TextView tvScenicSpotCountryTwo;
    @BindView(R.id.rl_scenicSpot_two)
    RelativeLayout rlScenicSpotTwo;
    @BindView(R.id.tv_scenicSpot_more)
    TextView tvScenicSpotMore;
    @BindView(R.id.rl_scenicSpot_title)
    RelativeLayout rlScenicSpotTitle;
    @BindView(R.id.ll_scenicSpot)
    LinearLayout llScenicSpot;
    @BindView(R.id.view_periphery_line)
    View viewPeripheryLine;
    @BindView(R.id.iv_periphery_img_one)
    ImageView ivPeripheryImgOne;
    @BindView(R.id.tv_periphery_zhname_one)
    TextView tvPeripheryZhnameOne;
    @BindView(R.id.tv_periphery_enname_one)
    TextView tvPeripheryEnnameOne;
    @BindView(R.id.tv_periphery_country_one)
    TextView tvPeripheryCountryOne;
    @BindView(R.id.rl_periphery_one)
    RelativeLayout rlPeripheryOne;
    @BindView(R.id.iv_periphery_img_two)
    ImageView ivPeripheryImgTwo;
    @BindView(R.id.tv_periphery_zhname_two)
    TextView tvPeripheryZhnameTwo;
    @BindView(R.id.tv_periphery_enname_two)
    TextView tvPeripheryEnnameTwo;
    @BindView(R.id.tv_periphery_country_two)
    TextView tvPeripheryCountryTwo;
    @BindView(R.id.rl_periphery_two)
    RelativeLayout rlPeripheryTwo;
    @BindView(R.id.tv_periphery_more)
    TextView tvPeripheryMore;
    @BindView(R.id.rl_periphery_title)
    RelativeLayout rlPeripheryTitle;
    @BindView(R.id.ll_periphery)
    LinearLayout llPeriphery;
    @BindView(R.id.view_strategy_line)
    View viewStrategyLine;
    @BindView(R.id.iv_strategy_img_one)
    ImageView ivStrategyImgOne;
    @BindView(R.id.tv_strategy_zhname_one)
    TextView tvStrategyZhnameOne;
    @BindView(R.id.tv_strategy_enname_one)
    TextView tvStrategyEnnameOne;
    @BindView(R.id.tv_strategy_country_one)
    TextView tvStrategyCountryOne;
    @BindView(R.id.rl_strategy_one)
    RelativeLayout rlStrategyOne;
    @BindView(R.id.iv_strategy_img_two)
    ImageView ivStrategyImgTwo;
    @BindView(R.id.tv_strategy_zhname_two)
    TextView tvStrategyZhnameTwo;
    @BindView(R.id.tv_strategy_enname_two)
    TextView tvStrategyEnnameTwo;
    @BindView(R.id.tv_strategy_country_two)
    TextView tvStrategyCountryTwo;
    @BindView(R.id.rl_strategy_two)
    RelativeLayout rlStrategyTwo;
    @BindView(R.id.tv_strategy_more)
    TextView tvStrategyMore;
    @BindView(R.id.rl_strategy_title)
    RelativeLayout rlStrategyTitle;
    @BindView(R.id.ll_strategy)
    LinearLayout llStrategy;
    /**
     * Container for the recent-keyword list. Only history() makes it visible, and only when stored
     * keywords exist; starting a search or pressing delete hides it again.
     */
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.lv_search_history)
    MyListView lvSearchHistory;
    @BindView(R.id.btn_serarch_history_delete)
    Button btnSerarchHistoryDelete;
    /**
     * Root layout handed to setTransparentState in onCreate; it is not otherwise touched here.
     */
    @BindView(R.id.ll_search_place)
    RelativeLayout llSearchPlace;

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler
     * constructor binds it to the main looper and handleMessage may update views directly.
     */
    private PlaceSearchHandler placeSearchHandler = new PlaceSearchHandler();
    /**
     * The result lists start empty but are replaced wholesale by the lists parsed from each reply,
     * and those may be null. onClick reads items 0 and 1 from them, relying on a row being visible
     * only when the matching entry exists.
     */
    private List<PlaceSearchResponse.CountryBean> countryBeanList = new ArrayList<>();
    private List<PlaceSearchResponse.CityBean> cityBeanList = new ArrayList<>();
    private List<PlaceSearchResponse.ScenicBean> scenicBeanList = new ArrayList<>();
    private List<PlaceSearchResponse.ScenicSpotBean> scenicSpotBeanList = new ArrayList<>();
    private List<PlaceSearchResponse.NearbyBean> nearbyBeanList = new ArrayList<>();
    private List<PlaceSearchResponse.StrategyBean> strategyBeanList = new ArrayList<>();
    /**
     * Recent keywords, newest first, at most five. It is only assigned when history() finds a
     * non-empty stored string, so it stays null until then.
     */
    private List<String> data;
    /**
     * Rebuilt around the current data list on every history() call; the delete button calls
     * notifyDataSetChanged on it after clearing data.
     */
    private SpotHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);

        // Binding has to come after setContentView, because ButterKnife looks the annotated views
        // up in the layout that was just inflated.
        ButterKnife.bind(this);
        // Registers this screen with ActivityUtil so that the city rows in onClick can close it by
        // name through closeActivityName.
        ActivityUtil.getInstance().pushActivity(this);
        setTransparentState(llSearchPlace);
        setSearchTitleBack();
        // The search IME action plus a plain text input type make the keyboard show a search key,
        // whose action id editorActionListener checks for.
        tvNameTitleSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvNameTitleSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The cancel label stays hidden until the first successful reply makes it visible in
        // PlaceSearchHandler, which also attaches its click behaviour there.
        tvRightTitleSearch.setVisibility(View.GONE);
        tvRightTitleSearch.setText("取消");
        tvNameTitleSearch.setHint("搜索位置");

        tvNameTitleSearch.setOnEditorActionListener(editorActionListener);
        // Tapping the field rebuilds the history list, so it reappears after a search has hidden
        // it.
        tvNameTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history();
            }
        });

        // Clearing removes the stored string, empties the in-memory list the adapter shows, and
        // hides the section. The next keyboard search then finds no stored value and starts a new
        // history string containing only its own keyword.
        btnSerarchHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.remove(Repository.PLACE_History);
                data.clear();
                historyAdapter.notifyDataSetChanged();
                llSearchHistory.setVisibility(View.GONE);
            }
        });

        // Shows any saved keywords as soon as the screen opens, before anything is typed.
        history();
    }

    /**
     * Builds the recent-keyword list from the stored comma-separated string. Entries are read from
     * the end so the latest search comes first, the list is capped at five, and a repeat of the
     * newest keyword further down is removed, with the shortened list written back to storage.
     */
    void history() {
        //获取存储的历史记录
        String history = SpUtil.get(Repository.PLACE_History, "");
        //如果SP中存储的历史记录不为空就按照逗号分割成 数组将其中的内容放入list
        if (!TextUtils.isEmpty(history)) {
            // A fresh list each call, so the adapter built below always reflects the stored string
            // as it is now rather than earlier contents.
            data = new ArrayList<>();
            // A stored string without a comma holds exactly one keyword, which is used as is.
            if (history.contains(",")) {
                String[] split = history.split(",");
                // Example: stored "a,b,c,d,e,f" splits into six entries; walking backwards adds f,
                // e, d, c, b, then stops at five, so "a" is not shown.
                for (int i = split.length - 1; i >= 0; i--) {
                    if (data.size() < 5) {
                        data.add(split[i]);
                    } else {
                        break;
                    }
                }
            } else {
                LogUtil.e("PLACE_History", history);
                // The single-keyword case is logged under the PLACE_History tag before being
                // added.
                data.add(history);
            }
            if (data != null && data.size() > 0) {
                String one = data.get(0);
                // Only the newest entry is checked for repeats. indext ends at the last later
                // position equal to it, so each call removes at most one repeat even if several
                // exist.
                int indext = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (i > 0) {
                        if (TextUtils.equals(one, data.get(i))) {
                            indext = i;
                        }
                    }
                }
                // Example: stored "a,b,a" reads back as [a, b, a]; indext becomes 2, data becomes
                // [a, b], and the loop below writes "b,a". The rewrite stores only what data
                // holds, so keywords older than the first five read are dropped from storage as
                // well.
                if (indext != -1) {
                    data.remove(indext);
                    SpUtil.remove(Repository.PLACE_History);
                    StringBuffer save = new StringBuffer();
                    // Writes entries in reverse, each trimmed, so the stored order matches the
                    // appending done in editorActionListener: oldest first, newest last.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (i == data.size() - 1) {
                            save.append(data.get(i).trim());
                        } else {
                            save.append("," + data.get(i).trim());
                        }
                    }
                    SpUtil.save(Repository.PLACE_History, save.toString());
                }
                // Reached whenever at least one keyword was read, making the history section
                // visible again even if a search had hidden it.
                llSearchHistory.setVisibility(View.VISIBLE);
                // A new adapter and item listener replace the previous ones on every call, so
                // clicks always index into the current data list.
                historyAdapter = new SpotHistoryAdapter(data);
                lvSearchHistory.setAdapter(historyAdapter);
                lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking an entry puts it in the field, hides the history and searches at
                        // once. Unlike the keyboard path, this does not append the keyword to
                        // stored history again.
                        if (data != null) {
                            tvNameTitleSearch.setText(data.get(position));
                            llSearchHistory.setVisibility(View.GONE);
                            searchKeyWord(tvNameTitleSearch.getText().toString());
                            // Hides the soft keyboard after the search has been sent, using the
                            // window token of the focused view.
                            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles keyboard actions of the search field. It returns true for every action id, so each
     * action counts as consumed and the default IME behaviour is skipped.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        //输入法的搜索点击事件
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL is the id reported for enter keys not tied to an IME action, such as a
            // hardware keyboard's enter key; it only shows a toast and searches nothing.
            if (actionId == EditorInfo.IME_NULL) { //没有其他按键点击时
                Toast.makeText(getApplicationContext(), "无效果", Toast.LENGTH_SHORT).show();
            }//判断按键为软件盘上的搜索键
            else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Compares the trimmed text with the empty string, so input made only of spaces is
                // rejected here like an empty field.
                if (tvNameTitleSearch.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入关键字");
                } else {
                    // Hides every result section and the history before the request, so earlier
                    // results do not stay on screen while the reply is awaited.
                    llCountry.setVisibility(View.GONE);
                    llCity.setVisibility(View.GONE);
                    llScenic.setVisibility(View.GONE);
                    llScenicSpot.setVisibility(View.GONE);
                    llPeriphery.setVisibility(View.GONE);
                    llStrategy.setVisibility(View.GONE);
                    llSearchHistory.setVisibility(View.GONE);

                    // Appends the trimmed keyword after a comma. Repeats are not checked here;
                    // history() handles them on its next read. Example: stored "a,b" plus a search
                    // for "c" gives "a,b,c".
                    String history = SpUtil.get(Repository.PLACE_History, "");
                    if (!TextUtils.isEmpty(history)) {
                        history.split(",");
                        SpUtil.remove(Repository.PLACE_History);
                        SpUtil.save(Repository.PLACE_History, history + "," + tvNameTitleSearch.getText().toString().trim());
                    } else {
                        SpUtil.save(Repository.PLACE_History, tvNameTitleSearch.getText().toString().trim());
                    }
                    // The request sends the untrimmed text, while history keeps the trimmed form.
                    searchKeyWord(tvNameTitleSearch.getText().toString());
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard through the focused view's window token once the
                    // search has been sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return true;
        }
    };

    /**
     * Sends the keyword search with the session token, the stored user id (an empty string when
     * none is saved) and the platform and version constants. The reply reaches placeSearchHandler,
     * which treats message code 200 as a JSON body and -200 as an error text.
     */
    void searchKeyWord(String keyWord) {
        PlaceSearchRequest queryScenicData = new PlaceSearchRequest(Repository.getTokenId(this),SpUtil.get(Repository.LOGIN_USER_ID,""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord);
        HttpUtils.PostHttp(queryScenicData, API.GET_KeyWordList, placeSearchHandler, 200);
    }

    /**
     * Every "more" link opens MoreActivity with a title, a moreType number and the current field
     * text; each row opens entry 0 or 1 of its section's list.
     */
    @OnClick({R.id.tv_country_more, R.id.rl_country_one, R.id.rl_country_two, R.id.tv_city_more, R.id.rl_city_one, R.id.rl_city_two, R.id.tv_scenic_more, R.id.rl_scenic_one, R.id.rl_scenic_two, R.id.tv_scenicSpot_more, R.id.rl_scenicSpot_one, R.id.rl_scenicSpot_two, R.id.tv_periphery_more, R.id.rl_periphery_one, R.id.rl_periphery_two, R.id.tv_strategy_more, R.id.rl_strategy_one, R.id.rl_strategy_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_more: {//国家更多
                // moreType follows the section order on screen: countries 0, cities 1, scenic
                // areas 2, spots 3, nearby 4, guides 5.
                Intent intent_country = new Intent(this, MoreActivity.class);
                intent_country.putExtra("moreTitle", "国家");
                intent_country.putExtra("moreType", 0);
                intent_country.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_country);
                break;
            }
            case R.id.rl_country_one: {//国家1
                // A country row opens CCityListActivity with that country's name and id.
                Intent intent_one = new Intent(this, CCityListActivity.class);
                intent_one.putExtra("countryName", countryBeanList.get(0).getName());
                intent_one.putExtra("countryId", countryBeanList.get(0).getId());
                startActivity(intent_one);
                break;
            }
            case R.id.rl_country_two: {//国家2
                Intent intent_two = new Intent(this, CCityListActivity.class);
                intent_two.putExtra("countryName", countryBeanList.get(1).getName());
                intent_two.putExtra("countryId", countryBeanList.get(1).getId());
                startActivity(intent_two);
                break;
            }
            case R.id.tv_city_more: {
                Intent intent_city = new Intent(this, MoreActivity.class);
                intent_city.putExtra("moreTitle", "城市");
                intent_city.putExtra("moreType", 1);
                intent_city.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_city);
                break;
            }
            case R.id.rl_city_one: {
                // Closes MoreActivity and this screen by name through ActivityUtil, then delivers
                // the chosen city to HomeActivity. FLAG_ACTIVITY_SINGLE_TOP lets an existing
                // HomeActivity at the top of the task receive the intent instead of a new instance
                // being created.
                ActivityUtil.getInstance().closeActivityName("MoreActivity");
                ActivityUtil.getInstance().closeActivityName("PlaceSearchActivity");
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("cityId", cityBeanList.get(0).getId());
                intent.putExtra("cityName", cityBeanList.get(0).getName());
                startActivity(intent);
                finish();
                break;
            }
            case R.id.rl_city_two: {
                // Same as the first city row, but passes the second city's id and name.
                ActivityUtil.getInstance().closeActivityName("MoreActivity");
                ActivityUtil.getInstance().closeActivityName("PlaceSearchActivity");
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("cityId", cityBeanList.get(1).getId());
                intent.putExtra("cityName", cityBeanList.get(1).getName());
                startActivity(intent);
                finish();
                break;
            }
            case R.id.tv_scenic_more: {
                Intent intent_scenic = new Intent(this, MoreActivity.class);
                intent_scenic.putExtra("moreTitle", "景区");
                intent_scenic.putExtra("moreType", 2);
                intent_scenic.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_scenic);
                break;
            }
            case R.id.rl_scenic_one: {
                // A museumFlag of exactly "1" routes to MuseumActivity under SPOT_ID; any other
                // value opens ScenicDetailsActivity under SCENIC_LNG_DATA. The break inside each
                // branch leaves the switch.
                String scenicId_1 = scenicBeanList.get(0).getId();
                if (scenicBeanList.get(0).getMuseumFlag().equals("1")) {
                    Intent intent_scenic1 = new Intent(this, MuseumActivity.class);
                    intent_scenic1.putExtra("SPOT_ID", scenicId_1);
                    startActivity(intent_scenic1);
                    break;
                } else {
                    Intent intent_scenic1 = new Intent(this, ScenicDetailsActivity.class);
                    intent_scenic1.putExtra("SCENIC_LNG_DATA", scenicId_1);
                    startActivity(intent_scenic1);
                    break;
                }
            }
            case R.id.rl_scenic_two: {
                // Same museum check and targets as the first scenic row, applied to the second
                // entry.
                String scenicId_2 = scenicBeanList.get(1).getId();
                if (scenicBeanList.get(1).getMuseumFlag().equals("1")) {
                    Intent intent_scenic2 = new Intent(this, MuseumActivity.class);
                    intent_scenic2.putExtra("SPOT_ID", scenicId_2);
                    startActivity(intent_scenic2);
                    break;
                } else {
                    Intent intent_scenic2 = new Intent(this, ScenicDetailsActivity.class);
                    intent_scenic2.putExtra("SCENIC_LNG_DATA", scenicId_2);
                    startActivity(intent_scenic2);
                    break;
                }
            }
            case R.id.tv_scenicSpot_more: {
                Intent intent_scenicStop = new Intent(this, MoreActivity.class);
                intent_scenicStop.putExtra("moreTitle", "景点");
                intent_scenicStop.putExtra("moreType", 3);
                intent_scenicStop.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_scenicStop);
                break;
            }
            case R.id.rl_scenicSpot_one: {
                // Spots use the same museum check, but non-museum entries open SpotDetailsActivity
                // with the id under SPOT_DETAILS_DATA.
                String scenicSpot_1 = scenicSpotBeanList.get(0).getId();
                if (scenicSpotBeanList.get(0).getMuseumFlag().equals("1")) {
                    Intent intent_scenic2 = new Intent(this, MuseumActivity.class);
                    intent_scenic2.putExtra("SPOT_ID", scenicSpot_1);
                    startActivity(intent_scenic2);
                    break;
                } else {
                    Intent intent_spot1 = new Intent(this, SpotDetailsActivity.class);
                    intent_spot1.putExtra("SPOT_DETAILS_DATA", scenicSpot_1);
                    startActivity(intent_spot1);
                    break;
                }
            }
            case R.id.rl_scenicSpot_two: {
                // Second spot row, with the same routing as the first.
                String scenicSpot_2 = scenicSpotBeanList.get(1).getId();
                if (scenicSpotBeanList.get(1).getMuseumFlag().equals("1")) {
                    Intent intent_spot2 = new Intent(this, MuseumActivity.class);
                    intent_spot2.putExtra("SPOT_ID", scenicSpot_2);
                    startActivity(intent_spot2);
                    break;
                } else {
                    Intent intent_spot2 = new Intent(this, SpotDetailsActivity.class);
                    intent_spot2.putExtra("SPOT_DETAILS_DATA", scenicSpot_2);
                    startActivity(intent_spot2);
                    break;
                }
            }
            case R.id.tv_periphery_more: {
                Intent intent_nearby = new Intent(this, MoreActivity.class);
                intent_nearby.putExtra("moreTitle", "周边");
                intent_nearby.putExtra("moreType", 4);
                intent_nearby.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_nearby);
                break;
            }
            case R.id.rl_periphery_one: {
                // Nearby entries use the same museum check; other entries open RimDetailsActivity,
                // also under the SPOT_DETAILS_DATA key.
                String nearbyId_1 = nearbyBeanList.get(0).getId();
                if (nearbyBeanList.get(0).getMuseumFlag().equals("1")) {
                    Intent intent_nearby1 = new Intent(this, MuseumActivity.class);
                    intent_nearby1.putExtra("SPOT_ID", nearbyId_1);
                    startActivity(intent_nearby1);
                    break;
                } else {
                    Intent intent_nearby1 = new Intent(this, RimDetailsActivity.class);
                    intent_nearby1.putExtra("SPOT_DETAILS_DATA", nearbyId_1);
                    startActivity(intent_nearby1);
                    break;
                }
            }
            case R.id.rl_periphery_two: {
                // Second nearby row, with the same routing as the first.
                String nearbyId_2 = nearbyBeanList.get(1).getId();
                if (nearbyBeanList.get(1).getMuseumFlag().equals("1")) {
                    Intent intent_nearby2 = new Intent(this, MuseumActivity.class);
                    intent_nearby2.putExtra("SPOT_ID", nearbyId_2);
                    startActivity(intent_nearby2);
                    break;
                } else {
                    Intent intent_nearby2 = new Intent(this, RimDetailsActivity.class);
                    intent_nearby2.putExtra("SPOT_DETAILS_DATA", nearbyId_2);
                    startActivity(intent_nearby2);
                    break;
                }
            }
            case R.id.tv_strategy_more: {//攻略更多
                Intent intent_strategy = new Intent(this, MoreActivity.class);
                intent_strategy.putExtra("moreTitle", "攻略");
                intent_strategy.putExtra("moreType", 5);
                intent_strategy.putExtra("keyWord", tvNameTitleSearch.getText().toString());
                startActivity(intent_strategy);
                break;
            }
            case R.id.rl_strategy_one: {
                // Guides always open in WebActivity, with the entry's English title as page title,
                // its URL, strategy false, an empty tipType and type "5".
                String strategyId_1 = strategyBeanList.get(0).getId();
                Intent intent_strategy1 = new Intent(this, WebActivity.class);
                intent_strategy1.putExtra("webTitle", strategyBeanList.get(0).getEnTitle());
                intent_strategy1.putExtra("webUrl", strategyBeanList.get(0).getUrl());
                intent_strategy1.putExtra("strategy", false);
                intent_strategy1.putExtra("strategyId", strategyId_1);
                intent_strategy1.putExtra("tipType", "");
                intent_strategy1.putExtra("type", "5");
                startActivity(intent_strategy1);
                break;
            }
            case R.id.rl_strategy_two: {
                // Second guide row, with the same extras taken from entry 1.
                String strategyId_2 = strategyBeanList.get(1).getId();
                Intent intent_strategy2 = new Intent(this, WebActivity.class);
                intent_strategy2.putExtra("webTitle", strategyBeanList.get(1).getEnTitle());
                intent_strategy2.putExtra("webUrl", strategyBeanList.get(1).getUrl());
                intent_strategy2.putExtra("strategy", false);
                intent_strategy2.putExtra("strategyId", strategyId_2);
                intent_strategy2.putExtra("tipType", "");
                intent_strategy2.putExtra("type", "5");
                startActivity(intent_strategy2);
                break;
            }
        }
    }

    /**
     * Fills the country section. The handler only calls it when the list has at least one entry,
     * because both branches read index 0. With two or more entries both rows and the "more" link
     * are shown, and entries past the second are reached only through MoreActivity. With exactly
     * one, the second row and "more" are hidden.
     */
    void setCountry() {
        if (countryBeanList.size() >= 2) {
            llCountry.setVisibility(View.VISIBLE);
            rlCountryOne.setVisibility(View.VISIBLE);
            rlCountryTwo.setVisibility(View.VISIBLE);
            tvCountryMore.setVisibility(View.VISIBLE);
            // Image addresses are API.imgBaseUrl followed by the entry's small-image path, shown
            // with circular cropping by ImageLoadUtil.
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + countryBeanList.get(0).getImgSmallUrl(), ivCountryImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + countryBeanList.get(1).getImgSmallUrl(), ivCountryImgTwo);
            // Names go through Html.fromHtml, so markup inside them is rendered instead of
            // appearing as literal tags; sub-names are set as plain text.
            tvCountryZhnameOne.setText(Html.fromHtml(countryBeanList.get(0).getName()));
            tvCountryZhnameTwo.setText(Html.fromHtml(countryBeanList.get(1).getName()));
            tvCountryEnnameOne.setText(countryBeanList.get(0).getSubName());
            tvCountryEnnameTwo.setText(countryBeanList.get(1).getSubName());
        } else {
            llCountry.setVisibility(View.VISIBLE);
            // Hiding the second row keeps onClick from reading index 1 of a one-element list,
            // because a view that is GONE receives no clicks.
            rlCountryTwo.setVisibility(View.GONE);
            tvCountryMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + countryBeanList.get(0).getImgSmallUrl(), ivCountryImgOne);
            tvCountryZhnameOne.setText(Html.fromHtml(countryBeanList.get(0).getName()));
            tvCountryEnnameOne.setText(countryBeanList.get(0).getSubName());
        }
    }

    /**
     * Same two-row pattern as setCountry, also filling each city's country line; the first row's
     * visibility is left as the layout or an earlier search set it.
     */
    void setCity() {
        if (cityBeanList.size() >= 2) {
            llCity.setVisibility(View.VISIBLE);
            rlCityTwo.setVisibility(View.VISIBLE);
            tvCityMore.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + cityBeanList.get(0).getImgSmallUrl(), ivCityImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + cityBeanList.get(1).getImgSmallUrl(), ivCityImgTwo);
            tvCityZhnameOne.setText(Html.fromHtml(cityBeanList.get(0).getName()));
            tvCityZhnameTwo.setText(Html.fromHtml(cityBeanList.get(1).getName()));
            tvCityEnnameOne.setText(cityBeanList.get(0).getSubName());
            tvCityEnnameTwo.setText(cityBeanList.get(1).getSubName());
            tvCityCountryOne.setText(cityBeanList.get(0).getCountry());
            tvCityCountryTwo.setText(cityBeanList.get(1).getCountry());
        } else {
            llCity.setVisibility(View.VISIBLE);
            rlCityTwo.setVisibility(View.GONE);
            tvCityMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + cityBeanList.get(0).getImgSmallUrl(), ivCityImgOne);
            tvCityZhnameOne.setText(Html.fromHtml(cityBeanList.get(0).getName()));
            tvCityEnnameOne.setText(cityBeanList.get(0).getSubName());
            tvCityCountryOne.setText(cityBeanList.get(0).getCountry());
        }
    }

    /**
     * Same two-row pattern for scenic areas, which come from the zone list of the reply.
     */
    void setScenic() {
        if (scenicBeanList.size() >= 2) {
            llScenic.setVisibility(View.VISIBLE);
            rlScenicTwo.setVisibility(View.VISIBLE);
            tvScenicMore.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicBeanList.get(0).getImgSmallUrl(), ivScenicImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicBeanList.get(1).getImgSmallUrl(), ivScenicImgTwo);
            tvScenicZhnameOne.setText(Html.fromHtml(scenicBeanList.get(0).getName()));
            tvScenicZhnameTwo.setText(Html.fromHtml(scenicBeanList.get(1).getName()));
            tvScenicEnnameOne.setText(scenicBeanList.get(0).getSubName());
            tvScenicEnnameTwo.setText(scenicBeanList.get(1).getSubName());
            tvScenicCountryOne.setText(scenicBeanList.get(0).getCountry());
            tvScenicCountryTwo.setText(scenicBeanList.get(1).getCountry());
        } else {
            llScenic.setVisibility(View.VISIBLE);
            rlScenicTwo.setVisibility(View.GONE);
            tvScenicMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicBeanList.get(0).getImgSmallUrl(), ivScenicImgOne);
            tvScenicZhnameOne.setText(Html.fromHtml(scenicBeanList.get(0).getName()));
            tvScenicEnnameOne.setText(scenicBeanList.get(0).getSubName());
            tvScenicCountryOne.setText(scenicBeanList.get(0).getCountry());
        }
    }

    /**
     * Same two-row pattern for spots, which come from the viewspot list of the reply.
     */
    void setScenicSpot() {
        if (scenicSpotBeanList.size() >= 2) {
            llScenicSpot.setVisibility(View.VISIBLE);
            rlScenicSpotTwo.setVisibility(View.VISIBLE);
            tvScenicSpotMore.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicSpotBeanList.get(0).getImgSmallUrl(), ivScenicSpotImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicSpotBeanList.get(1).getImgSmallUrl(), ivScenicSpotImgTwo);
            tvScenicSpotZhnameOne.setText(Html.fromHtml(scenicSpotBeanList.get(0).getName()));
            tvScenicSpotZhnameTwo.setText(Html.fromHtml(scenicSpotBeanList.get(1).getName()));
            tvScenicSpotEnnameOne.setText(scenicSpotBeanList.get(0).getSubName());
            tvScenicSpotEnnameTwo.setText(scenicSpotBeanList.get(1).getSubName());
            tvScenicSpotCountryOne.setText(scenicSpotBeanList.get(0).getCountry());
            tvScenicSpotCountryTwo.setText(scenicSpotBeanList.get(1).getCountry());
        } else {
            llScenicSpot.setVisibility(View.VISIBLE);
            rlScenicSpotTwo.setVisibility(View.GONE);
            tvScenicSpotMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + scenicSpotBeanList.get(0).getImgSmallUrl(), ivScenicSpotImgOne);
            tvScenicSpotZhnameOne.setText(Html.fromHtml(scenicSpotBeanList.get(0).getName()));
            tvScenicSpotEnnameOne.setText(scenicSpotBeanList.get(0).getSubName());
            tvScenicSpotCountryOne.setText(scenicSpotBeanList.get(0).getCountry());
        }
    }

    /**
     * Same two-row pattern for nearby places, which fill the views named periphery.
     */
    void setNearby() {
        if (nearbyBeanList.size() >= 2) {
            llPeriphery.setVisibility(View.VISIBLE);
            rlPeripheryTwo.setVisibility(View.VISIBLE);
            tvPeripheryMore.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + nearbyBeanList.get(0).getImgSmallUrl(), ivPeripheryImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + nearbyBeanList.get(1).getImgSmallUrl(), ivPeripheryImgTwo);
            tvPeripheryZhnameOne.setText(Html.fromHtml(nearbyBeanList.get(0).getName()));
            tvPeripheryZhnameTwo.setText(Html.fromHtml(nearbyBeanList.get(1).getName()));
            tvPeripheryEnnameOne.setText(nearbyBeanList.get(0).getSubName());
            tvPeripheryEnnameTwo.setText(nearbyBeanList.get(1).getSubName());
            tvPeripheryCountryOne.setText(nearbyBeanList.get(0).getCountry());
            tvPeripheryCountryTwo.setText(nearbyBeanList.get(1).getCountry());
        } else {
            llPeriphery.setVisibility(View.VISIBLE);
            rlPeripheryTwo.setVisibility(View.GONE);
            tvPeripheryMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + nearbyBeanList.get(0).getImgSmallUrl(), ivPeripheryImgOne);
            tvPeripheryZhnameOne.setText(Html.fromHtml(nearbyBeanList.get(0).getName()));
            tvPeripheryEnnameOne.setText(nearbyBeanList.get(0).getSubName());
            tvPeripheryCountryOne.setText(nearbyBeanList.get(0).getCountry());
        }
    }

    /**
     * Guides use the title image, the title (parsed as HTML) and the description. The description
     * goes into the views named for the country line, and the sub-name views are left untouched.
     */
    void setStrategy() {
        if (strategyBeanList.size() >= 2) {
            llStrategy.setVisibility(View.VISIBLE);
            rlStrategyTwo.setVisibility(View.VISIBLE);
            tvStrategyMore.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + strategyBeanList.get(0).getTitleImage(), ivStrategyImgOne);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + strategyBeanList.get(1).getTitleImage(), ivStrategyImgTwo);
            tvStrategyZhnameOne.setText(Html.fromHtml(strategyBeanList.get(0).getTitle()));
            tvStrategyZhnameTwo.setText(Html.fromHtml(strategyBeanList.get(1).getTitle()));
            tvStrategyCountryOne.setText(strategyBeanList.get(0).getStrategyDesc());
            tvStrategyCountryTwo.setText(strategyBeanList.get(1).getStrategyDesc());
        } else {
            llStrategy.setVisibility(View.VISIBLE);
            rlStrategyTwo.setVisibility(View.GONE);
            tvStrategyMore.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + strategyBeanList.get(0).getTitleImage(), ivStrategyImgOne);
            tvStrategyZhnameOne.setText(Html.fromHtml(strategyBeanList.get(0).getTitle()));
            tvStrategyCountryOne.setText(strategyBeanList.get(0).getStrategyDesc());
        }
    }

    /**
     * Receives search replies on the main thread. Code 200 carries the JSON string in obj and
     * fills the sections; -200 carries an error text that is shown as a toast; any other code is
     * ignored.
     */
    class PlaceSearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    String jsonStr = (String) msg.obj;
                    // Every successful reply first hides the empty-result image; it comes back
                    // only if all six sections end up hidden below.
                    ivNoDataSearch.setVisibility(View.GONE);
                    tvRightTitleSearch.setVisibility(View.VISIBLE);
                    // The listener is attached again on each reply. Cancel clears the field, hides
                    // itself and hides every section and the history, returning the screen to its
                    // state before the search.
                    tvRightTitleSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvRightTitleSearch.setVisibility(View.GONE);
                            tvNameTitleSearch.setText("");
                            llCountry.setVisibility(View.GONE);
                            llCity.setVisibility(View.GONE);
                            llScenic.setVisibility(View.GONE);
                            llScenicSpot.setVisibility(View.GONE);
                            llPeriphery.setVisibility(View.GONE);
                            llStrategy.setVisibility(View.GONE);
                            llSearchHistory.setVisibility(View.GONE);
                            ivNoDataSearch.setVisibility(View.GONE);
                        }
                    });
                    // The six lists are replaced by the parsed ones. Any of them may be null when
                    // the reply lacks it, and the checks below treat null like an empty list.
                    PlaceSearchResponse placeSearchResponse = JsonUtil.parseJsonToBean(jsonStr, PlaceSearchResponse.class);
                    countryBeanList = placeSearchResponse.getCountryList();
                    cityBeanList = placeSearchResponse.getCityList();
                    scenicBeanList = placeSearchResponse.getZoneList();
                    scenicSpotBeanList = placeSearchResponse.getViewspotList();
                    nearbyBeanList = placeSearchResponse.getNearbyList();
                    strategyBeanList = placeSearchResponse.getStrategyList();
                    // Each section is either filled by its setter, which always makes it visible,
                    // or hidden. The visibility test after these lines is therefore true exactly
                    // when all six lists were null or empty.
                    if (countryBeanList != null && countryBeanList.size() > 0) setCountry();
                    else llCountry.setVisibility(View.GONE);
                    if (cityBeanList != null && cityBeanList.size() > 0) setCity();
                    else llCity.setVisibility(View.GONE);
                    if (scenicBeanList != null && scenicBeanList.size() > 0) setScenic();
                    else llScenic.setVisibility(View.GONE);
                    if (scenicSpotBeanList != null && scenicSpotBeanList.size() > 0)
                        setScenicSpot();
                    else llScenicSpot.setVisibility(View.GONE);
                    if (nearbyBeanList != null && nearbyBeanList.size() > 0) setNearby();
                    else llPeriphery.setVisibility(View.GONE);
                    if (strategyBeanList != null && strategyBeanList.size() > 0) setStrategy();
                    else llStrategy.setVisibility(View.GONE);
                    // Example: a reply with only a city list leaves the city section visible, so
                    // the empty-result image stays hidden; a reply with six empty lists shows it.
                    if (llCountry.getVisibility() == View.GONE && llCity.getVisibility() == View.GONE
                            && llScenic.getVisibility() == View.GONE && llScenicSpot.getVisibility() == View.GONE
                            && llPeriphery.getVisibility() == View.GONE && llStrategy.getVisibility() == View.GONE) {
                        ivNoDataSearch.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case -200: {
                    // The error text from obj is shown as is; previous results and visibility are
                    // left unchanged.
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_200);
                    break;
                }
            }
        }
    }
}
