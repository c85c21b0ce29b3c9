/*
 * Callback that receives the adapter position of a tapped row.
 */
package app.adapter;

/**
 * Tap on a row of a {@link BaseAdapter}; only the position is passed.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
