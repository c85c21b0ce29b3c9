/*
 * Shows each search-history string as a padded text chip. A tap reports the chip's current adapter
 * position to an ItemClickCallback, and the caller looks up the string itself.
 */
package app.shop.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickCallback;

import com.welberix.buyfriends.ui.activity.SearchActivity;

import java.util.List;

/**
 * Search history chips; {@link #items} may be null (no history).
 */
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ChipHolder> {
    public List<String> items;
    private final SearchActivity activity;
    private ItemClickCallback listener;

    public HistoryAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public void setOnRecycleItemClickListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(activity);
        // 8dp left and right and 4dp top and bottom, converted with the screen density.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        chip.setBackgroundColor(0xFFF2F2F2);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChipHolder holder, int position) {
        // Only reached when items is non-null, because getItemCount returns 0 otherwise.
        holder.chip.setText(items.get(position));
        holder.chip.setOnClickListener(v -> {
            // The position is read at click time, so a chip that has moved reports where it is
            // now. NO_POSITION, which appears while the row is being removed or laid out, is
            // ignored.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class ChipHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ChipHolder(TextView chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
