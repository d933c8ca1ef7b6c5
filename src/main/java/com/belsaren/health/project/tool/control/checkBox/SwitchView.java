/*
 * Drawing reads only the checked flag and three colours, and each setter for them invalidates, so
 * the next frame shows the change. Taps follow the normal View click path: onTouchEvent passes the
 * gesture to View, which calls performClick, and performClick flips the state and notifies the
 * listener. When clicks are disabled, both steps stop early.
 */
package com.belsaren.health.project.tool.control.checkBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * Toggle switch: a rounded track (select colour when on, background colour when off) with a round
 * thumb at the right (on) or left (off). A tap flips it and tells the listener; setChecked does
 * not. With setIsClickEvent(false) taps are ignored.
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked = false;
    private boolean isClickEvent = true;
    private int mSelectColor;
    private int bgColor;
    private int circleColor;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectColor = getResources().getColor(R.color.theme_color);
        bgColor = getResources().getColor(R.color.color_e2e2e2);
        circleColor = getResources().getColor(R.color.white);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is padding_44 by padding_26. resolveSize lets an exact layout size win
        // and caps the default under an AT_MOST limit.
        int w = resolveSize((int) getResources().getDimension(R.dimen.padding_44), widthMeasureSpec);
        int h = resolveSize((int) getResources().getDimension(R.dimen.padding_26), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The radius is half the height, so the track ends are semicircles. The thumb radius is
        // 0.4 of the height: for h=26, r=13 and the thumb is 10.4, leaving a 2.6 px margin around
        // it.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? mSelectColor : bgColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(circleColor);
        float thumb = r - h / 10f;
        // The thumb centre sits r from the chosen end, so it shares its centre with that rounded
        // end.
        canvas.drawCircle(checked ? w - r : r, r, thumb, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickEvent) {
            // Returning false lets the touch fall through to the parents, so no press state or
            // click is produced.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener set on the view before the state flips, so
        // that listener still sees the old value through isChecked.
        boolean handled = super.performClick();
        // A click that arrives by another route, such as a direct performClick call, does not
        // toggle the switch while clicks are disabled.
        if (!isClickEvent) {
            return handled;
        }
        checked = !checked;
        invalidate();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.OnCheckedChanged(checked);
        }
        return true;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state without calling the listener, so code inside the listener can set the state
     * back without looping.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setIsClickEvent(boolean isClickEvent) {
        this.isClickEvent = isClickEvent;
    }

    public void setmSelectColor(int mSelectColor) {
        this.mSelectColor = mSelectColor;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean checked);
    }
}
