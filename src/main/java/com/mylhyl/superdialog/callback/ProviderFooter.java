/*
 * Base for a dialog footer button, with a default text size of 40 and height of 150.
 */
package com.mylhyl.superdialog.callback;

public abstract class ProviderFooter {
    public abstract void dismiss();

    public abstract String getTitle();

    public int getTextSize() {
        return 40;
    }

    public int getHeight() {
        return 150;
    }
}
