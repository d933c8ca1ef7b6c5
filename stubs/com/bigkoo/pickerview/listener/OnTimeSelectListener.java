package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's listener (com.bigkoo.pickerview.listener): hears the date the
 * wheels show when the picker hands it out.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
