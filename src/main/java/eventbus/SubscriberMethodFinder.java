/*
 * Keeps a process-wide map from subscriber class to its found methods, plus the scratch state of
 * one search. A search takes a fresh FindState from prepareFindState and fills it while walking a
 * class and then its superclasses. It ends with getMethodsAndRelease, which copies the found
 * methods out and empties the state. The signature check keeps a subclass method and drops the
 * superclass method it overrides.
 */
package eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache of @Subscribe methods per subscriber class, and the state of one search for them.
 */
public final class SubscriberMethodFinder {

    /**
     * A ConcurrentHashMap, so lookups and puts from several threads need no outer lock.
     */
    public static final ConcurrentHashMap<Class<?>, List<SubscriberMethod>> METHOD_CACHE =
            new ConcurrentHashMap<>();

    private SubscriberMethodFinder() {
    }

    public static FindState prepareFindState() {
        return new FindState();
    }

    /**
     * The copy comes before the clears, because clearing the state afterwards would otherwise
     * empty the returned list as well.
     */
    public static ArrayList<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        ArrayList<SubscriberMethod> methods = new ArrayList<>(findState.subscriberMethods);
        findState.subscriberMethods.clear();
        findState.anyMethodByEventType.clear();
        findState.subscriberClassByMethodKey.clear();
        findState.clazz = null;
        return methods;
    }

    /**
     * The search walks from the subscriber class up to its super classes.
     */
    public static final class FindState {

        public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();
        /** Event type to its first method, or to this FindState once a second one was seen. */
        public final HashMap<Class<?>, Object> anyMethodByEventType = new HashMap<>();
        final HashMap<String, Class<?>> subscriberClassByMethodKey = new HashMap<>();
        public Class<?> clazz;
        public boolean skipSuperClasses;

        /**
         * False when a subclass already declared a method of this name for this event type, i.e.
         * the method is overridden and the subclass's one counts.
         */
        public boolean checkAddWithMethodSignature(Method method, Class<?> eventType) {
            String key = method.getName() + '>' + eventType.getName();
            Class<?> methodClass = method.getDeclaringClass();
            // put records this class and returns the earlier one. Because the walk goes upward, an
            // earlier subclass means this method is overridden, so the earlier entry is put back.
            // E.g. with B extends A, key onEvent>Foo is seen from B first, then from A:
            // B.isAssignableFrom(A) is false, so false is returned.
            Class<?> previous = subscriberClassByMethodKey.put(key, methodClass);
            if (previous == null || previous.isAssignableFrom(methodClass)) {
                return true;
            }
            subscriberClassByMethodKey.put(key, previous);
            return false;
        }
    }
}
