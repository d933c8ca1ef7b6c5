/*
 * Paints a white rounded card with a drop shadow behind its children, inset on each side by the
 * shadow radius so most of the blur stays inside the bounds. The shadow radius, corner radius and
 * vertical offset are read from resources once in the constructor and do not change afterwards.
 */
package com.belsaren.health.project.tool.control.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belsaren.health.project.R;

/**
 * Container that draws a soft rounded shadow behind its children (a card with a shadow).
 */
public class ShadowContainerView extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;
    private final float shadowDy;

    public ShadowContainerView(Context context) {
        this(context, null);
    }

    public ShadowContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = getResources().getDimension(R.dimen.padding_6);
        cornerRadius = getResources().getDimension(R.dimen.padding_10);
        shadowDy = getResources().getDimension(R.dimen.padding_2);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowDy, getResources().getColor(R.color.color_44979797));
        // A software layer makes setShadowLayer apply to the rounded rectangle, a shape rather
        // than text, on all API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The card is drawn only when there is at least one child.
        if (getChildCount() > 0) {
            // Example: a 300x200 view with a 6 px shadow radius gets a card from (6, 6) to (294,
            // 194).
            rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        // The children are drawn after the card, so they appear on top of it.
        super.dispatchDraw(canvas);
    }
}
