package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

/*
 * Plain stand-in for the Getui statistics SDK (com.getui.gs.sdk), an analytics service that is not
 * rebuilt: init does nothing and sends nothing.
 */
public class GsManager {

    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("GsManager", "statistics stand-in: nothing is sent");
    }
}
