/*
 * Lets the user pick a country from a list loaded from the bundled country.json, sorted by the
 * first letter of each Chinese name and navigable with a letter indexer. onCreate reads the "flag"
 * extra, then initData parses the JSON into mData and setData builds the sorted SourceDateList
 * that feeds the adapter. When flag is false, a tap returns the chosen name as "region" at once.
 * When flag is true, row 0 opens ChangCityActivity, and any other row posts the profile with that
 * location through HttpUtils, whose reply arrives on myHandler. Every successful path ends with
 * RESULT_OK and CHANGE_ADDRESS_STADA set to 200, the same status this activity and
 * ChangCityActivity check in onActivityResult before passing it up.
 */
package com.renvitix.lvcheng.mine.changaddress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.AppJsonFileReader;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.FancyIndexer;
import com.renvitix.lvcheng.discover.tool.translation.sort.CharacterParser;
import com.renvitix.lvcheng.mine.changaddress.changcity.ChangCityActivity;
import com.renvitix.lvcheng.mine.changaddress.changsite.UserData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChangAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.lv_changaddress)
    ListView lv_chang_address;
    @BindView(R.id.fi_changaddress)
    FancyIndexer fi_chang_address;
    @BindView(R.id.ll_changaddress)
    LinearLayout ll_chang_address;

    /**
     * Name of the chosen country. It is set just before the profile post and saved to SpUtil only
     * after the server reports success.
     */
    private String location;

    /**
     * A new dialog is created for each post in changData, and myHandler dismisses it on both the
     * 200 and the -200 reply.
     */
    private LoadingDialog loading;

    /**
     * Request code for ChangCityActivity, matched again in onActivityResult.
     */
    public static final int cityRequestCode = 999;

    /**
     * Comes from the "flag" extra and defaults to true. True means the choice updates the user
     * profile; false means it is only handed back to the caller.
     */
    private boolean flag;

    private ArrayList<GoodMan> persons = new ArrayList<>();
    /**
     * Extra key under which the tapped country name is passed to ChangCityActivity.
     */
    public static final String COUNTRY_DATA = "COUNTRY_DATA";

    /**
     * Display list: one CountrySortModel per entry of mData, sorted. It is the source for both the
     * adapter and the letter indexer.
     */
    private ArrayList<CountrySortModel> SourceDateList;


    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private CountryPinyinComparator pinyinComparator;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * Countries parsed from country.json in file order. onItemClick reads names from this list by
     * row position.
     */
    private ArrayList<CountryBean> mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changaddress);
        ButterKnife.bind(this);

        flag = getIntent().getBooleanExtra("flag",true);

        setTransparentState(ll_chang_address);
        setBottomStatusHeight(lv_chang_address);
        setTitleBtn("选择地址");
        initView();
        initData();
    }

    private void initView() {

        tv_ok.setVisibility(View.GONE);
    }

    private void initData() {

        // If parsing yields null, the activity shows a toast and closes, so setData never runs
        // without data.
        String s = AppJsonFileReader.getJson(this,"country.json");
        mData = (ArrayList<CountryBean>) JsonUtil.parseJsonToList(s,new TypeToken<List<CountryBean>>(){}.getType());
        if(mData != null){
            setData();
        }else{
            ToastUtil.showToast("数据获取异常");
            finish();
        }
    }

    /**
     * Builds SourceDateList from mData and sorts it so lettered entries come in A to Z order, with
     * "#" entries after them. It then wires the adapter, row clicks and the fast indexer.
     */
    private void setData() {
        boolean isChinese = false;
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            isChinese = true;
        }
        // The parser must be set before filledData, which calls it for every name.
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new CountryPinyinComparator();
        SourceDateList = filledData(mData);

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // After sorting, if the last entry is tagged "#", it is removed and a new "中国" entry
        // tagged "#" is inserted at the top. Only one entry is moved this way, so any other "#"
        // entries stay at the end.
        if(SourceDateList.get(SourceDateList.size() - 1).getSortLetters().equals("#")){
            SourceDateList.remove(SourceDateList.size() - 1);
            CountrySortModel countrySortModel = new CountrySortModel();
            CountryBean end = new CountryBean();
            end.setCname("中国");
            end.setCode("142");
            end.setEname("China");
            end.setIndex("#");
            countrySortModel.setCityObj(end);
            countrySortModel.setName("中国");
            countrySortModel.setSortLetters("#");
            SourceDateList.add(0,countrySortModel);

        }

        // The adapter and the indexer both read SourceDateList, so its order is what the user sees
        // and jumps through.
        lv_chang_address.setAdapter(new CountryAdapter(SourceDateList,this));
        lv_chang_address.setOnItemClickListener(this);
        //快速索引设置
        fi_chang_address.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String letter) {
                System.out.println("letter: " + letter);
                // Scans from the top and stops at the first row whose sort letter equals the
                // touched letter. Touching "#" after the insertion above therefore jumps to row 0,
                // and a letter with no rows leaves the list where it is.
                for (int i = 0; i < SourceDateList.size(); i++) {
                    CountrySortModel goodMan = SourceDateList.get(i);
                    String contactName = goodMan.getSortLetters() + "";
                    if (TextUtils.equals(contactName, letter)) {
                        lv_chang_address.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * The row position is used as an index into mData, and the branch taken depends on flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(flag){
            // Row 0 opens the city picker with the name of mData's first entry and waits for its
            // result under cityRequestCode.
            if(position == 0){
                Intent intent = new Intent(this, ChangCityActivity.class);
                intent.putExtra(COUNTRY_DATA,mData.get(position).getCname());
                startActivityForResult(intent,cityRequestCode);
            }else{
                // Kept in the field because the handler saves it to SpUtil once the server
                // confirms.
                location = mData.get(position).getCname();
                changData(position);
            }
        }else {
            // In non-flag mode nothing is sent to the server. The name goes back as the "region"
            // extra with status 200.
            String region = mData.get(position).getCname();
            Intent intent = new Intent();
            intent.putExtra("CHANGE_ADDRESS_STADA",200);
            intent.putExtra("region",region);

            setResult(RESULT_OK ,intent);
            finish();
        }
    }

    /**
     * Shows the loading dialog and builds UserData from the stored login id, name, sex and
     * birthday, each defaulting to an empty string, plus the new location. It then posts the data
     * to API.user, and myHandler handles the 200 and -200 cases.
     */
    private void changData(int position) {
        loading = new LoadingDialog(this);
        loading.show();

        UserData user_date;


        user_date = new UserData(
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                SpUtil.get(Repository.LOGIN_USER_NAME, ""),
                SpUtil.get(Repository.LOGIN_USER_SEX, ""),
                SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, ""),
                location);

        LogUtil.e("data", user_date.toString());

        // The 200 passed here equals the case label of myHandler's first branch.
        HttpUtils.PostHttp(user_date, API.user, myHandler, 200);
    }

    /**
     * Only a RESULT_OK from the city picker carrying status 200 closes this screen, and it passes
     * the same status up. Any other result, such as RESULT_CANCELED from a back press, leaves the
     * list open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == cityRequestCode && resultCode == RESULT_OK){
            int stada = data.getIntExtra("CHANGE_ADDRESS_STADA",0);
            if(200 == stada){
                Intent intent = new Intent();
                intent.putExtra("CHANGE_ADDRESS_STADA",200);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * 为ListView填充数据
     */
    private ArrayList<CountrySortModel> filledData(List<CountryBean> data) {
        ArrayList<CountrySortModel> mSortList = new ArrayList<CountrySortModel>();

        for (int i = 0; i < data.size(); i++) {
            CountrySortModel sortModel = new CountrySortModel();
            sortModel.setName(data.get(i).getCname());
            sortModel.setCityObj(data.get(i));
            String pinyin = characterParser.getSelling(data.get(i).getCname());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so its messages run on the UI thread.
     */
    MyHandler myHandler = new MyHandler();

    /**
     * Receives the HTTP reply for changData, with the reply text in msg.obj.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Dismissed before the body is checked, so the dialog closes on both outcomes.
                    loading.dismiss();
                    String obj = (String) msg.obj;
                    LogUtil.e("obj", obj);
                    // Only the exact reply text "成功" counts as success. The location is then saved
                    // under Repository.LOCATION and status 200 is returned; any other text shows
                    // the network error toast and keeps the screen open.
                    if (obj.equals("成功")) {
                        Intent intent = new Intent();
                        intent.putExtra("CHANGE_ADDRESS_STADA", 200);
                        setResult(RESULT_OK, intent);
                        SpUtil.save(Repository.LOCATION, location);
                        finish();
                    }else{
                        ToastUtil.showToast("网络连接异常");
                    }
                    break;
                // The -200 case only shows the toast and closes the dialog, leaving the list open
                // for another try.
                case -200:
                    ToastUtil.showToast("网络连接异常");
                    loading.dismiss();
                    break;
            }
        }
    }

}
