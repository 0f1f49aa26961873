package com.garlavio.p2p.views.swiprefreshview;

/**
 * 下拉刷新回调。只有 onRefresh 必须实现；拖动距离和“松开即可刷新”的变化按需覆盖。
 */
public abstract class OnPullRefreshListener {

    /** The user released a pull that went far enough. */
    public abstract void onRefresh();

    /** Distance in pixels that the pull has gone so far, 0 when it ends. */
    public void onPullDistance(int distance) {
    }

    /** True once releasing now would refresh. */
    public void onPullEnable(boolean enable) {
    }
}
