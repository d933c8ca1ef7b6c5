/*
 * Connects the six views of a SleepDetailsAdapter row holder, one ImageView and five TextViews, to
 * their ids when constructed, and sets them back to null in unbind(). The lookups use
 * ButterKnife's findRequiredViewAsType, so a missing id or a view of another type fails during
 * construction rather than at first use.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SleepDetailsAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {

  private SleepDetailsAdapter.MineAddModuleAdapterHolder target;

  public SleepDetailsAdapter$MineAddModuleAdapterHolder_ViewBinding(
      SleepDetailsAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message if a lookup fails.
    target.ivSleepDetails = Utils
        .findRequiredViewAsType(source, R.id.iv_sleep_details, "field 'ivSleepDetails'",
            ImageView.class);
    target.tvSleepDetailsName = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_details_name, "field 'tvSleepDetailsName'",
            TextView.class);
    target.tvSleepDetailsHourValue = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_details_hour_value,
            "field 'tvSleepDetailsHourValue'", TextView.class);
    target.tvSleepDetailsHour = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_details_hour, "field 'tvSleepDetailsHour'",
            TextView.class);
    target.tvSleepDetailsMinuteValue = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_details_minute_value,
            "field 'tvSleepDetailsMinuteValue'", TextView.class);
    target.tvSleepDetailsMinute = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_details_minute, "field 'tvSleepDetailsMinute'",
            TextView.class);
  }

  @Override
  public void unbind() {
    SleepDetailsAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target before clearing the fields is what makes a second unbind() throw
    // IllegalStateException.
    this.target = null;

    target.ivSleepDetails = null;
    target.tvSleepDetailsName = null;
    target.tvSleepDetailsHourValue = null;
    target.tvSleepDetailsHour = null;
    target.tvSleepDetailsMinuteValue = null;
    target.tvSleepDetailsMinute = null;
  }
}
