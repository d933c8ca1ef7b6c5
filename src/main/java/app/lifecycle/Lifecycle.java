/*
 * Optional start, init and destroy hooks with empty default bodies, so implementers override only
 * the steps they need; start and init take a callback and any number of argument maps.
 */
package app.lifecycle;

import com.brirotro.sdk.Callback;

import java.util.Map;

public interface Lifecycle {
    default void start(Callback callback, Map<String, Object>... args) {}

    default void init(Callback callback, Map<String, Object>... args) {}

    default void destroy() {}

}
