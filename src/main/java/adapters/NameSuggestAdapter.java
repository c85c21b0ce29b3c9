/*
 * Wraps the given names in a plain ArrayAdapter with the platform's one-line drop-down row, whose
 * built-in filter matches names by prefix.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Drop-down suggestions of series names for the product editor's series field.
 */
public final class NameSuggestAdapter extends ArrayAdapter<String> {

    public NameSuggestAdapter(Context context, ArrayList<String> names) {
        super(context, android.R.layout.simple_dropdown_item_1line, names);
    }
}
