/*
 * Connects HeightFragment's ruler and step-label fields to the views with the matching ids in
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

public class HeightFragment_ViewBinding implements Unbinder {
  private HeightFragment target;

  public HeightFragment_ViewBinding(HeightFragment target, View source) {
    this.target = target;

    target.bwsvHeight = Utils.findRequiredViewAsType(source, R.id.bwsv_height, "field 'bwsvHeight'", BodyWeightScaleTableView.class);
    target.tvSTEP4 = Utils.findRequiredViewAsType(source, R.id.tv_STEP_4, "field 'tvSTEP4'", TextView.class);
  }

  @Override
  public void unbind() {
    HeightFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwsvHeight = null;
    target.tvSTEP4 = null;
  }
}
