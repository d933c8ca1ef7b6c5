/*
 * Marks interceptors whose enabled flag InterceptorChain.setEnabled sets.
 */
package app.interceptor;

public interface Switchable {
    void setEnabled(boolean enabled);
}
