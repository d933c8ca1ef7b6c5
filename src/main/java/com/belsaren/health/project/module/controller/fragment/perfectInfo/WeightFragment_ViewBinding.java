/*
 * Connects WeightFragment's ruler and step-label fields to the views with the matching ids in
 * source, and nulls them in unbind so the fragment holds no views afterwards. A missing or
 * mistyped view makes findRequiredViewAsType throw.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ruler.BodyWeightScaleTableView;

public class WeightFragment_ViewBinding implements Unbinder {
  private WeightFragment target;

  public WeightFragment_ViewBinding(WeightFragment target, View source) {
    this.target = target;

    target.bwsvWeight = Utils.findRequiredViewAsType(source, R.id.bwsv_weight, "field 'bwsvWeight'", BodyWeightScaleTableView.class);
    target.tvSTEP3 = Utils.findRequiredViewAsType(source, R.id.tv_STEP_3, "field 'tvSTEP3'", TextView.class);
  }

  @Override
  public void unbind() {
    WeightFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwsvWeight = null;
    target.tvSTEP3 = null;
  }
}
