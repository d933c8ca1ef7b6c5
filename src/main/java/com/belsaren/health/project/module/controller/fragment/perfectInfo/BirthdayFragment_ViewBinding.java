/*
 * Connects BirthdayFragment's three view fields to the views with the matching ids inside the
 * inflated source view, and clears them again in unbind. findRequiredViewAsType throws when an id
 * is missing or the view has a different type.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class BirthdayFragment_ViewBinding implements Unbinder {
  private BirthdayFragment target;

  public BirthdayFragment_ViewBinding(BirthdayFragment target, View source) {
    this.target = target;

    target.tvShengri = Utils.findRequiredViewAsType(source, R.id.tv_shengri, "field 'tvShengri'", TextView.class);
    target.lly = Utils.findRequiredViewAsType(source, R.id.lly, "field 'lly'", LinearLayout.class);
    target.tvSTEP2 = Utils.findRequiredViewAsType(source, R.id.tv_STEP_2, "field 'tvSTEP2'", TextView.class);
  }

  @Override
  public void unbind() {
    BirthdayFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShengri = null;
    target.lly = null;
    target.tvSTEP2 = null;
  }
}
