/*
 * Joins three NumPickView wheels (day, hour, minute) into one date-time selection. The hour and
 * minute columns are cut to the configured bounds only on the first or last day and the first or
 * last hour. Picking a day runs astrictHour, which rebuilds the hour list as startHour..stopHour
 * or as the full 0..23, and picking an hour runs astrictMinute the same way for minutes. The
 * selected indices and lists are shared across these steps, and getHour and getMinute add back the
 * offset of a cut list.
 */
package com.belsaren.health.project.tool.control.rests;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordBehaviorNumPickView extends RelativeLayout {
    @BindView(R.id.view_record_date)
    NumPickView viewRecordDate;
    @BindView(R.id.view_record_hour)
    NumPickView viewRecordHour;
    @BindView(R.id.view_record_minute)
    NumPickView viewRecordMinute;

    private Context context;

    private Date startDate = new Date();
    private Date stopDate = new Date();
    private int startHour = 0;
    private int stopHour = 23;
    private int startMinute = 0;
    private int stopMinute = 59;

    private int newDateIndx = 0;//当前选中天的索引
    private int newHourIndx = 0;
    private int newMinuteIndx = 0;

    /**
     * initHour compares this with the new state so that the hour wheel is repositioned only when
     * the list switches between cut and full.
     */
    private boolean islodHour = true;//上一次小时列表中是否有空格

    private int islodMinute = 0;//0:无空格 1：上空格 2：下空格

    List<String> dateList = new ArrayList<>();
    List<String> hourList = new ArrayList<>();
    List<String> minuteList = new ArrayList<>();

    public RecordBehaviorNumPickView(Context context) {
        this(context, null);
    }

    public RecordBehaviorNumPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBehaviorNumPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout, binds the wheels and chains the listeners so that a day change
     * re-limits hours and an hour change re-limits minutes.
     */
    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_record_behavior, this);
        ButterKnife.bind(this, rootView);
        // The bounds are still 0..23 here, so the cut list equals the full day, and islodHour is
        // already true, which skips any reselection.
        initHour(true);
        viewRecordDate.setOnSelectNumListener(new NumPickView.OnSelectNumListener() {
            @Override
            public void onSelected(int position) {
                newDateIndx = position;
                astrictHour();
            }
        });

        viewRecordHour.setOnSelectNumListener(new NumPickView.OnSelectNumListener() {
            @Override
            public void onSelected(int position) {
                newHourIndx = position;
                astrictMinute();
            }
        });

        viewRecordMinute.setOnSelectNumListener(new NumPickView.OnSelectNumListener() {
            @Override
            public void onSelected(int position) {
                newMinuteIndx = position;
            }
        });
    }

    //设置日期范围
    public void setDate(Date startDate, Date stopDate) {
        this.startDate = startDate;
        this.stopDate = stopDate;
        initDate();
    }

    /**
     * Cuts hours when the last day is selected and stopHour is not 23, or when the first day is
     * selected and startHour is not 0; for example, startHour 8 and stopHour 23 on the first day
     * give 08..23.
     */
    private void astrictHour() {
        boolean islod = false;
        if (stopHour != 23 && newDateIndx == dateList.size() - 1) {
            islod = true;
        }
        if (startHour != 0 && newDateIndx == 0) {
            islod = true;
        }
        initHour(islod);
    }

    /**
     * Cuts minutes when the last hour index is selected and stopMinute is not 59, or when the
     * first index is selected and startMinute is not 0.
     */
    private void astrictMinute() {

        boolean islod = false;
        if (stopMinute != 59 && newHourIndx == hourList.size() - 1) {
            islod = true;
            islodMinute = 2;
        }

        if (startMinute != 0 && newHourIndx == 0) {
            islod = true;
            islodMinute = 1;
        }

        if (!islod) {
            islodMinute = 0;
        }

        initMinute(islod);
    }


    //获取start之间的时间列表
    private void initDate() {
        // Builds one label per day from startDate to stopDate and marks the current day with the
        // localized today text; over() hands the finished list to the day wheel.
        dateList.clear();
        NumPickViewUtils.FormattingDate(startDate, stopDate, new NumPickViewUtils.OnFormattingListener() {
            @Override
            public void onformatting(Date calcDate) {

                int[] dateMonthDay = DateUtil.getYearMonthAndDayFromDate(calcDate);

                int[] today = DateUtil.getYearMonthAndDayFromDate(new Date(System.currentTimeMillis()));

                if (dateMonthDay[0] == today[0]
                        && dateMonthDay[1] == today[1]
                        && dateMonthDay[2] == today[2]) {
                    // The month index gets one added before formatting, so month index 2 and day 5
                    // give "3-5".
                    String dateStr = (dateMonthDay[1] + 1) + "-" + dateMonthDay[2];

                    dateList.add(LocaleUtils.getDateMonth(dateStr) + "（" + context.getString(R.string.today) + "）");

                } else {
                    String dateStr = (dateMonthDay[1] + 1) + "-" + dateMonthDay[2];

                    dateList.add(LocaleUtils.getDateMonth(dateStr));
                }
            }

            @Override
            public void over() {
                viewRecordDate.setmData(dateList);
                viewRecordDate.notifyDataSetChanged();
            }
        });

        // Re-applies the hour and minute limits for the current selection after the days are
        // rebuilt.
        astrictHour();
        astrictMinute();
    }

    /**
     * When the list is cut, it runs startHour..stopHour. When it switches from full to cut, the
     * wheel position is moved back by startHour: with startHour 8, full position 10 becomes index
     * 2, which is still hour 10. When it switches back to full, the index is moved forward by
     * startHour.
     */
    private void initHour(boolean islod) {
        hourList.clear();

        if (islod) {
            for (int i = startHour; i <= stopHour; i++) {
                hourList.add(repairZero(i));
            }

            if (islodHour != islod) {
                //补空格时重新设定时间选择位置
                if (stopHour != 23 && newDateIndx == dateList.size() - 1) {
                    // A position past stopHour is clamped to the last entry; with startHour 0 and
                    // stopHour 20, position 22 selects 20.
                    if (viewRecordHour.getCurrentPostion() - stopHour > 0) {
                        viewRecordHour.select(stopHour - startHour);
                    } else {
                        viewRecordHour.select(Math.max(viewRecordHour.getCurrentPostion() - startHour, 0));
                    }
                }

                if (startHour != 0 && newDateIndx == 0) {
                    if (newHourIndx - startHour > 0) {
                        viewRecordHour.select(newHourIndx - startHour);
                    } else {
                        viewRecordHour.select(0);
                    }
                }
            }
        } else {
            for (int i = 0; i <= 23; i++) {
                hourList.add(repairZero(i));
            }

            if (islodHour) {
                viewRecordHour.select(newHourIndx + this.startHour);
            }
        }

        viewRecordHour.setmData(hourList);
        viewRecordHour.notifyDataSetChanged();

        islodHour = islod;
    }

    /**
     * Reads the selected minute value from the old list before clearing it, then selects the same
     * value in the new list. If that value is missing, it falls back to the first or last entry:
     * with startMinute 30, an old value of 10 selects index 0, which is minute 30.
     */
    private void initMinute(boolean islod) {
        int currentMinute = 0;

        if (minuteList.size() != 0) {
            // deleteZero turns the padded text back into a number, so "05" becomes 5.
            currentMinute = deleteZero(minuteList.get(newMinuteIndx));
        }

        minuteList.clear();
        boolean hasMinute = false;
        if (islod) {
            for (int i = startMinute; i <= stopMinute; i++) {

                if (i == currentMinute) {
                    newMinuteIndx = minuteList.size();
                    hasMinute = true;
                }
                minuteList.add(repairZero(i));
            }

            if (!hasMinute) {
                if (currentMinute < startMinute) {
                    newMinuteIndx = 0;
                } else {
                    newMinuteIndx = minuteList.size() - 1;
                }
            }
            viewRecordMinute.select(newMinuteIndx);

        } else {
            for (int i = 0; i <= 59; i++) {

                if (i == currentMinute) {
                    newMinuteIndx = minuteList.size();
                    hasMinute = true;
                }
                minuteList.add(repairZero(i));
            }

            if (!hasMinute) {
                if (currentMinute < startMinute) {
                    newMinuteIndx = 0;
                } else {
                    newMinuteIndx = minuteList.size() - 1;
                }
            }

            viewRecordMinute.select(newMinuteIndx);

        }
        Log.d("1111111111", "initMinute: " + minuteList.size());
        viewRecordMinute.setmData(minuteList);
        viewRecordMinute.notifyDataSetChanged();

    }

    /**
     * Only stores the bounds; they take effect on the next setDate, notifyDataSetChanged or day
     * selection.
     */
    public void setHour(int start, int stop) {
        this.startHour = start;
        this.stopHour = stop;
    }

    public void setMinute(int start, int stop) {
        this.startMinute = start;
        this.stopMinute = stop;
    }

    //获取当前选中日期
    public Date getDate() {
        // Moves startDate forward by the day wheel position, in days.
        Date calcDate = DateUtil.getCalcDate(startDate, viewRecordDate.getCurrentPostion());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calcDate);
        return calendar.getTime();
    }

    public void notifyDataSetChanged() {
        // Rebuilds the days, then forces the cut hour and minute lists whenever the first day or
        // first hour index is selected.
        initDate();
        if (newDateIndx == 0) {
            //刷新时间
            initHour(true);
        }
        if (newHourIndx == 0) {
            initMinute(true);
        }
    }

    //获取当前时间选中时间，会因lod会造成位置偏移
    public int getHour() {
        // When the hour list is cut it starts at startHour, so the position is shifted back
        // by it.
        if (hourList.size() != 24) {
            return this.startHour + viewRecordHour.getCurrentPostion();
        } else {
            return viewRecordHour.getCurrentPostion();
        }
    }

    public int getMinute() {
        // When the minute list is cut it starts at startMinute, so the offset is added.
        if (minuteList.size() != 60) {
            return this.startMinute + viewRecordMinute.getCurrentPostion();
        } else {
            return viewRecordMinute.getCurrentPostion();
        }
    }

    //刷新时间列表
    public void setNewDate(Date calcDate, int hour, int minute) {
        //设置新点选日期
        String startDateFormat = DateUtil.getDateFormat(this.startDate);
        // Both dates go through a format and parse round trip through DateUtil so that the
        // difference is taken in whole days; the result is clamped to the range of the day list.
        Date newStartDate = DateUtil.getDateByDateFormat(startDateFormat);

        String calcDateFormat = DateUtil.getDateFormat(calcDate);
        Date newCalcDate = DateUtil.getDateByDateFormat(calcDateFormat);

        newDateIndx = (int) (DateUtil.getIntervalDays(newStartDate, newCalcDate));

        if (newDateIndx >= dateList.size()) {
            newDateIndx = dateList.size() - 1;
        }

        if (newDateIndx < 0) {
            newDateIndx = 0;
        }

        viewRecordDate.select(newDateIndx);
        // The hour list must be rebuilt before its size is checked below, because the size decides
        // whether startHour is subtracted; for example, hour 10 with startHour 8 selects index 2.
        astrictHour();

        //设置新时
        if (hourList.size() != 24) {
            newHourIndx = hour - startHour;
            viewRecordHour.select(newHourIndx);
        } else {
            viewRecordHour.select(hour);
        }

        // The minute list is rebuilt after the hour is set, for the same reason as the hours.
        astrictMinute();

        //设置新分
        if (minuteList.size() != 60) {
            newMinuteIndx = minute - startMinute;
            viewRecordMinute.select(newMinuteIndx);
        } else {
            viewRecordMinute.select(minute);
        }
    }


    /**
     * Pads single digits to two characters, so 7 becomes "07".
     */
    private String repairZero(int groupPosition) {
        String string;
        if (groupPosition >= 10) {
            string = String.valueOf(groupPosition);
        } else {
            string = "0" + groupPosition;
        }

        return string;
    }

    /**
     * Integer.valueOf parses "07" as 7 and throws NumberFormatException on text that is not a
     * number.
     */
    private int deleteZero(String s) {
        return Integer.valueOf(s);
    }
}
