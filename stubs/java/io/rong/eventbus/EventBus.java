// Stand-in for RongCloud IM SDK: io.rong.eventbus.EventBus, an event bus that finds its handlers by
// method name (onEvent, onEventMainThread, onEventBackgroundThread, onEventAsync) with one parameter.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private enum Mode { POSTING, MAIN, BACKGROUND, ASYNC }

    private static final class Handler0 {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final Mode mode;

        Handler0(Object subscriber, Method method, Class<?> eventType, Mode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.mode = mode;
        }
    }

    /** Registered subscribers in registration order, each with its handler methods. */
    private final Map<Object, List<Handler0>> subscribers = new LinkedHashMap<>();
    /** Last sticky event of each class. */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final ExecutorService background = Executors.newCachedThreadPool();
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        register(subscriber, false);
    }

    public void registerSticky(Object subscriber) {
        register(subscriber, true);
    }

    private void register(Object subscriber, boolean sticky) {
        // The subscriber is registered even when no method qualifies, unlike the SDK's bus, which
        // throws when a class has no onEvent methods.
        List<Handler0> handlers = findHandlers(subscriber);
        synchronized (this) {
            if (subscribers.containsKey(subscriber)) {
                // A second registration throws IllegalStateException here, unlike the SDK's bus,
                // which throws its own EventBusException.
                throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
            }
            subscribers.put(subscriber, handlers);
        }
        if (sticky) {
            List<Object> stickies;
            synchronized (this) {
                stickies = new ArrayList<>(stickyEvents.values());
            }
            for (Object event : stickies) {
                for (Handler0 h : handlers) {
                    if (h.eventType.isInstance(event)) {
                        deliver(h, event);
                    }
                }
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            if (subscribers.remove(subscriber) == null) {
                Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            }
        }
    }

    public void post(Object event) {
        List<Handler0> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Handler0> handlers : subscribers.values()) {
                for (Handler0 h : handlers) {
                    if (h.eventType.isInstance(event)) {
                        targets.add(h);
                    }
                }
            }
        }
        // An event that no handler takes is simply dropped here, unlike the SDK's bus, which then
        // posts a NoSubscriberEvent.
        for (Handler0 h : targets) {
            deliver(h, event);
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private void deliver(final Handler0 h, final Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (h.mode) {
            case MAIN:
                if (onMain) {
                    invoke(h, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(h, event);
                        }
                    });
                }
                break;
            case BACKGROUND:
                if (!onMain) {
                    invoke(h, event);
                    break;
                }
                // fall through: from the main thread a background handler runs on a worker
            case ASYNC:
                background.execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(h, event);
                    }
                });
                break;
            default:
                invoke(h, event);
        }
    }

    private void invoke(Handler0 h, Object event) {
        synchronized (this) {
            // a subscriber unregistered after the event was queued gets nothing
            if (!subscribers.containsKey(h.subscriber)) {
                return;
            }
        }
        try {
            h.method.invoke(h.subscriber, event);
        } catch (InvocationTargetException e) {
            // A handler's exception is rethrown to the caller here, unlike the SDK's bus, which by
            // default logs it and posts a SubscriberExceptionEvent instead of throwing.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static List<Handler0> findHandlers(Object subscriber) {
        List<Handler0> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                Mode mode = modeOf(m.getName());
                int mod = m.getModifiers();
                if (mode == null || !Modifier.isPublic(mod) || Modifier.isStatic(mod) || m.isBridge()
                        || m.isSynthetic() || m.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> type = m.getParameterTypes()[0];
                String key = m.getName() + ">" + type.getName();
                if (seen.contains(key)) {
                    continue; // overridden in a subclass: the subclass's method already counts
                }
                seen.add(key);
                m.setAccessible(true);
                result.add(new Handler0(subscriber, m, box(type), mode));
            }
        }
        return result;
    }

    private static Mode modeOf(String name) {
        switch (name) {
            case "onEvent":
                return Mode.POSTING;
            case "onEventMainThread":
                return Mode.MAIN;
            case "onEventBackgroundThread":
                return Mode.BACKGROUND;
            case "onEventAsync":
                return Mode.ASYNC;
            default:
                return null;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
