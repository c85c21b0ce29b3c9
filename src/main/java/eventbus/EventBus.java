/*
 * Keeps two HashMaps in step: subscriptionsByEventType lists each type's subscriptions in priority
 * order, and typesBySubscriber lists the types each subscriber joined. getDefault lazily builds
 * one shared bus, using double-checked locking on a volatile field.
 */
package eventbus;

import org.greenrobot.eventbus.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of subscribers: which subscriptions each event type has, and which event types each
 * subscriber is registered for.
 */
public final class EventBus {

    private static volatile EventBus defaultInstance;

    public final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    public final Logger logger = Logger.Default.get();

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

    /**
     * Registers one method of the subscriber; subscriptions of an event type are kept by falling
     * priority. Callers hold the lock on this bus.
     */
    public void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        Subscription subscription = new Subscription(subscriber, subscriberMethod);
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            // Copy-on-write lists can be iterated while a registration adds to them.
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(subscription)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event "
                    + eventType);
        }
        int index = 0;
        // Insertion goes after every entry of equal or higher priority, so equal priorities keep
        // registration order. Into [5, 0, 0], a 0 lands at index 3 and a 3 at index 1.
        while (index < subscriptions.size()
                && subscriptions.get(index).subscriberMethod.priority >= subscriberMethod.priority) {
            index++;
        }
        subscriptions.add(index, subscription);

        List<Class<?>> types = typesBySubscriber.get(subscriber);
        if (types == null) {
            types = new ArrayList<>();
            typesBySubscriber.put(subscriber, types);
        }
        // One entry is added per subscribed method, so the same type can appear more than once for
        // a subscriber.
        types.add(eventType);
    }
}
