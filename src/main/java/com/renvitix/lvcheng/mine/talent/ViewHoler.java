/*
 * Package-private holder for one item's two layouts and four image views; it has no behaviour.
 */
package com.renvitix.lvcheng.mine.talent;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ViewHoler {
    RelativeLayout rl_mien_item, rl_mien_delete;
    ImageView mien_img,mien_delete,iv_add_img,video_icon;
}
