/*
 * Checks RangeInputFilter as an input filter on a field. type() calls filter as if typed were
 * appended at the end of existing, where null means the input is kept unchanged and an empty
 * string means it is dropped. The cases bound the accepted range: 999995 and 1000000 pass and
 * 10000001 is dropped, so the limit lies from 1000000 up to below 10000001. A leading minus and a
 * letter are dropped.
 */
package com.welberix.buyfriends.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeInputFilterTest {

    private CharSequence type(String typed, String existing) {
        // Start and end both equal the existing length, so the insertion point is the end of the
        // text and nothing is replaced.
        return new RangeInputFilter().filter(typed, 0, typed.length(), new SpannableString(existing), existing.length(), existing.length());
    }

    @Test
    public void keepsNumbersInsideTheRangeAndDropsTheRest() {
        assertNull(type("5", "99999"));
        assertNull(type("0", "100000"));
        assertEquals("", type("1", "1000000"));
        assertEquals("", type("-", ""));
        assertEquals("", type("a", "12"));
    }
}
