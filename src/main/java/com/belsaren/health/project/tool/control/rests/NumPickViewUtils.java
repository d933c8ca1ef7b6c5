/*
 * Walks day by day from a start date, handing the listener the start date and each following day
 * up to the interval reported by DateUtil, then signals completion through over().
 */
package com.belsaren.health.project.tool.control.rests;

import com.belsaren.health.tool.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class NumPickViewUtils {

  public interface OnFormattingListener {
    void onformatting(Date date);
    void over();

  }

  public static void FormattingDate(Date startDate, Date endDate, OnFormattingListener formattingListener) {

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(startDate);
    if (formattingListener != null) {
      calendar.add(Calendar.DAY_OF_MONTH, 0);
      formattingListener.onformatting(calendar.getTime());
    }
    long intervalDays = DateUtil.getIntervalDays(startDate, endDate);
    // With an interval of 2 the listener receives the start date, start plus one day and start
    // plus two days; zero or negative gives only the start date.
    for (int i = 0; i < intervalDays; i++) {
      if (formattingListener != null) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        formattingListener.onformatting(calendar.getTime());
      }
    }
    if (formattingListener != null) {
      formattingListener.over();
    }
  }
}
