/*
 * Connects a HeartRateDetaiksAdapter.ViewHolder to the views in its row and later drops those
 * links. The constructor finds each view by id inside the source view and writes it straight into
 * the holder's package-visible fields. unbind sets the same fields to null, so each binding can be
 * released once.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HeartRateDetaiksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind call is caught.
   */
  private HeartRateDetaiksAdapter.ViewHolder target;

  public HeartRateDetaiksAdapter$ViewHolder_ViewBinding(HeartRateDetaiksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequired lookup throws with the field name in the message if the id is missing from
    // the source, or if a typed lookup finds a view of a different class.
    target.tvItemHeartRateDetailsValue = Utils.findRequiredViewAsType(source, R.id.tv_item_heart_rate_details_value, "field 'tvItemHeartRateDetailsValue'", TextView.class);
    target.tvItemHeartRateDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_item_heart_rate_details_time, "field 'tvItemHeartRateDetailsTime'", TextView.class);
    target.itemHeartRateDetails = Utils.findRequiredViewAsType(source, R.id.item_heart_rate_details, "field 'itemHeartRateDetails'", LinearLayout.class);
    // Fetched as a plain View, so no type check is made for the divider.
    target.itemHeartRateDetailsLine = Utils.findRequiredView(source, R.id.item_heart_rate_details_line, "field 'itemHeartRateDetailsLine'");
  }

  @Override
  public void unbind() {
    HeartRateDetaiksAdapter.ViewHolder target = this.target;
    // A repeated unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemHeartRateDetailsValue = null;
    target.tvItemHeartRateDetailsTime = null;
    target.itemHeartRateDetails = null;
    target.itemHeartRateDetailsLine = null;
  }
}
