/*
 * Connects a HeartRateMinuteDetaiksAdapter.ViewHolder to the views in its per-minute row and later
 * drops those links. The constructor looks up the value text, time text, row container and divider
 * by id in the source view and assigns them to the holder. unbind clears the same four fields and
 * can run only once per binding.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HeartRateMinuteDetaiksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null on unbind so that a second call can be detected.
   */
  private HeartRateMinuteDetaiksAdapter.ViewHolder target;

  public HeartRateMinuteDetaiksAdapter$ViewHolder_ViewBinding(
      HeartRateMinuteDetaiksAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the id is absent from the source or the view found is not a
    // TextView.
    target.tvItemHeartRateMinuteDetailsValue = Utils.findRequiredViewAsType(source, R.id.tv_item_heart_rate_minute_details_value, "field 'tvItemHeartRateMinuteDetailsValue'", TextView.class);
    target.tvItemHeartRateMinuteDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_item_heart_rate_minute_details_time, "field 'tvItemHeartRateMinuteDetailsTime'", TextView.class);
    target.itemHeartRateMinuteDetails = Utils.findRequiredViewAsType(source, R.id.item_heart_rate_minute_details, "field 'itemHeartRateMinuteDetails'", LinearLayout.class);
    // The divider is taken as a plain View without any class check.
    target.itemHeartRateMinuteDetailsLine = Utils.findRequiredView(source, R.id.item_heart_rate_minute_details_line, "field 'itemHeartRateMinuteDetailsLine'");
  }

  @Override
  public void unbind() {
    HeartRateMinuteDetaiksAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemHeartRateMinuteDetailsValue = null;
    target.tvItemHeartRateMinuteDetailsTime = null;
    target.itemHeartRateMinuteDetails = null;
    target.itemHeartRateMinuteDetailsLine = null;
  }
}
