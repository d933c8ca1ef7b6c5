/*
 * Connects the six view fields of HistoryMinuteReportAdapter.ViewHolder to the views in one
 * inflated history row, and later releases them. The constructor looks up each view by id under
 * the source view and stores it on the holder. unbind then sets those same fields to null, so the
 * holder no longer keeps the row's views reachable.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HistoryMinuteReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryMinuteReportAdapter.ViewHolder target;

  /**
   * Each lookup must find a view of the stated type. ButterKnife's required-view helpers throw
   * when the id is absent, and the quoted field name goes into that error message.
   */
  public HistoryMinuteReportAdapter$ViewHolder_ViewBinding(HistoryMinuteReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgTvItemSecond60NewState = Utils.findRequiredViewAsType(source, R.id.img_tv_item_second_60_new_state, "field 'imgTvItemSecond60NewState'", ImageView.class);
    target.tvItemSecond60NewState = Utils.findRequiredViewAsType(source, R.id.tv_item_second_60_new_state, "field 'tvItemSecond60NewState'", TextView.class);
    target.tvItemSecond60NewHeart = Utils.findRequiredViewAsType(source, R.id.tv_item_second_60_new_heart, "field 'tvItemSecond60NewHeart'", TextView.class);
    target.tvItemSecond60NewTime = Utils.findRequiredViewAsType(source, R.id.tv_item_second_60_new_time, "field 'tvItemSecond60NewTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itemSecondRl = Utils.findRequiredViewAsType(source, R.id.item_second_rl, "field 'itemSecondRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryMinuteReportAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTvItemSecond60NewState = null;
    target.tvItemSecond60NewState = null;
    target.tvItemSecond60NewHeart = null;
    target.tvItemSecond60NewTime = null;
    target.tvTitle = null;
    target.itemSecondRl = null;
  }
}
