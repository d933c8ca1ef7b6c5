/*
 * Receives each result ETEManager.analyzerData produces after registration.
 */
package com.brirotro.sdk.vital.ete;

public interface ETEDataReceiveListener {
    void onETEResultUpdated(ETEResult result);
}
