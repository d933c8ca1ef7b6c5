/*
 * Looks up both child charts by id in a source view and assigns them to the target's fields,
 * failing if either is absent or of the wrong type. unbind nulls those fields and may run only
 * once per binding.
 */
package com.belsaren.health.project.tool.control.combination.abnormalEcg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class AbnormalEcgView_ViewBinding implements Unbinder {
  private AbnormalEcgView target;

  public AbnormalEcgView_ViewBinding(AbnormalEcgView target) {
    // Uses the target itself as the source, since the layout was inflated into it.
    this(target, target);
  }

  public AbnormalEcgView_ViewBinding(AbnormalEcgView target, View source) {
    this.target = target;

    target.simpleAbnormalEcgElectView = Utils.findRequiredViewAsType(source, R.id.simple_abnormal_ecg_elect_view, "field 'simpleAbnormalEcgElectView'", SimpleAbnormalEcgElectView.class);
    target.smallEcgView = Utils.findRequiredViewAsType(source, R.id.small_ecg_view, "field 'smallEcgView'", SmallEcgView.class);
  }

  @Override
  public void unbind() {
    AbnormalEcgView target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleAbnormalEcgElectView = null;
    target.smallEcgView = null;
  }
}
