/*
 * Stand-in for photopicker 1.x (me.crosswall.photo.pick.PickConfig), written from the app's calls:
 * new PickConfig.Builder(activity).pickMode(..).maxPickSize(..)....build() opens the photo picker;
 * the paths come back to onActivityResult under request code 10607, extra
 * "extra_string_array_list".
 */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;

/**
 * Describe:选图配置. build() starts PickPhotosActivity for result (PICK_REQUEST_CODE).
 */
public class PickConfig {
    public static final int MODE_MULTIP_PICK = 2;
    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_STRING_ARRAY_LIST = "extra_string_array_list";

    static final String EXTRA_PICK_MODE = "extra_pick_mode";
    static final String EXTRA_MAX_SIZE = "extra_max_size";

    private PickConfig(Builder builder) {
        Intent intent = new Intent(builder.activity, PickPhotosActivity.class);
        intent.putExtra(EXTRA_PICK_MODE, builder.pickMode);
        intent.putExtra(EXTRA_MAX_SIZE, builder.maxPickSize);
        builder.activity.startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * The grid look (spanCount, toolbarColor) and the loading options (checkImage,
     * useCursorLoader) belong to the library's own grid screen; the system gallery used here has
     * its own, so they are only kept.
     */
    public static class Builder {
        private final Activity activity;
        private int pickMode;
        private int maxPickSize = 9;
        private int spanCount = 3;
        private boolean checkImage;
        private boolean useCursorLoader;
        private int toolbarColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** MODE_MULTIP_PICK picks several photos; any other mode picks one. */
        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder checkImage(boolean checkImage) {
            this.checkImage = checkImage;
            return this;
        }

        public Builder useCursorLoader(boolean useCursorLoader) {
            this.useCursorLoader = useCursorLoader;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        /** Opens the picker. */
        public PickConfig build() {
            return new PickConfig(this);
        }
    }
}
