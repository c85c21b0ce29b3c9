/*
 * Minimal RecyclerView adapter over one row layout: subclasses bind items in convert, rows report
 * taps to an item listener and chosen child views to a child listener, and data is swapped or
 * appended with the matching change notice.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Quick RecyclerView adapter: one row layout, a list of items bound by {@link #convert}, and click listeners that
 * get the tapped position. Child views whose ids are in {@link #childClickViewIds} report to the child listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Read only when a row is created, so ids must be added before the list creates its rows; rows
     * created earlier keep their old listeners.
     */
    public final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final int layoutResId;
    private List<T> data;
    private Context context;
    private ItemClickCallback onItemClickListener;
    private ItemClickCallback onItemChildClickListener;

    protected BaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so item counting and binding never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> newData) {
        // The given list itself becomes the data, and the whole list is redrawn.
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        // Lists that may not support adding, such as fixed-size ones, are first copied into an
        // ArrayList; an ArrayList passed in earlier is extended in place.
        if (!(data instanceof ArrayList)) {
            data = new ArrayList<T>(data);
        }
        int start = data.size();
        data.addAll(more);
        // Example: with 3 rows and 2 new items, start is 3, and rows 3 and 4 are announced as
        // inserted.
        notifyItemRangeInserted(start, more.size());
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(ItemClickCallback listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Storing the context here keeps getContext() set for convert, which runs after this.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at creation, because a holder
            // is reused for different rows; NO_POSITION means the row is being removed or not yet
            // laid out, and the tap is dropped.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        for (Integer id : childClickViewIds) {
            View child = view.findViewById(id);
            // Ids that are missing from this layout are skipped.
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                        onItemChildClickListener.onItemClick(position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
