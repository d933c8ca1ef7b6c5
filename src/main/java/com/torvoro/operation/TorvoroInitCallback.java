/*
 * Reports setContext's credential check: true with "SUCCESS", or false with "LOCAL CHECK FAIL".
 */
package com.torvoro.operation;

public interface TorvoroInitCallback {
    void initResult(boolean success, String message);
}
