/*
 * Feeds a drop-down from a list of map places and shows each one as its name and address. Only the
 * name goes into the text field when an entry is chosen.
 */
package app.shop.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welberix.buyfriends.ui.activity.MapActivity;

import java.util.List;

/**
 * Drop-down of the map search: the places of the last POI search, in the order the search gave them (a click
 * indexes that list), so the filter keeps every entry.
 */
public final class PoiSuggestionAdapter extends ArrayAdapter<PoiInfo> {
    private final List<PoiInfo> places;

    public PoiSuggestionAdapter(MapActivity activity, List<PoiInfo> places) {
        super(activity, android.R.layout.simple_dropdown_item_1line, places);
        this.places = places;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled row when one is given. Rows are read straight from places, the same
        // list passed to the base class.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        PoiInfo place = places.get(position);
        // Two spaces separate the name from the address; a null address appears as the text null
        // through string concatenation.
        view.setText(place.getName() + "  " + place.getAddress());
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread and ignores the typed text.
                FilterResults results = new FilterResults();
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This name is what replaces the typed text when an entry is picked.
                return ((PoiInfo) resultValue).getName();
            }
        };
    }
}
