/*
 * Pairs a subscriber object with one of its methods, and compares subscribers by identity rather
 * than by equals.
 */
package eventbus;

/**
 * A registered subscriber together with one of its @Subscribe methods.
 */
public final class Subscription {

    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    /** Cleared when the subscriber is unregistered. */
    public volatile boolean active = true;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription that = (Subscription) other;
        return subscriber == that.subscriber && subscriberMethod.equals(that.subscriberMethod);
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the == test in equals, so two equal but distinct subscribers
        // hash apart; an overflowing sum just wraps.
        return System.identityHashCode(subscriber) + subscriberMethod.hashCode();
    }
}
