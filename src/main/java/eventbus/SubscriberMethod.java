/*
 * Describes one subscriber method with its event type, thread mode, priority and sticky flag;
 * equality rests on method and event type only.
 */
package eventbus;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * One @Subscribe method of a subscriber class.
 */
public final class SubscriberMethod {

    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubscriberMethod)) {
            return false;
        }
        SubscriberMethod that = (SubscriberMethod) other;
        // Thread mode, priority and sticky are ignored, and event types are compared by reference.
        return method.equals(that.method) && eventType == that.eventType;
    }

    @Override
    public int hashCode() {
        // Hashing only the method keeps hashCode consistent with equals, since equal objects
        // always share a method.
        return method.hashCode();
    }
}
