/*
 * Lets the user pick a dialect from AppConfig.LangListInfos. The list marks the saved choice; a
 * tap saves the tapped entry's id under Repository.DIALECT, refreshes the list, returns result
 * code 100 to the caller and closes the screen.
 */
package com.renvitix.lvcheng.mine.setting.dialect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

public class DialectActivity extends BaseActivity {


    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.lv_dialect)
    ListView lvDialect;
    private Context mContext;
    private DalectAdapter dalectAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialect);
        ButterKnife.bind(this);
        mContext = this;
        tvRightTitle.setVisibility(View.GONE);
        setTitleBtn("方言");
        // The adapter is given the shared list itself, which its getView also reads directly.
        dalectAdapter = new DalectAdapter(mContext, AppConfig.LangListInfos);
        lvDialect.setAdapter(dalectAdapter);
        lvDialect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is saved before setDate so the redrawn rows compare against the new
                // choice.
                SpUtil.save(Repository.DIALECT,AppConfig.LangListInfos.get(position).getId());
                dalectAdapter.setDate(AppConfig.LangListInfos);
                Intent data = new Intent();
                // Result code 100 with an empty Intent tells the caller a dialect was chosen; the
                // choice itself lives in SpUtil, not in the Intent.
                setResult(100,data);
                finish();
            }
        });
    }

}
