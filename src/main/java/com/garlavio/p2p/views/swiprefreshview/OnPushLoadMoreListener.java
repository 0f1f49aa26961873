package com.garlavio.p2p.views.swiprefreshview;

/**
 * 上拉加载更多回调。只有 onLoadMore 必须实现；推动距离和“松开即可加载”的变化按需覆盖。
 */
public abstract class OnPushLoadMoreListener {

    /** The user released a push at the bottom of the list that went far enough. */
    public abstract void onLoadMore();

    /** Distance in pixels that the push has gone so far, 0 when it ends. */
    public void onPushDistance(int distance) {
    }

    /** True once releasing now would load more. */
    public void onPushEnable(boolean enable) {
    }
}
