/*
 * Extends the support swipe-refresh layout with a push-up load-more footer, and ends both busy
 * states on its own. Every touch passes through dispatchTouchEvent before the base class sees it.
 * ACTION_DOWN records start points, and MOVE feeds trackPull and trackPush, which turn finger
 * travel into half-rate distances for the listeners. UP or CANCEL either starts a load or slides
 * the footer back. Once a refresh or load is asked for, watchForData puts an observer on the
 * RecyclerView adapter and posts a timeout, and whichever fires first calls finishBusy. finishBusy
 * stops the spinner and the loading footer.
 */
package com.garlavio.p2p.views.swiprefreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多。
 * <p>
 * Pull-to-refresh is the support SwipeRefreshLayout's own spinner. Push-to-load-more is added
 * here: when the list child cannot scroll further down and the finger keeps moving up, a footer
 * shows under the list; releasing once it is fully out calls {@link OnPushLoadMoreListener#onLoadMore()}.
 * The callers never stop the spinner or the footer themselves, so both end when the list's
 * adapter reports new data, on setLoadMore(false) / setCanLoadMore(false), or after a timeout.
 */
public class OdySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Halves finger travel: a 100 px drag gives a distance of 50.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * Milliseconds after which finishBusy runs even if the adapter never reports a change.
     */
    private static final long BUSY_TIMEOUT = 3000;

    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private boolean mCanLoadMore = true;
    private boolean mLoadingMore;
    /**
     * When true, moveFooter also shifts the list by the same amount so it rides up with the
     * footer.
     */
    private boolean mTargetScrollWithLayout;
    private boolean mOdyDefaultView = true;

    private TextView mFooter;
    /**
     * Both sizes are fixed at construction as 50 dp and 64 dp in pixels; at density 3 they are 150
     * and 192.
     */
    private final int mFooterHeight;
    private final int mPullTriggerDistance;

    /**
     * Each start Y is set on ACTION_DOWN and moved along while the list can still scroll, so a
     * distance only counts from where the list reached its edge.
     */
    private float mPullStartY;
    private float mPushStartY;
    private int mPullDistance;
    private int mPushDistance;
    /**
     * Last enable state sent to each listener, compared so onPullEnable and onPushEnable fire only
     * when the state flips.
     */
    private boolean mPullEnable;
    private boolean mPushEnable;
    /** onRefresh has been called for the current refresh. */
    private boolean mRefreshNotified;

    /**
     * The adapter the observer is registered on, kept so it can be unregistered when the adapter
     * changes or the view detaches.
     */
    private RecyclerView.Adapter mWatchedAdapter;

    private final Runnable mFinishBusy = new Runnable() {
        @Override
        public void run() {
            finishBusy();
        }
    };

    /**
     * Any kind of data change on the watched adapter ends a pending refresh or load.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            finishBusy();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            finishBusy();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            finishBusy();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            finishBusy();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            finishBusy();
        }
    };

    public OdySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public OdySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mFooterHeight = (int) (50 * density);
        mPullTriggerDistance = (int) (64 * density);
        setColorSchemeColors(0xFFFF5000);
        // The base class's own refresh callback also goes to notifyRefresh; mRefreshNotified keeps
        // it from repeating the call already made from dispatchTouchEvent.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the XML child, so SwipeRefreshLayout still takes the list as its target.
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooter.setTextColor(0xFF999999);
        // INVISIBLE only stops drawing; the footer is still laid out and translated, so the push
        // gesture works without the built-in text.
        mFooter.setVisibility(mOdyDefaultView ? VISIBLE : INVISIBLE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooter != null) {
            // Measures the footer at exactly the layout's width and mFooterHeight, the size
            // onLayout then places it at.
            mFooter.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooter != null) {
            // Just below the bottom edge: hidden until translated up by the push.
            int h = getMeasuredHeight();
            // With translationY of -distance it rises by distance; at density 3 a distance of 150
            // shows all 150 px of the footer.
            mFooter.layout(0, h, getMeasuredWidth(), h + mFooterHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        // Read before the base class handles the event, so the code after it can tell whether this
        // event started a refresh.
        boolean wasRefreshing = isRefreshing();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is kept during a running refresh so that touching again cannot cause a
                // second onRefresh.
                if (!wasRefreshing) {
                    mRefreshNotified = false;
                }
                mPullStartY = y;
                mPushStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both gestures are tracked on every move, and each returns early when it does not
                // apply.
                trackPull(y);
                trackPush(y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull that moved is reset to 0 on release, so the listener gets a closing
                // distance.
                if (mPullDistance > 0) {
                    setPullDistance(0);
                }
                // Only a release past the footer height (mPushEnable) starts a load; a shorter
                // push or a cancel slides back. During a load nothing changes here, so the loading
                // footer stays.
                if (mPushDistance > 0 && !mLoadingMore) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPushEnable) {
                        startLoadMore();
                    } else {
                        resetFooter();
                    }
                }
                break;
        }
        // The base class still gets every event, so its spinner gesture works as usual.
        boolean handled = super.dispatchTouchEvent(ev);
        // A released pull starts the spinner here; tell the listener now rather than when the
        // spinner's animation ends.
        if (!wasRefreshing && isRefreshing()) {
            notifyRefresh();
        }
        return handled;
    }

    private void notifyRefresh() {
        // Makes onRefresh run once per refresh, whichever of the two paths reaches here first.
        if (mRefreshNotified) {
            return;
        }
        mRefreshNotified = true;
        if (mPullListener != null) {
            mPullListener.onRefresh();
        }
        watchForData();
    }

    private void trackPull(float y) {
        if (mPullListener == null || isRefreshing() || !isEnabled()) {
            return;
        }
        // While the list can still scroll up, the start follows the finger. If the list hits its
        // top at y 500 and the finger reaches 700, the pull is (700 - 500) * 0.5 = 100.
        if (canChildScrollUp()) {
            mPullStartY = y;
            return;
        }
        setPullDistance(Math.max(0, (int) ((y - mPullStartY) * DRAG_RATE)));
    }

    private void setPullDistance(int distance) {
        mPullDistance = distance;
        mPullListener.onPullDistance(distance);
        // Strictly greater: with a trigger of 192, a distance of 193 enables.
        boolean enable = distance > mPullTriggerDistance;
        if (enable != mPullEnable) {
            mPullEnable = enable;
            mPullListener.onPullEnable(enable);
        }
    }

    private void trackPush(float y) {
        View target = getTarget();
        if (mPushListener == null || !mCanLoadMore || mLoadingMore || isRefreshing() || target == null || mFooter == null) {
            return;
        }
        // True while the list is not at its bottom, so the start is moved along and no push is
        // counted yet.
        if (target.canScrollVertically(1)) {
            mPushStartY = y;
            return;
        }
        // Upward travel is positive and clamped to 0..2 footer heights. With a 150 px footer, 400
        // px up gives 200 and 700 px up gives 300.
        int distance = (int) ((mPushStartY - y) * DRAG_RATE);
        setPushDistance(Math.max(0, Math.min(distance, mFooterHeight * 2)));
    }

    private void setPushDistance(int distance) {
        mPushDistance = distance;
        moveFooter(distance);
        // Enabled once the footer is fully out, the same threshold the release check in
        // dispatchTouchEvent relies on.
        boolean enable = distance >= mFooterHeight;
        mFooter.setText(enable ? "松开加载更多" : "上拉加载更多");
        if (mPushListener != null) {
            mPushListener.onPushDistance(distance);
            if (enable != mPushEnable) {
                mPushEnable = enable;
                mPushListener.onPushEnable(enable);
            }
        }
    }

    private void moveFooter(int distance) {
        if (mFooter == null) {
            return;
        }
        // Cancels any running slide-back first, or its animation would overwrite the translation
        // set here.
        mFooter.animate().cancel();
        mFooter.setTranslationY(-distance);
        View target = getTarget();
        if (target != null && mTargetScrollWithLayout) {
            target.animate().cancel();
            target.setTranslationY(-distance);
        }
    }

    private void startLoadMore() {
        // Footer first, then the listener, then the timeout, so the loading state shows before
        // onLoadMore runs.
        showLoadingFooter();
        if (mPushListener != null) {
            mPushListener.onLoadMore();
        }
        watchForData();
    }

    private void showLoadingFooter() {
        // Set first: this blocks trackPush and the release branch until the load ends.
        mLoadingMore = true;
        if (mFooter != null) {
            moveFooter(mFooterHeight);
            mFooter.setText("正在加载...");
        }
    }

    private void resetFooter() {
        // Clears the push state and reports disable and distance 0 before animating. The list is
        // animated back too, even if it never moved.
        mPushDistance = 0;
        if (mPushEnable && mPushListener != null) {
            mPushEnable = false;
            mPushListener.onPushEnable(false);
        }
        mPushEnable = false;
        if (mPushListener != null) {
            mPushListener.onPushDistance(0);
        }
        if (mFooter != null) {
            mFooter.animate().translationY(0).setDuration(200).start();
            View target = getTarget();
            if (target != null) {
                target.animate().translationY(0).setDuration(200).start();
            }
        }
    }

    /**
     * The list child (SwipeRefreshLayout's target): the first child that is neither the spinner
     * nor the footer.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinner is recognised by its class's simple name, the footer by identity; the
            // first remaining child is the list.
            if (child != mFooter && !"CircleImageView".equals(child.getClass().getSimpleName())) {
                return child;
            }
        }
        return null;
    }

    /**
     * After a refresh or load-more has been asked for: the next change of the list's data ends
     * it, and the timeout ends it anyway (a failed request changes nothing).
     */
    private void watchForData() {
        View target = getTarget();
        // Only a RecyclerView target has an adapter to watch; for any other target, only the
        // timeout ends the busy state.
        RecyclerView.Adapter adapter = target instanceof RecyclerView ? ((RecyclerView) target).getAdapter() : null;
        // The observer is moved only when the adapter differs, so it sits on one adapter at a
        // time.
        if (adapter != mWatchedAdapter) {
            if (mWatchedAdapter != null) {
                mWatchedAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mWatchedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
        }
        // Removing before posting restarts the 3 s window from the latest request.
        removeCallbacks(mFinishBusy);
        postDelayed(mFinishBusy, BUSY_TIMEOUT);
    }

    private void finishBusy() {
        removeCallbacks(mFinishBusy);
        if (isRefreshing()) {
            setRefreshing(false);
        }
        // Reset so that the next refresh notifies the listener again.
        mRefreshNotified = false;
        if (mLoadingMore) {
            setLoadMore(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timeout and the adapter observer from reaching this view after it leaves the
        // window.
        removeCallbacks(mFinishBusy);
        if (mWatchedAdapter != null) {
            mWatchedAdapter.unregisterAdapterDataObserver(mDataObserver);
            mWatchedAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /**
     * true shows the loading footer (without calling onLoadMore); false ends loading and hides it.
     */
    public void setLoadMore(boolean loadMore) {
        if (loadMore) {
            if (!mLoadingMore) {
                showLoadingFooter();
            }
        } else if (mLoadingMore || mPushDistance > 0) {
            mLoadingMore = false;
            resetFooter();
        }
    }

    /**
     * Whether pushing at the bottom loads more; false also ends a load in progress.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (!canLoadMore) {
            setLoadMore(false);
        }
    }

    /** Background colour of the refresh spinner's circle (alpha included). */
    public void setHeaderViewBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /** Whether the list moves up together with the load-more footer. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /** Whether the built-in footer text ("上拉加载更多" …) is shown. */
    public void setOdyDefaultView(boolean odyDefaultView) {
        mOdyDefaultView = odyDefaultView;
        if (mFooter != null) {
            mFooter.setVisibility(odyDefaultView ? VISIBLE : INVISIBLE);
        }
    }
}
