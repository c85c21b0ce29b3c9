/*
 * Flattens a province-to-cities map into one row list for a RecyclerView. A parallel list of row
 * types picks each row's view type and decides whether the row is clickable. Province rows are
 * plain headers. Tapping a city row passes its name to the listener, whose default action stores
 * it as the last city and closes the picker.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import city.CityDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * City picker list: each province as a header row followed by its cities.
 */
public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.RowHolder> {
    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;

    /**
     * rows and types are parallel: index i in both describes adapter position i, and setCities
     * rebuilds the two together.
     */
    private final List<String> rows = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private CityItemClickListener listener;

    /**
     * A tapped city becomes {@link CityDataSource#lastCity}; the picker then closes with result 2023.
     */
    public interface CityItemClickListener {
        default void onCityClick(View view, String city) {
            // If the view's context is not itself an Activity, only lastCity is set and no screen
            // is closed.
            Context context = view.getContext();
            CityDataSource.getInstance(context).lastCity = city;
            if (context instanceof Activity) {
                ((Activity) context).setResult(2023);
                ((Activity) context).finish();
            }
        }
    }

    public void setCities(HashMap<String, ArrayList<String>> cities) {
        rows.clear();
        types.clear();
        // The TreeMap sorts provinces in natural String order, while cities keep their list order.
        // Example: {B=[b1], A=[a1, a2]} gives rows A, a1, a2, B, b1 with types 0, 1, 1, 0, 1. Keys
        // and city lists must be non-null.
        for (Map.Entry<String, ArrayList<String>> entry : new TreeMap<>(cities).entrySet()) {
            rows.add(entry.getKey());
            types.add(TYPE_PROVINCE);
            for (String city : entry.getValue()) {
                rows.add(city);
                types.add(TYPE_CITY);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CityItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is 12dp left and right and 6dp top and bottom; at density 2 that is 24px and
        // 12px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        // Styling is set once, when the holder is created. This works because a holder is only
        // reused for rows of the same view type.
        if (viewType == TYPE_PROVINCE) {
            text.setBackgroundColor(0xFFF2F2F2);
        }
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final String name = rows.get(position);
        holder.text.setText(name);
        if (types.get(position) == TYPE_CITY) {
            // The name is captured at bind time, and setCities rebinds every row through
            // notifyDataSetChanged. With a null listener, taps do nothing.
            holder.text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCityClick(v, name);
                }
            });
        } else {
            holder.text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
