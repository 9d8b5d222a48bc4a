package com.zenmezo.traffic.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Field;

public class DialogHelper {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Keeps an AlertDialog open after one of its buttons was pressed (the dialog then believes it
     * is not showing, so the button's dismiss does nothing).
     */
    public static void keepDialog(DialogInterface dialog) {
        setShowing(dialog, false);
    }

    /**
     * Undoes keepDialog, so the dialog can be dismissed again.
     */
    public static void distoryDialog(DialogInterface dialog) {
        setShowing(dialog, true);
    }

    private static void setShowing(DialogInterface dialog, boolean showing) {
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
