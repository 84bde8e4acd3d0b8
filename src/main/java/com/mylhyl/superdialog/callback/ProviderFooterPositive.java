/*
 * Positive footer button: adds a positive-click listener and a default opaque ARGB text colour.
 */
package com.mylhyl.superdialog.callback;

import com.mylhyl.superdialog.SuperDialog;

public abstract class ProviderFooterPositive extends ProviderFooter {

    public abstract SuperDialog.OnClickPositiveListener getOnPositiveListener();

    public int getTextColor() {
        return 0xFFFF3B30;
    }
}
