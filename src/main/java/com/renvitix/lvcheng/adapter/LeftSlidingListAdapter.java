/*
 * Supplies the rows of a list in which each row is a titled section built from one GoMapTools
 * entry, with a grid of that entry's GoMapToolsData items below the title. getView inflates a row
 * only when no recycled view is passed in and keeps the row's views in a ViewHolder tag. On every
 * bind it colours the title by the entry id, sets the name, and gives the grid a new
 * LeftSildingListGridAdapter over the entry's sub list. Tapping a grid cell starts
 * TreadFootWebViewActivity with that cell's url and title as extras.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.db.GoMapTools;
import com.renvitix.lvcheng.db.GoMapToolsData;
import com.renvitix.lvcheng.ui.activity.TreadFootWebViewActivity;
import com.renvitix.lvcheng.ui.view.MyGridView;
import com.renvitix.lvcheng.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LeftSlidingListAdapter extends BaseAdapter {

    private List<GoMapTools> toolsTypeList;
    private Context mContext;
    private LayoutInflater inflater;

    public LeftSlidingListAdapter(List<GoMapTools> toolsTypeList, Context mContext) {
        super();
        // A null list is swapped for an empty one, so getCount returns 0 and the list shows
        // nothing instead of throwing.
        this.toolsTypeList = (toolsTypeList == null ? new ArrayList<GoMapTools>() : toolsTypeList);
        this.mContext = mContext;
        // The inflater is fetched once from the context and reused for every row, so the context
        // must be non-null here.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return toolsTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return toolsTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vHolder ;
        if (convertView == null) {
            vHolder = new ViewHolder();
            // The parent is passed with attachToRoot false, so the row gets layout params that
            // suit the list while the list itself still adds the view.
            convertView = inflater.inflate(R.layout.item_leftsliding_listview,
                    parent, false);
            vHolder.tv_background = (TextView) convertView
                    .findViewById(R.id.tv_background);
            vHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_sliding_title);
            vHolder.gv_item = (MyGridView) convertView.findViewById(R.id.gv_item);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        GoMapTools configRegisterBean = toolsTypeList.get(position);
        // A null entry skips all binding, and the row is returned as it was inflated or last
        // bound.
        if(configRegisterBean != null) {
            int id = configRegisterBean.getId();
            // Only ids 1 and 2 set colours: id 1 paints both the background strip and the title in
            // register_submit, and id 2 uses register_agreement. Any other id leaves whatever
            // colours the view already had.
            if (id == 1) {
                vHolder.tv_background.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                vHolder.tv_title.setTextColor(CommonUtils.getColor(R.color.register_submit));
            } else if (id == 2) {
                vHolder.tv_background.setBackgroundColor(CommonUtils.getColor(R.color.register_agreement));
                vHolder.tv_title.setTextColor(CommonUtils.getColor(R.color.register_agreement));
            }
            vHolder.tv_title.setText(configRegisterBean.getName());
            // The list is final so the click listener below reads the sub list of this row, not of
            // a later bind.
            final List<GoMapToolsData> subToolsList = configRegisterBean.getToolsList();
            LeftSildingListGridAdapter adapter = new LeftSildingListGridAdapter(subToolsList, mContext);

            vHolder.gv_item.setAdapter(adapter);
            // The listener is replaced on each bind; its position is the index of the tapped cell
            // in this row's sub list, not the row position.
            vHolder.gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String html_Url = subToolsList.get(position).getUrl();
                    String html_title = subToolsList.get(position).getTitle();
                    Intent intent = new Intent(mContext, TreadFootWebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tread_h5", html_Url);
                    intent.putExtra("title", html_title);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the three views looked up once per inflated row.
     */
    private class ViewHolder {
        private TextView tv_background;
        private TextView tv_title;
        private MyGridView gv_item;

    }

}
