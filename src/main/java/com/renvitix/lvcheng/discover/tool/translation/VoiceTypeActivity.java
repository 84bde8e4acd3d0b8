/*
 * Language picker screen. onCreate sets the layout and calls initData, which reads the language
 * list and the side from the launching Intent and shows the names in a ListView. A tap returns the
 * chosen language's fields with a result code for that side. The list (total) and the side
 * (isCheck) are read once, then shared with the click listener.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:翻译页的语种选择。TranslateActivity 把语种列表 (baiduLangList 的返回) 放在
 * Repository.TRANSLATE_TYPE 下，把点的是哪一边 ("left" / "right") 放在 Repository.TRANSLATE_ISCHECK 下。
 * 点一项就把它的名称、简称、capkey、voice、speech、speechKey 放进 Intent 返回并关闭页面；
 * 翻译页按 resultCode 分辨左右，所以左边返回 0x32，右边返回 0x3c。返回键不设结果 (RESULT_CANCELED)，
 * 翻译页保持原来的语种。
 */
public class VoiceTypeActivity extends BaseActivity {

    /** 左边 (源语种) 的返回码，和 TranslateActivity 的 resultCodeLeft 一致 */
    private static final int RESULT_LEFT = 0x32;
    /** 右边 (目标语种) 的返回码，和 TranslateActivity 的 resultCoderight 一致 */
    private static final int RESULT_RIGHT = 0x3c;

    private ListView lv_voice_type;
    private List<TranslateReturnBean.DataBean> total;
    private String isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_type);
        setTitleBtn("选择语言");
        // The view must be looked up after setContentView and before initData, which uses it.
        lv_voice_type = (ListView) findViewById(R.id.lv_voice_type);
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast is unchecked; an extra of some other Serializable type fails here with
            // ClassCastException.
            total = (List<TranslateReturnBean.DataBean>) bundle.getSerializable(Repository.TRANSLATE_TYPE);
            isCheck = bundle.getString(Repository.TRANSLATE_ISCHECK);
        }
        // 语种列表还没从服务器取回时，翻译页传来的是空列表 (或者没有)，这里就是空的列表页
        if (total == null) {
            total = new ArrayList<>();
        }

        // Names are added in the same order as total, so a tapped position indexes straight back
        // into total.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < total.size(); i++) {
            names.add(total.get(i).getName());
        }
        lv_voice_type.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_voice_type,
                R.id.tv_voice_type, names));
        lv_voice_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TranslateReturnBean.DataBean data = total.get(position);
                Intent intent = new Intent();
                intent.putExtra(Repository.TRANSLATE_COUNTRY_NAME, data.getName());
                intent.putExtra(Repository.TRANSLATE_COUNTRY_ALIAS, data.getAlias());
                intent.putExtra(Repository.TRANSLATE_CAPKAY, data.getCapkey());
                intent.putExtra(Repository.TRANSLATE_VOICE, data.getVoice());
                // 翻译页直接调用 speech.equals("1")，所以 speech 不能为 null；没有时按"不支持语音"处理
                intent.putExtra(Repository.TRANSLATE_SPEECH, data.getSpeech() == null ? "" : data.getSpeech());
                intent.putExtra(Repository.TRANSLATE_SPEECHKEY, data.getSpeechKey());
                // Any isCheck other than "right", including null when the extra is missing, counts
                // as the left side. setResult must come before finish for the result to reach the
                // caller.
                setResult("right".equals(isCheck) ? RESULT_RIGHT : RESULT_LEFT, intent);
                finish();
            }
        });
    }
}
