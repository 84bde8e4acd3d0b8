/*
 * Supplies the rows of the dialect list, one inflated row per language entry, showing its title
 * and a check mark when its id equals the dialect id saved under Repository.DIALECT. The activity
 * hands in AppConfig.LangListInfos and calls setDate after a choice so the list redraws.
 */
package com.renvitix.lvcheng.mine.setting.dialect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.place.AppConfigResponse;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.List;

class DalectAdapter extends BaseAdapter {
    private List<AppConfigResponse.LangListInfo> langListInfos;
    private Context mContext;

    public DalectAdapter(Context context, List<AppConfigResponse.LangListInfo> langListInfos) {
        this.langListInfos = langListInfos;
        this.mContext = context;
    }

    /**
     * Replaces the held list and asks the ListView to rebuild its rows, which rereads the saved
     * dialect id for each check mark.
     */
    void setDate(List<AppConfigResponse.LangListInfo> langListInfos){
        this.langListInfos = langListInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return langListInfos == null ? 0 : langListInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return langListInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row reflects
        // the current saved id.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialect,null);
        ImageView iv_pth_dialect = (ImageView) view.findViewById(R.id.iv_pth_dialect);
        TextView tv_language = (TextView) view.findViewById(R.id.tv_language);
        // Title and id come from AppConfig.LangListInfos at the same position, not from the held
        // list; the activity passes that same list, so count and positions line up.
        tv_language.setText(AppConfig.LangListInfos.get(position).getTitle());
        // With nothing saved the default "1" is compared, so the entry whose id is "1" shows as
        // checked.
        if(SpUtil.get(Repository.DIALECT, "1").equals(AppConfig.LangListInfos.get(position).getId())){
            iv_pth_dialect.setImageResource(R.drawable.hook_check);
        }else {
            iv_pth_dialect.setImageResource(R.drawable.hook_uncheck);
        }
        return view;
    }
}
