/*
 * Connects HeartRateTimeView's fields to its layout and routes the four tab clicks to
 * onViewClicked. For each tab, the constructor looks up the view once, casts it into the target's
 * field, and keeps the same View in a private field. It then attaches a debouncing click listener
 * that forwards the click to the target. The three markers and the slider are looked up without
 * listeners. unbind reverses both steps: it nulls the target's fields, then detaches and forgets
 * the four listeners. It may run only once.
 */
package com.belsaren.health.project.tool.control.combination.heartRateTimeView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HeartRateTimeView_ViewBinding implements Unbinder {
  private HeartRateTimeView target;

  /**
   * Each of these four fields holds one tab so that unbind can later remove that tab's click
   * listener.
   */
  private View view7f0a068a;

  private View view7f0a068c;

  private View view7f0a068b;

  private View view7f0a068d;

  public HeartRateTimeView_ViewBinding(HeartRateTimeView target) {
    this(target, target);
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public HeartRateTimeView_ViewBinding(final HeartRateTimeView target, View source) {
    this.target = target;

    View view;
    // A single lookup per tab serves both the field and the click binding. The error text names
    // both uses, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.tv_view_heart_rate_time_day, "field 'tvViewHeartRateTimeDay' and method 'onViewClicked'");
    target.tvViewHeartRateTimeDay = Utils.castView(view, R.id.tv_view_heart_rate_time_day, "field 'tvViewHeartRateTimeDay'", TextView.class);
    view7f0a068a = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the main
    // thread re-enables them after the current click. A fast double tap therefore starts only one
    // slide animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_heart_rate_time_week, "field 'tvViewHeartRateTimeWeek' and method 'onViewClicked'");
    target.tvViewHeartRateTimeWeek = Utils.castView(view, R.id.tv_view_heart_rate_time_week, "field 'tvViewHeartRateTimeWeek'", TextView.class);
    view7f0a068c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_heart_rate_time_month, "field 'tvViewHeartRateTimeMonth' and method 'onViewClicked'");
    target.tvViewHeartRateTimeMonth = Utils.castView(view, R.id.tv_view_heart_rate_time_month, "field 'tvViewHeartRateTimeMonth'", TextView.class);
    view7f0a068b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_heart_rate_time_year, "field 'tvViewHeartRateTimeYear' and method 'onViewClicked'");
    target.tvViewHeartRateTimeYear = Utils.castView(view, R.id.tv_view_heart_rate_time_year, "field 'tvViewHeartRateTimeYear'", TextView.class);
    view7f0a068d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The markers and the slider are plain lookups without listeners. Only the slider is
    // type-checked, as a TextView.
    target.vViewHeartRateTimeDay = Utils.findRequiredView(source, R.id.v_view_heart_rate_time_day, "field 'vViewHeartRateTimeDay'");
    target.vViewHeartRateTimeWeek = Utils.findRequiredView(source, R.id.v_view_heart_rate_time_week, "field 'vViewHeartRateTimeWeek'");
    target.vViewHeartRateTimeMonth = Utils.findRequiredView(source, R.id.v_view_heart_rate_time_month, "field 'vViewHeartRateTimeMonth'");
    target.tv_move_background = Utils.findRequiredViewAsType(source, R.id.tv_move_background, "field 'tv_move_background'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateTimeView target = this.target;
    // Throws on a second call, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewHeartRateTimeDay = null;
    target.tvViewHeartRateTimeWeek = null;
    target.tvViewHeartRateTimeMonth = null;
    target.tvViewHeartRateTimeYear = null;
    target.vViewHeartRateTimeDay = null;
    target.vViewHeartRateTimeWeek = null;
    target.vViewHeartRateTimeMonth = null;
    target.tv_move_background = null;

    // Each anonymous listener captures the target. Removing the listeners drops those references,
    // and clicks no longer reach onViewClicked after unbinding.
    view7f0a068a.setOnClickListener(null);
    view7f0a068a = null;
    view7f0a068c.setOnClickListener(null);
    view7f0a068c = null;
    view7f0a068b.setOnClickListener(null);
    view7f0a068b = null;
    view7f0a068d.setOnClickListener(null);
    view7f0a068d = null;
  }
}
