/*
 * Builds a panel anchored to the bottom of the screen, with one wheel for each field that the
 * builder's type array turns on. It keeps a six-field date in values, clamped to the start to end
 * range (1 January 1900 to 1 January 2100 by default). After each change it rebuilds every wheel's
 * items, so a field is narrowed only while all fields before it sit at the edge of the range.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the picker library's date/time picker (com.bigkoo.pickerview.view.TimePickerView),
 * only the members this app calls: the caller's layout (if given) above one wheel per shown field
 * (year, month, day, hour, minute, second), kept within the range; {@link #returnData()} gives the
 * wheels' date and hands it to the select listener (this app's copy of the library returns it).
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder b;
    private final FrameLayout root;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] values = new int[6];
    private final Calendar start;
    private final Calendar end;
    private View customView;
    private View clickView;
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder builder) {
        this.b = builder;
        start = builder.startDate != null ? builder.startDate : yearStart(1900);
        end = builder.endDate != null ? builder.endDate : yearStart(2100);
        Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            values[i] = initial.get(FIELDS[i]);
        }
        clamp();

        root = new FrameLayout(builder.context);
        root.setBackgroundColor(builder.outSideColor);
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.outSideCancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        content.setClickable(true);
        if (builder.layoutRes != 0) {
            customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
            content.addView(customView);
        }
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final int field = i;
            WheelView wheel = new WheelView(builder.context);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setDividerType(builder.dividerType);
            wheel.setLabel(builder.labels != null && i < builder.labels.length ? builder.labels[i] : "");
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = Integer.parseInt(wheels[field].getItem(index)) - (field == 1 ? 1 : 0);
                    clamp();
                    refreshWheels();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.BOTTOM;
        root.addView(content, lp);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    if (keyBackCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        refreshWheels();
        if (customView != null && builder.customListener != null) {
            builder.customListener.customLayout(customView);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], 1, values[3], values[4], values[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void clamp() {
        Calendar c = current();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        for (int i = 0; i < 6; i++) {
            values[i] = c.get(FIELDS[i]);
        }
    }

    /** Lowest and highest value field i may take, given the fields before it. */
    private int[] bounds(int i) {
        Calendar c = current();
        int lo = c.getActualMinimum(FIELDS[i]);
        int hi = c.getActualMaximum(FIELDS[i]);
        if (i == 0) {
            lo = start.get(Calendar.YEAR);
            hi = end.get(Calendar.YEAR);
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int k = 0; k < i; k++) {
            atStart &= values[k] == start.get(FIELDS[k]);
            atEnd &= values[k] == end.get(FIELDS[k]);
        }
        if (i > 0 && atStart) {
            lo = Math.max(lo, start.get(FIELDS[i]));
        }
        if (i > 0 && atEnd) {
            hi = Math.min(hi, end.get(FIELDS[i]));
        }
        return new int[]{lo, hi};
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int[] r = bounds(i);
            int shift = i == 1 ? 1 : 0;
            List<String> items = new ArrayList<>();
            for (int v = r[0]; v <= r[1]; v++) {
                items.add(String.valueOf(v + shift));
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(values[i] - r[0]);
        }
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        clamp();
        refreshWheels();
    }

    public void setKeyBackCancelable(boolean cancelable) {
        this.keyBackCancelable = cancelable;
    }

    public void show() {
        show(null, true);
    }

    /** Adds the picker to the decor view (the builder's, or the activity's content). */
    public void show(View v, boolean withAnim) {
        // The withAnim argument is ignored, so the picker appears at once, unlike the library,
        // where true animates it in.
        clickView = v;
        if (isShowing()) {
            return;
        }
        // With no decor view set, this stub falls back to the activity's content view, unlike the
        // library, which uses the window's decor view; if neither is available, show does nothing.
        ViewGroup parent = b.decorView;
        if (parent == null && b.context instanceof Activity) {
            parent = ((Activity) b.context).findViewById(android.R.id.content);
        }
        if (parent != null) {
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.requestFocus();
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** The date on the wheels; the select listener hears it too. */
    public Date returnData() {
        Date date = current().getTime();
        if (b.timeSelectListener != null) {
            b.timeSelectListener.onTimeSelect(date, clickView);
        }
        return date;
    }
}
