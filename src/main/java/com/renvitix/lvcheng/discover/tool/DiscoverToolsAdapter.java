/*
 * Binds each tool entry of a server-supplied list into a grid cell that shows a square, circular
 * icon and a title, and routes taps on it. A tap on a tool whose URL type is "1" opens the web
 * page activity with the tool's URL; for "money" tools the response's currency id is added to that
 * URL. A tap on a type "2" tool whose title equals the fixed literal posts message 6666 to the
 * handler supplied by the owner, which decides what to open. The list, response and handler are
 * held as passed in, so showing new data needs a new adapter.
 */
package com.renvitix.lvcheng.discover.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class DiscoverToolsAdapter extends RecyclerView.Adapter<DiscoverToolsAdapter.ViewHolder> {
    /**
     * Context used both to read the screen width and to start the web page activity.
     */
    public Context mContent;
    /**
     * Items shown; getItemCount treats null as zero rows.
     */
    public List<ToolsResponse.ToolsBean>toolsList = null;

    /**
     * Receives message 6666 when the translation tool is tapped, so it must be non-null if such a
     * tool can appear.
     */
    public Handler handler;
    /**
     * Source of the currency id appended to "money" tool URLs, read at tap time.
     */
    public ToolsResponse toolsResponse;
    public DiscoverToolsAdapter(Context context, List<ToolsResponse.ToolsBean> toolsList,ToolsResponse toolsResponse, Handler mhandler) {
        mContent = context;
        this.toolsList = toolsList;
        handler=mhandler;
        this.toolsResponse=toolsResponse;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_tools_item_discover, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The icon edge is one sixth of the screen width, e.g. 1080 px gives 180 px, and is set as
        // both height and width so the icon stays square.
        int mScreenWidth = DisplayUtil.getScreenWidth(mContent);
        int toolImageWidth=mScreenWidth/6;

        ViewGroup.LayoutParams para;
        para = viewHolder.toolsImg.getLayoutParams();

        para.height = toolImageWidth;
        para.width = toolImageWidth;
        viewHolder.toolsImg.setLayoutParams(para);



        viewHolder.toolsTitle.setText(toolsList.get(position).getTitle());
        // The icon field holds a path relative to the API image base URL, so the base is prepended
        // before the image is loaded as a circle.
        ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl+toolsList.get(position).getIcon(),viewHolder.toolsImg);



        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type, flag and URL are read when the tap happens, using the position captured at
                // bind time; an item whose type matches neither branch does nothing.
                if("1".equals(toolsList.get(position).getUrlType())){
                    String url="";
                    if("money".equals(toolsList.get(position).getFlag())){
                        // Only "money" tools get the currency appended; a URL that already has a
                        // query string gets it joined with '&'.
                        url=toolsList.get(position).getUrl();
                        // For example, a URL "rate" becomes "rate?currencyId=5", while "rate?a=1"
                        // becomes "rate?a=1&currencyId=5".
                        url=url+(url.contains("?")?"&":"?")+"currencyId="+toolsResponse.getCurrencyId();
                    }else{
                        url=toolsList.get(position).getUrl();
                    }

                    // The title and the final URL are passed as the webTitle and webUrl extras.
                    Intent intent = new Intent(mContent,WebActivity.class);

                    intent.putExtra("webTitle",toolsList.get(position).getTitle());
                    intent.putExtra("webUrl",url);
                    mContent.startActivity(intent);
                }else if("2".equals(toolsList.get(position).getUrlType()) && "翻译".equals(toolsList.get(position).getTitle())){
                    // The adapter does not open translation itself; it only signals its owner
                    // through the handler with code 6666.
                    Message message=new Message();
                    message.what=6666;
                    handler.sendMessage(message);
                }

            }
        });

    }
    @Override
    public int getItemCount() {
        return toolsList == null ? 0 : toolsList.size();
    }

    /**
     * Holds the title, icon and clickable row views, looked up once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView toolsTitle;
        public ImageView toolsImg;
        public LinearLayout linearLayout;
        public ViewHolder(View view) {
            super(view);
            toolsTitle = (TextView) view.findViewById(R.id.tv_title_tools_item);
            toolsImg=(ImageView)view.findViewById(R.id.iv_img_tools_item);
            linearLayout=(LinearLayout)view.findViewById(R.id.ll_tools_item);

        }
    };
}
