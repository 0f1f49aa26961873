/*
 * Binds children from a ListAdapter and places them left to right, wrapping to a new row when the
 * next child would pass the content width. Measuring and layout share that wrap rule. Subclasses
 * cap the shown rows through getMaxRows and get the full row count through onRowsLaidOut.
 */
package com.garlavio.p2p.views.flowTagLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子 View 从左到右排列，放不下时换行。子 View 由 adapter 提供，
 * adapter 的 notifyDataSetChanged 会重新绑定（已有的子 View 作为 convertView 复用）。
 */
public class FlowTagLayout extends ViewGroup {

    private ListAdapter mAdapter;
    /**
     * Kept as a field so the same observer can later be unregistered from an old adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from still reloading this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        // Clearing first keeps the old adapter's views from being handed to the new one as
        // convertView.
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void reloadData() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // Child i is offered as convertView; if the adapter returns it, it was rebound in
            // place.
            View view = mAdapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    // A different view replaces child i at the same index, which keeps adapter
                    // order.
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        if (getChildCount() > count) {
            // Extra children after a shrink are dropped: 5 children and a count of 3 remove 2,
            // starting at index 3.
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    /** How many rows are shown; the rest are laid out with no size. */
    protected int getMaxRows() {
        return Integer.MAX_VALUE;
    }

    /** Called at the end of each layout with the number of rows all children need. */
    protected void onRowsLaidOut(int rowCount) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width sets no limit, so all children stay on one row.
        int maxLine = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used sizes are 0, so each child may take the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps a child wider than the line on its own row instead of
            // opening empty rows. With maxLine 300, widths 120, 120 and 120 give rows of 240 and
            // 120.
            if (rows == 0 || (lineWidth > 0 && lineWidth + cw > maxLine)) {
                // A finished row adds its height only if it is among the shown rows.
                if (rows > 0 && rows <= getMaxRows()) {
                    height += lineHeight;
                }
                rows++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            if (rows <= getMaxRows()) {
                // Only shown rows widen the layout; with one shown row, that example measures 240
                // wide.
                usedWidth = Math.max(usedWidth, lineWidth);
            }
        }
        if (rows > 0 && rows <= getMaxRows()) {
            // The last row is closed here, because the loop only closes a row when the next one
            // opens.
            height += lineHeight;
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within an AT_MOST or EXACTLY spec.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the measured width, with x minus the left padding playing lineWidth. Rows therefore
        // break where onMeasure broke them, unless the width was measured as unspecified.
        int maxLine = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rows = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rows == 0 || (x > getPaddingLeft() && x - getPaddingLeft() + cw > maxLine)) {
                if (rows > 0) {
                    y += lineHeight;
                }
                rows++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            if (rows <= getMaxRows()) {
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, 0, 0);
            }
            // x and the row count keep advancing for hidden children, so rows ends as the number
            // all children need.
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        onRowsLaidOut(rows);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
