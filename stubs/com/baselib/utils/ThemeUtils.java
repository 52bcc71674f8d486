/*
 * Stand-in for the maker's base library picker styling (com.baselib.utils.ThemeUtils), written
 * from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Colours the selection divider of date and time pickers.
 */
public class ThemeUtils {

    /**
     * Sets the selection divider of every NumberPicker inside the picker. The divider is the
     * private field "mSelectionDivider"; where it is missing or cannot be set, nothing changes
     * (it is cosmetic). A calendar- or clock-style picker has no NumberPicker and is left as is.
     */
    public static void setPickerDivider(Context context, ViewGroup picker, Drawable divider) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof NumberPicker) {
                try {
                    Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                    field.setAccessible(true);
                    field.set(child, divider);
                    child.invalidate();
                } catch (Exception e) {
                    // Not available on this platform: keep the default divider.
                }
            } else if (child instanceof ViewGroup) {
                setPickerDivider(context, (ViewGroup) child, divider);
            }
        }
    }
}
