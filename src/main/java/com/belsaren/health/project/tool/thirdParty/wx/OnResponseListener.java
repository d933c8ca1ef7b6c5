/*
 * Outcome of a share: succeeded, cancelled, or failed with a message.
 */
package com.belsaren.health.project.tool.thirdParty.wx;

public interface OnResponseListener {

    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
