/*
 * A plain Dialog with a fixed layout. Because it is not cancelable, back presses do not close it,
 * and it goes away when code dismisses it, as BaseFragment.hideLoadFragment does.
 */
package com.belsaren.health.project.common.controller.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belsaren.health.project.R;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class LoadingFragment extends Dialog {

    public LoadingFragment(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, which runs the first time the dialog is shown.
        setContentView(R.layout.dialog_base_loading);
    }
}
