/*
 * Draws a numeric badge. onDraw paints a filled rounded rectangle and then lets TextView draw the
 * text over it. onMeasure widens the view to at least a square, so a short number sits in a circle
 * and longer text stretches into a pill with round ends.
 */
package com.garlavio.p2p.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形角标：白色数字画在红色圆（数字较长时为圆角条）上。
 */
public class CirTextView extends TextView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CirTextView(Context context) {
        this(context, null);
    }

    public CirTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0xFFE60012);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // The 10 sp default applies only when the XML does not set android:textSize itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        int pad = (int) (getResources().getDisplayMetrics().density * 3);
        setPadding(pad, 0, pad, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 至少是个圆：宽不小于高
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // An exact width is left alone; with wrap_content, a measured 20×30 becomes 30×30.
        if (w < h && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(h, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so the short ends are fully round.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mBgPaint);
        // Background first, so the text is drawn on top of it.
        super.onDraw(canvas);
    }
}
