/*
 * Repeats a send until a caller-supplied check reports success or the attempt limit is reached,
 * then reports the outcome through the OrderResend callback. The counter indx is shared by the
 * threaded and blocking variants and reset to 0 after each run.
 */
package com.torvoro.utils;

/**
 * 描述：蓝牙重发功能
 */

public class BluetoothOrderResendUtils {

    /**
     * Starts at 1, so a first run sends at most three times (indx 1 to 3); after the reset, later
     * runs send up to four times (0 to 3).
     */
    int indx = 1;
    public int maxInda = 4;//最大 第四次不管结不结果 跳出循环

    Thread thread;

    /**
     * 开启线程 重发
     */
    public void orderResendThread(final OrderResend orderResend) {
        // A second call while a worker is still running is ignored.
        if (orderResend != null && thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    while (!orderResend.isSend() && indx < maxInda) {
                        orderResend.send();
                        try {//每次之后睡眠时间逐渐增加
                            // Waits indx times 2 s after each send: 2, 4 and 6 s on a first run,
                            // and 0, 2, 4 and 6 s after the reset.
                            Thread.sleep(indx * 2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        indx++;
                    }
                    // The callback receives true when the send still has not succeeded.
                    orderResend.finish(!orderResend.isSend());
                    indx = 0;
                    thread = null;
                }
            });
            thread.start();
        }
    }

    /**
     * 不开启线程 重发
     */
    public void orderResend(OrderResend orderResend) {
        if (orderResend != null) {
            // Unlike the threaded variant, this calls start first and runs on the caller's thread,
            // sleeping indx times 1 s between sends.
            orderResend.start();
            while (!orderResend.isSend() && indx < maxInda) {
                orderResend.send();
                try {//每次之后睡眠时间逐渐增加
                    Thread.sleep(indx * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                indx++;
            }

            orderResend.finish(!orderResend.isSend());
            indx = 0;
        }
    }

    public int getMaxInda() {
        return maxInda;
    }

    public void setMaxInda(int maxInda) {
        this.maxInda = maxInda;
    }

    public interface OrderResend {
        void start();//接收指令前的准备 例如：将标志位改为false

        boolean isSend();//是否发送成功

        void send();//蓝牙发送指令

        void finish(boolean result);
    }

}
