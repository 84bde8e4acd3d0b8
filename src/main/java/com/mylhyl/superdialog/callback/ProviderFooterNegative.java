/*
 * Negative footer button: adds a negative-click listener and a default opaque ARGB text colour.
 */
package com.mylhyl.superdialog.callback;

import com.mylhyl.superdialog.SuperDialog;

public abstract class ProviderFooterNegative extends ProviderFooter {
    public abstract SuperDialog.OnClickNegativeListener getOnNegativeListener();

    public int getTextColor() {
        return 0xFF007AFF;
    }
}
