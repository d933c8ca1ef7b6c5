/*
 * Shows a centered dialog from the dialog_start_vip layout that offers two choices. The left label
 * only closes it, while the right label opens the "/create_start_vip" route through the router and
 * then closes it. The window takes four fifths of the display width, and a touch outside dismisses
 * it.
 */
package com.belsaren.health.project.module.controller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;

public class StartVipDialog extends Dialog {
    private Context mContext;

    public StartVipDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_start_vip);

        ButterKnife.bind(this);
        // Casts the constructor's context to Activity to read the display, so this dialog has to
        // be built from an Activity.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);
    }

    /**
     * One handler serves both labels and branches on the clicked view's id; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.tv_text_two_left, R.id.tv_text_two_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_text_two_left:
                dismiss();
                break;
            case R.id.tv_text_two_right:
                // Starts navigation with the dialog's own context, then closes the dialog in the
                // same click.
                new DefaultUriRequest(getContext(), "/create_start_vip").start();
                dismiss();
                break;
        }
    }
}
