/*
 * Runs GATT I/O requests for one device strictly one at a time. execute gives each request this
 * dispatcher, the context and the connection object, queues it, and posts a scheduling step. Every
 * step, including finishing and clearing, goes through a serialized subject observed on the io
 * scheduler, so the steps run in posting order, one after another. A request is started only when
 * none is current, and onRequestFinish frees the slot and starts the next one. setConnectMaster
 * must be called before execute, because the connection object is passed to each request and is
 * told which request is current.
 */
package com.brirotro.sdk.common.ble.connect;

import android.content.Context;

import com.brirotro.sdk.common.ble.connect.base.BaseGattIOOperation;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.listener.IBleDispatcher;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.LinkedBlockingQueue;

public class BleIODispatcher implements IBleDispatcher {

    /**
     * Once the queue holds 1000 requests, a new one is refused with error 3203 and never queued.
     */
    private static final int MAX_REQUEST_COUNT = 1000;

    private LinkedBlockingQueue<BaseIORequest> mBleWorkList;
    /**
     * The single in-flight request, or null when idle; it is set and cleared only inside posted
     * steps.
     */
    private volatile BaseIORequest mCurrentRequest;

    private Context mContext;
    private String mac;

    /**
     * toSerialized lets execute, onRequestFinish and clearAllRequest post from any thread, and
     * observeOn then runs the posted steps one after another.
     */
    private Subject<Runnable> subject = PublishSubject.<Runnable>create().toSerialized();
    private BaseGattIOOperation connectMaster;

    private BleIODispatcher(Context context, String mac) {
        this.mac = mac;
        this.mContext = context;
        subject.observeOn(Schedulers.io())
                .subscribe(new Observer<Runnable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        VitalLog.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mBleWorkList = new LinkedBlockingQueue<>();
    }

    public static BleIODispatcher newInstance(Context context, String mac) {
        return new BleIODispatcher(context, mac);
    }

    public synchronized void execute(BaseIORequest request) {
        request.setDispatcher(this);
        request.setContext(mContext);
        request.setConnectMaster(connectMaster);
        if (mBleWorkList.size() < MAX_REQUEST_COUNT) {
            mBleWorkList.add(request);
        } else {
            request.onError(3203, "request overflow");
        }
        // This step is posted even after an overflow; it then only starts the queue head if
        // nothing is running.
        subject.onNext(() -> {
            checkRuntime();
            scheduleNextRequest();
        });
    }

    @Override
    public synchronized void onRequestFinish(BaseIORequest request) {
        subject.onNext(() -> {
            checkRuntime();
            // A finish report for a request other than the running one throws. If nothing is
            // running, any report simply leads to the next start.
            if (request != mCurrentRequest && mCurrentRequest != null) {
                throw new IllegalStateException("dispatcher request not match");
            } else {
                mCurrentRequest = null;
                scheduleNextRequest();
            }
        });
    }

    private synchronized void scheduleNextRequest() {
        if (mCurrentRequest != null) {
            return;
        }
        // poll returns null on an empty queue, which leaves the dispatcher idle until the next
        // execute.
        mCurrentRequest = mBleWorkList.poll();
        if (mCurrentRequest != null) {
            // The connection object is told first, so GATT callbacks that arrive while process
            // runs are routed to this request.
            connectMaster.setCurrentRequest(mCurrentRequest);
            mCurrentRequest.process(this);
        }

    }

    public synchronized void clearAllRequest() {
        // Cancels the running request and every queued one. Because this is posted like the other
        // steps, steps posted before it still run first.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                BluetoothLog.w("dispatcher Process clearAllRequest");
                checkRuntime();
                if (mCurrentRequest != null) {
                    mCurrentRequest.cancel();
                    mCurrentRequest = null;
                }
                for (BaseIORequest request : mBleWorkList) {
                    request.cancel();
                }
                mBleWorkList.clear();
            }
        });
    }

    public void checkRuntime() {
    }

    public void setConnectMaster(BaseGattIOOperation connectMaster) {
        this.connectMaster = connectMaster;
    }

}
