// Stand-in for PictureSelector 2.2.x rxbus2: the app-wide event bus, dispatching by reflection on @Subscribe methods.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private Handler main;

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Registers every @Subscribe method with one parameter of the subscriber's class and its superclasses. */
    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    /** Delivers the event to each registered method whose parameter type accepts it, on the thread that method asks for. */
    public void post(Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet())
                for (Method m : e.getValue())
                    if (m.getParameterTypes()[0].isInstance(event)) targets.add(new Object[]{e.getKey(), m});
        }
        for (Object[] t : targets) {
            Method m = (Method) t[1];
            Runnable call = () -> {
                if (isRegistered(t[0])) invoke(t[0], m, event);
            };
            switch (m.getAnnotation(Subscribe.class).threadMode()) {
                case MAIN:
                    // A MAIN subscriber runs at once when the post comes from the main thread. The
                    // library's bus observes on the main-thread scheduler, so it delivers such
                    // events in a later message instead.
                    if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                    else mainHandler().post(call);
                    break;
                case NEW_THREAD:
                    new Thread(call, "RxBus").start();
                    break;
                default:
                    call.run();
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private static void invoke(Object subscriber, Method m, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
