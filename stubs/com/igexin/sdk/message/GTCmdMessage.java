package com.igexin.sdk.message;

/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: it
 * finds the app's push service classes and delivers no messages.
 */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
