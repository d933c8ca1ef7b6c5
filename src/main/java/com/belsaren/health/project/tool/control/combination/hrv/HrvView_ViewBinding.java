/*
 * Fills HrvView's moreGraphView field by looking up more_graph_view in a source view, requiring it
 * to exist with the right type, and clears it again on unbind; a second unbind throws.
 */
package com.belsaren.health.project.tool.control.combination.hrv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HrvView_ViewBinding implements Unbinder {
  private HrvView target;

  public HrvView_ViewBinding(HrvView target) {
    // Uses the view itself as the lookup root.
    this(target, target);
  }

  public HrvView_ViewBinding(HrvView target, View source) {
    this.target = target;

    target.moreGraphView = Utils.findRequiredViewAsType(source, R.id.more_graph_view, "field 'moreGraphView'", MoreGraphView.class);
  }

  @Override
  public void unbind() {
    HrvView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreGraphView = null;
  }
}
