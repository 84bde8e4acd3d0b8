package com.renvitix.lvcheng.discover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitix.device.Device;

/**
 * What a user sees on a screen of the discover tests: the texts shown, and a tap on one of them.
 */
public final class Screen {
    private Screen() {
    }

    /** The first visible text view on the screen whose text contains {@code text}, or null. */
    public static TextView text(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** The visible texts of the screen, top to bottom. */
    public static java.util.List<String> texts(Activity a) {
        java.util.List<String> all = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        return all;
    }

    private static void collect(View v, java.util.List<String> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Taps the text as a finger would: the nearest clickable view around it gets the click. */
    public static void tap(Activity a, String text) {
        View v = text(a, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Device.idle();
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
