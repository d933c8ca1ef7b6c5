package com.igexin.sdk.message;

/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: it
 * finds the app's push service classes and delivers no messages.
 */
public class GTTransmitMessage {
    private String messageId;
    private String taskId;
    private byte[] payload;

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
