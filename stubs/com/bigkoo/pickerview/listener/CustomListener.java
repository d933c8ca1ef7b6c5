package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's listener (com.bigkoo.pickerview.listener): gets the caller's
 * own layout once the picker has inflated it.
 */
public interface CustomListener {
    void customLayout(View v);
}
