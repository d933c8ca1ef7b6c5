/*
 * Runs one-shot delayed actions on the Android main thread and tracks each pending one by id so
 * that it can be cancelled. Ids come from a counter shared by all instances, so they never repeat
 * across timers, while each instance tracks only its own pending timers. A timer that fires
 * removes itself before its action runs.
 */
package com.brirotro.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One-shot timers whose action runs on the main thread; each has an id to cancel it by.
 */
public class RxTimer {

    private static final AtomicLong ids = new AtomicLong();
    private final Map<Long, Disposable> timers = new ConcurrentHashMap<>();

    public interface RxAction {
        void action(long number);
    }

    /**
     * @return the timer's id
     */
    public long timer(long delayMs, RxAction action) {
        long id = ids.incrementAndGet();
        // A negative delay runs as soon as possible; errors are printed instead of reaching
        // RxJava's global error handler.
        Disposable disposable = Observable.timer(Math.max(0, delayMs), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    timers.remove(id);
                    if (action != null) action.action(number);
                }, Throwable::printStackTrace);
        timers.put(id, disposable);
        return id;
    }

    public void cancel(long id) {
        Disposable disposable = timers.remove(id);
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public void cancelAll() {
        // ConcurrentHashMap's key set tolerates removal during iteration, so cancel may remove
        // entries inside the loop.
        for (Long id : timers.keySet()) cancel(id);
    }
}
