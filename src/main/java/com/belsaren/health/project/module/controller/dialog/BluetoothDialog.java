/*
 * Shows a centered, modal hint dialog built from the dialog_bluetooth_hint layout, with an image,
 * a title, a body text and two action labels that ButterKnife assigns to the public fields during
 * onCreate. The caller builds it with an Activity context and registers an OnCreate callback with
 * setOnCreate before the dialog is first shown. That callback then fills or wires the bound views.
 * The window is four fifths of the display width, and a touch outside does not dismiss it.
 */
package com.belsaren.health.project.module.controller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;

import java.util.List;

public class BluetoothDialog extends Dialog {
    private Context mContext;
    private OnCreate onCreate;
    @BindView(R.id.iv_bluetooth_hint)
    public ImageView ivBluetoothHint;
    @BindView(R.id.tv_bluetooth_hint_title)
    public TextView tvBluetoothHintTitle;
    @BindView(R.id.tv_bluetooth_hint_text)
    public TextView tvBluetoothHintText;
    @BindView(R.id.tv_bluetooth_hint_left)
    public TextView tvBluetoothHintLeft;
    @BindView(R.id.tv_bluetooth_hint_right)
    public TextView tvBluetoothHintRight;

    /**
     * The context is kept because onCreate casts it to Activity to read the display size, so a
     * non-Activity context makes that cast throw ClassCastException.
     */
    public BluetoothDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_bluetooth_hint);

        // Binding has to follow setContentView because the views are looked up in the window's
        // content; the public fields stay null until this line runs.
        ButterKnife.bind(this);

        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Multiplying before dividing keeps the integer result close: a 1083-pixel display gives
        // 1083 * 4 / 5 = 866, while dividing first would give 864.
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(false);
        // The callback runs last, after binding and sizing, so the bound fields are already
        // assigned when it runs; with no callback the layout is shown as it is.
        if (onCreate != null) {
            onCreate.onCreate(savedInstanceState);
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

    /**
     * Called from each onCreate with the same saved-state bundle the dialog received.
     */
    public interface OnCreate {
        void onCreate(Bundle savedInstanceState);
    }
}
