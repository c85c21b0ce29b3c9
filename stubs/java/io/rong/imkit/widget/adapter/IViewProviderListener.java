// Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.IViewProviderListener: row events of a list.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int position, T data);
}
