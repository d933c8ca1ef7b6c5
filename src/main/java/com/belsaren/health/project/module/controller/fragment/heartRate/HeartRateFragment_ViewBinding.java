/*
 * Binds the fragment's five view fields to views found by id under the given root, and clears them
 * again. The constructor fills each field and must run before the fragment uses them; unbind nulls
 * the same five fields.
 */
package com.belsaren.health.project.module.controller.fragment.heartRate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphHeartRateView;

public class HeartRateFragment_ViewBinding implements Unbinder {
  private HeartRateFragment target;

  public HeartRateFragment_ViewBinding(HeartRateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in the message.
    target.moreGraphHearRate = Utils.findRequiredViewAsType(source, R.id.more_graph_hear_rate, "field 'moreGraphHearRate'", MoreGraphHeartRateView.class);
    target.tvMainHeartRateMessageValue = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_value, "field 'tvMainHeartRateMessageValue'", TextView.class);
    target.tvMainHeartRateMessageMinute = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_minute, "field 'tvMainHeartRateMessageMinute'", TextView.class);
    target.tvMainHeartRateMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_time, "field 'tvMainHeartRateMessageTime'", TextView.class);
    target.llMainHeartRateMessage = Utils.findRequiredViewAsType(source, R.id.ll_main_heart_rate_message, "field 'llMainHeartRateMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeartRateFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreGraphHearRate = null;
    target.tvMainHeartRateMessageValue = null;
    target.tvMainHeartRateMessageMinute = null;
    target.tvMainHeartRateMessageTime = null;
    target.llMainHeartRateMessage = null;
  }
}
