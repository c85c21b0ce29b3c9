/*
 * Checks that FillBlankView paints with correctColor only when the text given to setText equals
 * the answer held in its text field, and with wrongColor otherwise. For example, "ABCE" differs
 * from "ABCD" in the last character and gets wrongColor, and setting "ABCD" afterwards switches to
 * correctColor. A plain Application is used so the app's own start-up does not run.
 */
package com.welberix.buyfriends.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FillBlankViewTest {

    @Test
    public void aFilledAnswerTakesTheCorrectColourOnlyWhenItMatches() {
        FillBlankView view = new FillBlankView(RuntimeEnvironment.getApplication());
        view.text = "ABCD";
        view.setText("ABCE");
        assertEquals(view.wrongColor, view.textPaint.getColor());
        view.setText("ABCD");
        assertEquals(view.correctColor, view.textPaint.getColor());
    }
}
