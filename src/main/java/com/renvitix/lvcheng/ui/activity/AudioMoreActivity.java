/*
 * Lists the extra audio clips stored for one place and, when audio is already playing elsewhere in
 * the app, marks the matching clip as playing. The place id comes from the "audio_more" extra, the
 * rows from GoMapPoiAudioDao.findMore, and the play state from static fields on MyApplication.
 * AudioMoreAdpter then receives the list, the playing row index and the ListView.
 */
package com.renvitix.lvcheng.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.AudioMoreAdpter;
import com.renvitix.lvcheng.dao.GoMapPoiAudioDao;
import com.renvitix.lvcheng.db.GoMapPoiAudio;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioMoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_action_title;
    private TextView tv_accomplish;
    private ImageButton ib_back;
    private ListView lv_audiomore;

    private List<GoMapPoiAudio> moreList = new ArrayList<>();

    /**
     * Index of the row whose voice URL equals MyApplication.audioUrl, or -1 when nothing is
     * playing or no row matches; if several rows share the URL, the last one wins.
     */
    private int index_postion = -1;
    private int details_time;

    private int isCityAndScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiomore);
        initView();
        initData();

    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);
        tv_action_title.setText(R.string.audio_more_title);
        ib_back.setOnClickListener(this);

        lv_audiomore = (ListView) findViewById(R.id.lv_audiomore);

    }

    private void initData() {

        // A missing extra gives place id 0, which is passed to the DAO as is.
        int placeid = getIntent().getIntExtra("audio_more", 0);
        isCityAndScene = getIntent().getIntExtra("isCityAndScene", -1);
        if (MyApplication.audioisPlay) {
            details_time = MyApplication.audio_time;
        }

        List<GoMapPoiAudio> more = GoMapPoiAudioDao.findMore(placeid);
        LogUtil.e("more", more.toString());

        moreList.clear();
        moreList.addAll(more);

        if (MyApplication.audioisPlay) {

            // Every row is set explicitly to playing or idle, so earlier flags on the loaded
            // objects are overwritten; with three rows and a match at row 1, index_postion ends as
            // 1 and rows 0 and 2 get time 0 and the idle icon.
            for (int i = 0; i < moreList.size(); i++) {

                if (TextUtils.equals(MyApplication.audioUrl, moreList.get(i).getVoicUrl())) {
                    moreList.get(i).setPlayTime(details_time);
                    moreList.get(i).setIb_play(R.mipmap.shouyeanting_button);
                    moreList.get(i).setIs_Play(true);
                    index_postion = i;
                } else {
                    moreList.get(i).setIb_play(R.mipmap.shouyelay_button);
                    moreList.get(i).setPlayTime(0);
                    moreList.get(i).setIs_Play(false);
                }
            }
        }
        AudioMoreAdpter audioMoreAdpter = new AudioMoreAdpter(moreList, index_postion, lv_audiomore);
        lv_audiomore.setAdapter(audioMoreAdpter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
