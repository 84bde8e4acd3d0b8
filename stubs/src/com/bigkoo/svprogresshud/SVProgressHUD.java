/*
 * Stand-in for SVProgressHUD 1.x (com.bigkoo.svprogresshud.SVProgressHUD), written from the app's
 * calls: the type of a field that LoadingDialog declares and never uses.
 */
package com.bigkoo.svprogresshud;

/**
 * Describe:加载提示 (type only: nothing in the app calls it)
 */
public class SVProgressHUD {
}
