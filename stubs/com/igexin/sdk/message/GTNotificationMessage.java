package com.igexin.sdk.message;

/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: it
 * finds the app's push service classes and delivers no messages.
 */
public class GTNotificationMessage {
    private String messageId;
    private String taskId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
