// Stand-in for the AndroidEventBus library (not served by Maven Central): delivers each posted
// event to the registered @Subscriber methods of its tag that take its type, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** A second register of the same object adds nothing, so each event reaches it once. */
    public void register(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.target == subscriber) {
                return;
            }
        }
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.target == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    /**
     * Delivery is posted to the main looper, from the main thread too (the poster runs on first), and
     * skips subscribers gone by then.
     */
    public void post(final Object event, String tag) {
        for (final Subscription subscription : subscriptions) {
            if (!subscription.tag.equals(tag) || !fits(subscription.method.getParameterTypes()[0], event)) {
                continue;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (subscriptions.contains(subscription)) {
                        subscription.deliver(event);
                    }
                }
            });
        }
    }

    /** A primitive parameter takes its wrapper: an int parameter takes an Integer event. */
    private static boolean fits(Class<?> type, Object event) {
        if (type.isPrimitive()) {
            try {
                return event.getClass().getField("TYPE").get(null) == type;
            } catch (Exception e) {
                return false;
            }
        }
        return type.isInstance(event);
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }

        void deliver(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
