package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the calendar view library's month view (com.haibin.calendarview.CalendarView), only
 * the members this app calls: it draws one month (a week-day header and six weeks), marks the
 * selected day and the days of the delegate's dot list, moves between months within its range and
 * reports a tapped day and each month change to its listeners.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** true: the day can't be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_SUN = {"S", "M", "T", "W", "T", "F", "S"};
    private static final String[] WEEK_MON = {"M", "T", "W", "T", "F", "S", "S"};

    private final CalendarViewDelegate delegate = new CalendarViewDelegate();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shownYear;
    private int shownMonth;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar today = today();
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = today;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public CalendarViewDelegate getDelegate() {
        return delegate;
    }

    public void setSelectSingleMode() {
        delegate.singleSelect = true;
    }

    public void setWeekStarWithSun() {
        delegate.weekStartWithSun = true;
        invalidate();
    }

    public void setWeekStarWithMon() {
        delegate.weekStartWithSun = false;
        invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        delegate.minDate = new Calendar(minYear, minMonth, minDay);
        delegate.maxDate = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        // The two lunar colours are ignored, as no lunar text is drawn here, unlike the library's
        // month view, which draws a lunar date under each day.
        delegate.curDayTextColor = curDayTextColor;
        delegate.curMonthTextColor = curMonthTextColor;
        delegate.otherMonthTextColor = otherMonthTextColor;
        invalidate();
    }

    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        // selectedLunarTextColor is ignored for the same reason.
        delegate.selectedThemeColor = selectedThemeColor;
        delegate.selectedTextColor = selectedTextColor;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        delegate.selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        delegate.interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        delegate.monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        // The year of the month shown, while the library's getCurYear and getCurMonth give the
        // year and month of today.
        return shownYear;
    }

    public int getCurMonth() {
        return shownMonth;
    }

    /** Shows the month of the given day and selects it; the select listener hears it only if invokeListener. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // smoothScroll is ignored: the month changes at once, where the library can animate the
        // scroll to it.
        Calendar c = new Calendar(year, month, day);
        if (!delegate.inRange(c)) {
            return;
        }
        selected = c;
        showMonth(year, month);
        if (invokeListener && delegate.selectListener != null) {
            delegate.selectListener.onCalendarSelect(c, false);
        }
        invalidate();
    }

    public void scrollToPre() {
        int y = shownMonth == 1 ? shownYear - 1 : shownYear;
        int m = shownMonth == 1 ? 12 : shownMonth - 1;
        if (y * 12 + m >= delegate.minDate.getYear() * 12 + delegate.minDate.getMonth()) {
            showMonth(y, m);
        }
    }

    public void scrollToNext() {
        int y = shownMonth == 12 ? shownYear + 1 : shownYear;
        int m = shownMonth == 12 ? 1 : shownMonth + 1;
        if (y * 12 + m <= delegate.maxDate.getYear() * 12 + delegate.maxDate.getMonth()) {
            showMonth(y, m);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (changed && delegate.monthChangeListener != null) {
            delegate.monthChangeListener.onMonthChange(year, month);
        }
    }

    /** The seven days of the week that holds the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        int first = delegate.weekStartWithSun ? java.util.Calendar.SUNDAY : java.util.Calendar.MONDAY;
        while (c.get(java.util.Calendar.DAY_OF_WEEK) != first) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The 42 days shown for the current month (leading and trailing days of the next months). */
    private List<Calendar> gridDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int first = delegate.weekStartWithSun ? java.util.Calendar.SUNDAY : java.util.Calendar.MONDAY;
        while (c.get(java.util.Calendar.DAY_OF_WEEK) != first) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            days.add(new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private float cell() {
        return 44 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (cell() * 7);
        }
        int height = (int) (cell() * 7);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / 7f;
        float ch = getHeight() / 7f;
        paint.setTextSize(ch * 0.35f);
        String[] names = delegate.weekStartWithSun ? WEEK_SUN : WEEK_MON;
        paint.setColor(delegate.otherMonthTextColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(names[i], cw * i + cw / 2, ch * 0.6f, paint);
        }
        Calendar today = today();
        List<Calendar> days = gridDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar d = days.get(i);
            float cx = cw * (i % 7) + cw / 2;
            float cy = ch * (i / 7 + 1) + ch / 2;
            boolean isSelected = d.equals(selected);
            if (isSelected) {
                paint.setColor(delegate.selectedThemeColor);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.42f, paint);
                paint.setColor(delegate.selectedTextColor);
            } else if (d.getMonth() != shownMonth || !delegate.inRange(d)) {
                paint.setColor(delegate.otherMonthTextColor);
            } else if (d.equals(today)) {
                paint.setColor(delegate.curDayTextColor);
            } else {
                paint.setColor(delegate.curMonthTextColor);
            }
            canvas.drawText(String.valueOf(d.getDay()), cx, cy + paint.getTextSize() / 3, paint);
            if (CalendarUtils.hasDot(delegate.dotList, d.getYear(), d.getMonth(), d.getDay())) {
                paint.setColor(isSelected ? delegate.selectedTextColor : delegate.selectTextDotColor);
                canvas.drawCircle(cx, cy + ch * 0.3f, ch * 0.05f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: a swipe does not change the month here, unlike the library, whose
        // month pages swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        if (row < 0 || row > 5 || col < 0 || col > 6) {
            return true;
        }
        onDayClicked(gridDays().get(row * 7 + col));
        return true;
    }

    /** A tap on a day: intercepted, out of range, or selected (the month follows the day). */
    void onDayClicked(Calendar day) {
        if (delegate.interceptListener != null && delegate.interceptListener.onCalendarIntercept(day)) {
            delegate.interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (!delegate.inRange(day)) {
            if (delegate.selectListener != null) {
                delegate.selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = day;
        showMonth(day.getYear(), day.getMonth());
        invalidate();
        if (delegate.selectListener != null) {
            delegate.selectListener.onCalendarSelect(day, true);
        }
    }
}
