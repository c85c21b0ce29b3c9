// Stand-in for RongCloud IMKit's io.rong.imkit.widget.refresh.constant.RefreshState: the finished states.
package io.rong.imkit.widget.refresh.constant;

public enum RefreshState {
    RefreshFinish, LoadFinish
}
