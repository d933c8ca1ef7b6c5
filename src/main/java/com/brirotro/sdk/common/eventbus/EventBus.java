/*
 * In-process event bus. register scans a subscriber's class chain once for @Subscribe methods with
 * one parameter and stores them. post walks subscribers in registration order and calls each
 * method whose parameter type accepts the event. deliver picks the thread from the method's
 * ThreadMode, using a lazily made main-thread Handler or a pool of daemon threads. invoke checks
 * the registration again at call time, so an unregister cancels deliveries that were queued but
 * have not run yet. Exceptions from a subscriber come back out as runtime exceptions.
 */
package com.brirotro.sdk.common.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's event bus: subscribers register, and each posted event goes to every
 * {@link Subscribe} method whose parameter type accepts it, on the thread its {@link ThreadMode} names.
 */
public class EventBus {

    /**
     * volatile lets the double-checked lock in getDefault publish a fully built instance to other
     * threads.
     */
    private static volatile EventBus defaultInstance;

    /**
     * Keyed by the subscriber's equals and hashCode, so two equal objects count as one subscriber.
     */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    /**
     * Keeps registration order for post. Because it is copy-on-write, register or unregister
     * during a post does not disturb the loop under way.
     */
    private final List<Object> order = new CopyOnWriteArrayList<>();
    /**
     * Daemon threads, so pending background deliveries never keep the process alive.
     */
    private final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "EventBus");
        thread.setDaemon(true);
        return thread;
    });
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) defaultInstance = new EventBus();
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        // A second register of the same subscriber is ignored, so its methods are not added twice.
        if (subscriber == null || subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Subclasses are scanned before superclasses. The seen key (name plus parameter type)
        // keeps only the subclass version of an overridden handler, so it is called once.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    // Lets private and package-private handler methods be called through
                    // reflection.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
        order.add(subscriber);
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) return;
        subscribers.remove(subscriber);
        order.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        // A null event is ignored.
        if (event == null) return;
        for (Object subscriber : order) {
            List<Method> methods = subscribers.get(subscriber);
            if (methods == null) continue;
            for (Method method : methods) {
                // Matching uses isInstance, so an event also reaches handlers for its supertypes
                // and interfaces. A subscriber with two matching handlers gets the event twice.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        ThreadMode mode = method.getAnnotation(Subscribe.class).threadMode();
        // The choice depends on the posting thread, not on the subscriber's thread.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (mode) {
            case MAIN:
                if (onMain) {
                    invoke(subscriber, method, event);
                } else {
                    // Off the main thread, the call is queued, so post returns before a MAIN
                    // handler runs.
                    mainHandler().post(() -> invoke(subscriber, method, event));
                }
                break;
            case BACKGROUND:
                if (onMain) {
                    // Called on the main thread, BACKGROUND goes to the pool. Off the main thread,
                    // it runs at once on the posting thread.
                    background.execute(() -> invoke(subscriber, method, event));
                } else {
                    invoke(subscriber, method, event);
                }
                break;
            case ASYNC:
                background.execute(() -> invoke(subscriber, method, event));
                break;
            // Any other mode runs on the posting thread before post moves to the next handler.
            default:
                invoke(subscriber, method, event);
        }
    }

    /**
     * synchronized so two threads cannot each create a Handler on first use.
     */
    private synchronized Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private void invoke(Object subscriber, Method method, Object event) {
        // The registration is checked at call time, so a queued delivery to a subscriber
        // unregistered since post is dropped.
        if (!subscribers.containsKey(subscriber)) return;
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // A subscriber's RuntimeException is rethrown as is, and any other cause is wrapped.
            // With inline delivery this reaches post's caller and stops the remaining handlers for
            // that event.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
