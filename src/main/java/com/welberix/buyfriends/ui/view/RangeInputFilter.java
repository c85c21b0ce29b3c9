/*
 * Input filter that keeps an edit only if the resulting text parses as an integer from 0 to
 * 1000000; null accepts the change, an empty string drops it.
 */
package com.welberix.buyfriends.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter {
	public final int minValue;
	public final int maxValue;

    public RangeInputFilter() {
		this.minValue = Integer.parseInt("0");
		this.maxValue = Integer.parseInt("1000000");
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The new characters are spliced between the untouched head and tail of dest. Empty
			// text, a lone sign or too many digits fail to parse and are rejected.
			int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
			if (isInRange(minValue, maxValue, input)) {
				return null;
			}
		} catch (NumberFormatException ignored) { }
		return "";
	}
	
	private boolean isInRange(int from, int to, int value) {
		// Bounds may be given in either order.
		return to > from ? value >= from && value <= to : value >= to && value <= from;
	}
}
