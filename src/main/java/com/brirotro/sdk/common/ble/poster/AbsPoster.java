/*
 * Base for event posters: holds a set of callbacks and a Handler, by default on the main looper,
 * that subclasses use to deliver events. Registering the same callback twice keeps one entry.
 */
package com.brirotro.sdk.common.ble.poster;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AbsPoster<T> implements Poster<T> {

    /**
     * Copy-on-write, so a dispatch loop iterates a snapshot and is unaffected by callbacks added
     * or removed during it.
     */
    protected CopyOnWriteArraySet<T> callbackList = new CopyOnWriteArraySet<>();

    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setHandler(Handler handler) {
        // Affects only posts made after this call.
        this.handler = handler;
    }

    public Set<T> getCallbackList() {
        return callbackList;
    }

    @Override
    public void registerCallback(T callback) {
        callbackList.add(callback);
    }

    @Override
    public void unregisterCallback(T callback) {
        callbackList.remove(callback);
    }

    @Override
    public void unregisterCallbackAll() {
        callbackList.clear();
    }
}
