/*
 * Counts down after a code request, disabling the given TextView at construction and showing a
 * retry label with the remaining seconds on each tick. On finish it restores the label from
 * stringId, re-enables the view and sets the theme color. Ticks begin only once the inherited
 * start() is called.
 */
package com.belsaren.health.project.tool.control.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;

/**
 * @Description:获取验证码计时器
 */

public class TimeCounter extends CountDownTimer {

    private TextView button;
    private int mStringId;

    Context context;

    public TimeCounter(Context context,long millisInFuture, long countDownInterval, TextView button, int stringId) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.button.setEnabled(false);
        mStringId = stringId;
        this.context=context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59800 ms left shows as 59s.
        button.setText(App.getApp().getString(R.string.again_get)+"("+millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        button.setText(mStringId);
        button.setEnabled(true);
        // With a null context the text color stays as it was.
        if(context!=null){
            button.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }
}
