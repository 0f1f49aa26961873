/*
 * Uses the FlowTagLayout hooks: getMaxRows limits the shown rows to one unless expanding, and
 * onRowsLaidOut reports to a listener whether all tags need more than one row.
 */
package com.garlavio.p2p.views.flowTagLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可收起的流式标签布局：收起时只显示第一行，展开时显示全部。
 * 每次布局完成后告诉监听者标签是否超过一行（即是否需要“更多/收起”按钮）。
 */
public class ExpandableFlowTagLayout extends FlowTagLayout {

    /**
     * Starts false, so the layout stays collapsed until setNeedExpanding(true).
     */
    private boolean mNeedExpanding;
    private OnLayoutCompletedListener mOnLayoutCompletedListener;

    public ExpandableFlowTagLayout(Context context) {
        super(context);
    }

    public ExpandableFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true shows every row, false only the first one. */
    public void setNeedExpanding(boolean needExpanding) {
        // Layout is requested only on a real change, so repeated calls with the same value cost
        // nothing.
        if (mNeedExpanding != needExpanding) {
            mNeedExpanding = needExpanding;
            requestLayout();
        }
    }

    public void setOnLayoutCompletedListener(OnLayoutCompletedListener listener) {
        mOnLayoutCompletedListener = listener;
    }

    @Override
    protected int getMaxRows() {
        return mNeedExpanding ? Integer.MAX_VALUE : 1;
    }

    @Override
    protected void onRowsLaidOut(int rowCount) {
        if (mOnLayoutCompletedListener != null) {
            // rowCount counts every row the tags need, not only the shown ones, so a collapsed
            // layout still reports overflow.
            mOnLayoutCompletedListener.onLayoutCompleted(rowCount > 1);
        }
    }

    public interface OnLayoutCompletedListener {
        /**
         * @param overflow true when the tags need more than one row, so collapsing hides some
         */
        void onLayoutCompleted(boolean overflow);
    }
}
