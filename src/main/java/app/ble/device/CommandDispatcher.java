/*
 * Runs Bluetooth commands one at a time. Commands wait in a priority queue, and every dispatch,
 * finish and cancel step is posted as a Runnable to a serialized PublishSubject, which is observed
 * on the RxJava io scheduler. observeOn delivers items in sequence, so these steps never overlap
 * one another. dispatchNext starts the head of the queue only when no command is current. A
 * running command has to be reported through postFinished before the next one can start. destroy
 * stops further dispatching, posts a cancel of everything, and then completes the subject.
 */
package app.ble.device;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 蓝牙命令执行分发器，初始化后实时执行已入队的命令
 * 有些命令可根据优先级进行排顺
 */
public class CommandDispatcher {

    public static final String TAG = "CommandDispatcher";
    /**
     * This is only the initial capacity. PriorityBlockingQueue is unbounded and grows past it.
     */
    private static final int QUEUE_CAPACITY = 1000;

    /**
     * toSerialized makes it correct to call onNext from several threads at once, as enqueue,
     * postFinished and postCancelAll do.
     */
    private Subject<Runnable> commands =
            PublishSubject.<Runnable>create().toSerialized();

    private PriorityBlockingQueue<RealCommand> queue =
            new PriorityBlockingQueue<>(QUEUE_CAPACITY, new Comparator<RealCommand>() {
                @Override
                public int compare(RealCommand o1, RealCommand o2) {
                    // A higher priority ordinal is polled first. Commands of equal priority are
                    // polled in the order they were queued.
                    int order = o2.getPriority().ordinal() - o1.getPriority().ordinal();
                    return order != 0 ? order : Long.compare(o1.sequence, o2.sequence);
                }
            });

    /**
     * This is the sequence counter used to break priority ties. It is only incremented inside the
     * synchronized enqueue.
     */
    private long queued;
    /**
     * Cleared by destroy. After that, dispatchNext and postFinished do nothing, but an already
     * posted cancelAll still runs.
     */
    private volatile boolean running = true;
    /**
     * Set by dispatchNext and cleared by finishCommand or cancelAll. While it is non-null, no
     * other command is started.
     */
    private volatile RealCommand currentCommand;

    public CommandDispatcher() {
        commands.observeOn(Schedulers.io()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Runnable value) {
                value.run();
            }

            @Override
            public void onError(Throwable e) {
                VitalLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * When currentCommand is already null, any call clears nothing and simply triggers the next
     * dispatch.
     */
    private void finishCommand(RealCommand call) {
        // A mismatched finish is only logged and ignored. The current command keeps running.
        if (call != currentCommand && currentCommand != null) {
            VitalLog.w(TAG, "finish error: " +
                    "call = " + call.toString() + ", " +
                    "currentCall = " + currentCommand.toString());
            return;
        }
        currentCommand = null;
        dispatchNext();
    }

    /**
     * The running command is cancelled first, then every queued command in polling order. The
     * queue is empty afterwards, so nothing is left to dispatch.
     */
    private void cancelAll() {
        if (currentCommand != null) {
            currentCommand.onCancel();
            currentCommand = null;
        }
        for (RealCommand call = queue.poll(); call != null; call = queue.poll()) {
            call.onCancel();
        }
        queue.clear();
    }

    private void requestDispatch() {
        dispatchNext();
    }

    /**
     * 加入执行队列，队首命令与新命令的类型均为2001时忽略新命令
     * @param call 命令
     */
    public synchronized void enqueue(RealCommand call) {
        // Only the queue head is compared, and that head is the highest-priority command. If a
        // type-2001 command sits behind a different head, a new 2001 command is still added.
        RealCommand realCommand = queue.peek();
        if (realCommand != null &&
                realCommand.getType() == 2001 &&
                call.getType() == 2001) {
            return;
        }
        call.sequence = ++queued;
        queue.add(call);
        // Dispatch is not run on the caller's thread. It is posted to the subject, so it runs on
        // the io worker after any steps posted earlier.
        commands.onNext(() -> requestDispatch());
    }

    /**
     * 当命令完成时通知调度器
     * @param call 已完成的命令
     */
    public void postFinished(RealCommand call) {
        // Once destroyed, finish reports are dropped, so a command finishing late cannot restart
        // dispatching.
        if (!running) {
            return;
        }
        commands.onNext(() -> finishCommand(call));
    }

    /**
     * 调度下一条执行中的命令
     */
    public synchronized void dispatchNext() {
        if (!running) {
            return;
        }
        if (currentCommand != null) {
            // not completed yet, delay to execute in future
            return;
        }
        RealCommand call = queue.poll();
        if (call == null) {
            return;
        }
        currentCommand = call;
        // execute runs while this object's lock is held, so enqueue and other dispatchNext calls
        // wait until it returns.
        currentCommand.execute();
    }

    /**
     * 释放当前队列的调度器
     */
    public void destroy() {
        this.running = false;
        BluetoothLog.w(String.format("process destroy"));
        postCancelAll();
        // The cancel runnable was posted before onComplete, and observeOn delivers it before
        // completion, so queued commands still receive onCancel.
        commands.onComplete();
    }

    /**
     * 取消当前队列中的所有命令
     */
    public void postCancelAll() {
        commands.onNext(() -> cancelAll());
    }

    public RealCommand getCurrentCommand() {
        return currentCommand;
    }
}
