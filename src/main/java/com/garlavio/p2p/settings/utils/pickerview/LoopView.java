/*
 * Keeps all scrolling in one pixel offset, mScroll; onDraw lays out the rows around it. A drag
 * moves mScroll directly. Lifting the finger snaps a target to a whole row and animates there with
 * smoothScrollTo. When the animation ends, onStopped folds the offset back into range, updates
 * mSelected and notifies the listener. stopAnimation removes the animator's listeners before
 * cancelling, so an interrupted scroll never reaches onStopped. Only an animation that runs to its
 * end selects an item.
 */
package com.garlavio.p2p.settings.utils.pickerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * 滚轮选择器：中间一行为选中项，上下各显示三项。手指拖动、甩动或点击某一项都会滚动，
 * 停下后对齐到最近的一项并回调 {@link LoopListener#onItemSelect(int)}。默认首尾相连循环，
 * setNotLoop() 之后停在两端。
 */
public class LoopView extends View {

    /**
     * Sets the measured height of the view in rows.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint();
    /**
     * Row height is 2.2 times the centre text size. For example, 18sp at scale 3 is 54px, 54 * 2.2
     * = 118.8, and the cast keeps 118.
     */
    private final int mItemHeight;
    /**
     * The distance a finger must move from its down point before the gesture counts as a drag
     * rather than a tap.
     */
    private final int mTouchSlop;

    /**
     * setArrayList stores the list it is given, so onDraw reads that same list object.
     */
    private ArrayList<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    private LoopListener mListener;
    /**
     * Index last shown by setInitPosition or reported by onStopped. The listener fires only when
     * onStopped reaches a different index.
     */
    private int mSelected;
    /** Scroll position in pixels: the centre row shows item mScroll / mItemHeight. */
    private float mScroll;

    /**
     * mLastY tracks the previous move for incremental scrolling; mDownY anchors the slop test.
     */
    private float mLastY;
    private float mDownY;
    private boolean mDragged;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaintCenter.setTextSize(textSize);
        mPaintCenter.setColor(0xFF313131);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextSize(textSize * .85f);
        mPaintOuter.setColor(0xFFAFAFAF);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(0xFFC5C5C5);
        mItemHeight = (int) (textSize * 2.2f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setArrayList(ArrayList<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Keeps the current selection when it still fits, otherwise moves to the last item. For
        // example, selection 5 with a new 3-item list becomes 2. An empty list gives 0.
        setInitPosition(Math.min(mSelected, Math.max(0, mItems.size() - 1)));
    }

    /** Shows the item at this index in the centre row, without calling the listener. */
    public void setInitPosition(int position) {
        stopAnimation();
        // Only negative positions are raised to 0 here.
        mSelected = Math.max(0, position);
        // Places row mSelected exactly on the centre line.
        mScroll = mSelected * mItemHeight;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    /** The wheel stops at the first and last item instead of wrapping around. */
    public void setNotLoop() {
        mLoop = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows plus vertical padding; resolveSize lets an exact or at-most parent constraint
        // win.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mItems.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaintLine);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaintLine);
        if (n == 0) {
            return;
        }
        // Rows drawn on each side of the centre. For example, height 826 with rows of 118 gives
        // centerY 413; ceil(413 / 118) = 4, plus 1 = 5, enough to fill partially visible rows.
        int half = (int) Math.ceil(getHeight() / 2f / mItemHeight) + 1;
        // floor keeps negative offsets correct: mScroll -10 gives base -1, not 0.
        int base = (int) Math.floor(mScroll / mItemHeight);
        for (int i = base - half; i <= base + half; i++) {
            int index = i;
            if (mLoop) {
                // Wraps negative indices too. For example, i = -1 with n = 10 gives ((-1 % 10) +
                // 10) % 10 = 9.
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            // Row i sits i rows below the centre, shifted up by the offset; with mScroll = 2 * h,
            // row 2 lands exactly on the centre.
            float y = centerY + i * mItemHeight - mScroll;
            float distance = Math.abs(y - centerY);
            // Only the row within half a row height of the centre uses the dark, larger paint.
            Paint paint = distance < mItemHeight / 2f ? mPaintCenter : mPaintOuter;
            // 越远越淡
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (centerY + mItemHeight))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(mItems.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view consumes no touches, so the events go elsewhere.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mDownY = y;
                mLastY = y;
                mDragged = false;
                // Stops a scrolling parent from taking over the gesture while the wheel is being
                // moved.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - mDownY) > mTouchSlop) {
                    mDragged = true;
                }
                // Moving the finger up (y decreasing) raises mScroll, which brings later items to
                // the centre.
                mScroll = clamp(mScroll + mLastY - y);
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (mDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Velocity is in px/s, and the wheel coasts a quarter second's worth. For
                    // example, a fling up at -2000 px/s adds 500 px.
                    target = mScroll - mVelocityTracker.getYVelocity() * 0.25f;
                } else {
                    // 点击某一项：把它滚到中间
                    target = mScroll + (y - getHeight() / 2f);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Rounds to the nearest whole row before clamping. In loop mode the target may lie
                // outside 0..n-1 rows, and onStopped folds it back.
                smoothScrollTo(clamp(Math.round(target / mItemHeight) * (float) mItemHeight));
                break;
        }
        return true;
    }

    private float clamp(float scroll) {
        if (mLoop) {
            return scroll;
        }
        // Without looping, the offset stays between the first row (0) and the last ((n - 1) * row
        // height).
        return Math.max(0, Math.min(scroll, (mItems.size() - 1) * (float) mItemHeight));
    }

    private void smoothScrollTo(float target) {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(mScroll, target);
        // 150 ms plus a quarter of a millisecond per pixel, capped at 600 ms. For example, 500 px
        // takes 150 + 125 = 275 ms.
        mAnimator.setDuration(Math.min(600, 150 + (long) Math.abs(target - mScroll) / 4));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame overwrites mScroll, so the snap target must be computed
                // before starting.
                mScroll = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onStopped();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // mAnimator is cleared before cancel, so nothing the cancel triggers sees a
            // half-stopped animator.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private void onStopped() {
        mAnimator = null;
        int n = mItems.size();
        if (n == 0) {
            return;
        }
        // Snaps to the nearest row. In loop mode an index of -1 with n = 10 becomes 9, and mScroll
        // is reset to 9 rows so it never grows without bound.
        int index = Math.round(mScroll / mItemHeight);
        index = mLoop ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        mScroll = index * mItemHeight;
        invalidate();
        // Repeated stops on the same item do not call the listener again.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelect(index);
            }
        }
    }
}
