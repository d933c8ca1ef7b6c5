/*
 * Receives callbacks from the Getui (igexin) push SDK, and all but one of them only write the
 * incoming data to the error log. onNotificationMessageArrived also reacts to a notification whose
 * title is exactly "授权申请". It marks a pending friend confirmation on the main activity's main
 * fragment and asks that fragment to show it.
 */
package com.belsaren.health.project.module.controller.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.belsaren.health.project.local.application.App;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    public DemoIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "收到通知 -> onReceiveServicePid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 接收透传数据
        Log.e("GTIntentService", "收到通知 -> onReceiveMessageData = " + msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState -> " + "clientid = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult -> " + "clientid = " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "收到通知 -> GTNotificationMessage = "
                + "Content:" + msg.getContent()
                + " MessageId:" + msg.getMessageId()
                + " TaskId:" + msg.getTaskId()
                + " Title:" + msg.getTitle());
        // The null check comes first because equals is called on the title; a title that differs
        // in any character, spacing included, is ignored.
        if (msg.getTitle() != null && msg.getTitle()
                .equals("授权申请")) {
            // The flag is set before showWaitConfirmFriend is called. Any exception along the
            // chain, such as a null main activity or fragment, is caught and dropped so the
            // callback still returns normally.
            try {
                App.getApp().getMainActivity().mainFragment.waitConfirmFriend = true;
                App.getApp().getMainActivity().mainFragment.showWaitConfirmFriend();;
            }catch (Exception e){}
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "收到通知 -> onNotificationMessageClicked = " + msg);
    }

}
