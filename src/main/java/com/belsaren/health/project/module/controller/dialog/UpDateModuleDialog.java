/*
 * Shows a centered dialog whose content comes from whatever layout resource the caller passes,
 * optionally with a theme style, and a touch outside dismisses it. It binds no views itself. The
 * caller sets an OnCreate callback before the dialog is first shown, and in that callback looks up
 * and fills the views of its own layout. Without a callback, the layout is displayed unchanged.
 */
package com.belsaren.health.project.module.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;

import java.util.List;

public class UpDateModuleDialog extends Dialog {
    private Context mContext;
    private OnCreate onCreate;
    private int layoutResID;
    /**
     * Zero means no style was given; the two-argument constructor leaves it at zero and Dialog
     * uses its default theme.
     */
    private int style = 0;

    public UpDateModuleDialog(Context mContext, int layoutResID) {
        super(mContext);
        this.mContext = mContext;
        this.layoutResID = layoutResID;
    }

    /**
     * Passing 0 here behaves like the two-argument constructor, since Dialog treats a zero theme
     * as its default.
     */
    public UpDateModuleDialog(Context mContext, int layoutResID, int style) {
        super(mContext, style);
        this.style = style;
        this.mContext = mContext;
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // The id is applied as given, and a value that is not a layout resource makes this call
        // throw.
        setContentView(layoutResID);

        setCanceledOnTouchOutside(true);

        // The callback runs after setContentView, so lookups on the dialog inside it already find
        // the layout's views.
        if (onCreate != null) {
            onCreate.onCreate(savedInstanceState);
        }else if (style == 0){

        }
    }


    public OnCreate getOnCreate() {
        return onCreate;
    }

    public void setOnCreate(OnCreate onCreate) {
        this.onCreate = onCreate;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    public interface OnCreate {
        void onCreate(Bundle savedInstanceState);
    }
}
