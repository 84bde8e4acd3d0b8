/*
 * Base for a dialog header with a title, text size 60 and height 170.
 */
package com.mylhyl.superdialog.callback;

public abstract class ProviderHeader {

    public abstract String getTitle();

    public int getTextSize() {
        return 60;
    }

    public int getHeight() {
        return 170;
    }

}
