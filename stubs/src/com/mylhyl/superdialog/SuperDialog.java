/*
 * Stand-in for the dialog library whose callback/* fragments sit in the tree (the rest is missing):
 * the two listener types those fragments name.
 */
package com.mylhyl.superdialog;

public class SuperDialog {
    public interface OnClickNegativeListener {
        void onClick();
    }

    public interface OnClickPositiveListener {
        void onClick();
    }
}
