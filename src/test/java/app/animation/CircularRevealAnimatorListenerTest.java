/*
 * Checks that the reveal listener calls the widget's cache methods once each, in start-then-end
 * order.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.material.circularreveal.CircularRevealWidget;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircularRevealAnimatorListenerTest {

    @Test
    public void buildsTheRevealCacheOnStartAndDropsItOnEnd() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records every method called on the widget and returns null, which is
        // enough for void methods.
        CircularRevealWidget widget = (CircularRevealWidget) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CircularRevealWidget.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        CircularRevealAnimatorListener listener = new CircularRevealAnimatorListener(widget);

        // A null animator is passed, so the listener may use only its widget.
        listener.onAnimationStart(null);
        listener.onAnimationEnd(null);

        // Exact list equality fails on any extra widget call as well as on a wrong order.
        assertEquals(Arrays.asList("buildCircularRevealCache", "destroyCircularRevealCache"), calls);
    }
}
