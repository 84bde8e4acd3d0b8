/*
 * Feeds a ListView with translation rows, one per GoTranslateModel, and reuses recycled row views
 * through a ViewHolder stored in each view's tag. Each row layout holds both a left block and a
 * right block. getView shows one block and hides the other according to is_sucess, then fills the
 * visible block's icon letter, source text, translation and play-button visibility. The list is
 * kept by reference and read on every call. A nested helper offers a static, process-wide guard
 * against clicks less than one second apart.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class TranslateContentAdapter extends BaseAdapter {
    private List<GoTranslateModel> list;
    /**
     * Shared across calls and overwritten by every getView, so it refers only to the holder of the
     * row currently being bound.
     */
    private ViewHolder vHolder = null;
    private Context mContext;
    private LayoutInflater inflater;
    private AnimationDrawable animationDrawable;
    private ListView lv;
    private Handler mHandler;
    public TranslateContentAdapter(List<GoTranslateModel> translateBean, Handler handler,
                                   Context context, ListView listView) {
        mContext = context;
        list = translateBean;
        lv = listView;
        mHandler = handler;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int poistion) {
        return list.get(poistion);
    }

    @Override
    public long getItemId(int poistion) {
        return poistion;
    }

    public View getView(final int poistion, View contentView,
                        ViewGroup viewGroup) {
        // A null contentView means no recycled row is available: inflate a new one, look up its
        // views once and store them in the tag. Otherwise reuse the holder saved there earlier.
        if (contentView == null) {
            vHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.item_translate_content, null);
            /** left **/
            vHolder.rl_left_manage = (RelativeLayout) contentView.findViewById(R.id.rl_left_manage);
            vHolder.tv_left_city = (TextView) contentView.findViewById(R.id.tv_left_city);
            vHolder.tv_left_content = (TextView) contentView.findViewById(R.id.tv_left_content);
            vHolder.tv_left_translate = (TextView) contentView.findViewById(R.id.tv_left_translate);
            vHolder.ib_left_play = (ImageButton) contentView.findViewById(R.id.ib_left_play);

            /** right **/
            vHolder.rl_right_manage = (RelativeLayout) contentView.findViewById(R.id.rl_right_manage);
            vHolder.tv_right_city = (TextView) contentView.findViewById(R.id.tv_right_city);
            vHolder.tv_right_content = (TextView) contentView.findViewById(R.id.tv_right_content);
            vHolder.tv_right_translate = (TextView) contentView.findViewById(R.id.tv_right_translate);
            vHolder.ib_right_play = (ImageButton) contentView.findViewById(R.id.ib_right_play);
            contentView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) contentView.getTag();
        }
        GoTranslateModel translate = null;
        // Guards against a null or empty list before indexing; translate then stays null and the
        // view is returned without being filled.
        if (list != null && list.size() > 0) {
            translate = list.get(poistion);
        }
        if (translate != null) {
            //根据is_success 来判断是哪边
            if(TextUtils.equals(translate.getIs_sucess(),"1")) {
                vHolder.rl_left_manage.setVisibility(View.VISIBLE);
                vHolder.rl_right_manage.setVisibility(View.GONE);
                //图标
                vHolder.tv_left_city.setText(translate.getExt1().substring(0, 1));
                vHolder.tv_left_content.setText(translate.getFrom_content());
                vHolder.tv_left_translate.setText(translate.getTo_content());
                // Both outcomes set the play button's visibility, so a recycled row never keeps
                // the previous item's button state. Only an ext3 equal to "1" shows the button.
                if(list.get(poistion).getExt3()!=null && list.get(poistion).getExt3().equals("1")){
                    vHolder.ib_left_play.setVisibility(View.VISIBLE);
                }else{
                    vHolder.ib_left_play.setVisibility(View.GONE);
                }
            }else if(TextUtils.equals(translate.getIs_sucess(),"2")) {
                vHolder.rl_left_manage.setVisibility(View.GONE);
                vHolder.rl_right_manage.setVisibility(View.VISIBLE);
                //图标
                vHolder.tv_right_city.setText(translate.getExt1().substring(0, 1));
                vHolder.tv_right_content.setText(translate.getFrom_content());
                vHolder.tv_right_translate.setText(translate.getTo_content());
                if(list.get(poistion).getExt3()!=null && list.get(poistion).getExt3().equals("1")){
                    vHolder.ib_right_play.setVisibility(View.VISIBLE);
                }else{
                    vHolder.ib_right_play.setVisibility(View.GONE);
                }
            }

        }
        return contentView;
    }

    private class ViewHolder {
        private ImageButton ib_left_play,ib_right_play;
        private RelativeLayout rl_left_manage,rl_right_manage;
        private TextView tv_left_city,tv_left_content,tv_left_translate,tv_right_city,tv_right_content,tv_right_translate;

    }

    /**
     * 防止快速点击 1000ms内
     */
    public static class Utils {
        /**
         * Static, so one timestamp is shared by every caller in the process. It starts at 0, which
         * makes the first call return false.
         */
        private static long lastClickTime;

        /**
         * Returns true when a click comes less than 1000 ms after the last accepted click, and
         * leaves lastClickTime unchanged, so the window counts from the last accepted click.
         * Example: after a click accepted at 5000, calls at 5400 and 5900 return true, and a call
         * at 6000 returns false and moves lastClickTime to 6000. A zero or negative gap, such as
         * two calls in the same millisecond, returns false.
         */
        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if ( 0 < timeD && timeD < 1000 ) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    AnimationDrawable anim;

}
