/*
 * Binds the two time labels of a SleepAmendAdapter row holder to their views by id when
 * constructed, and sets them back to null in unbind(). Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails if the id is missing from source or is not a TextView.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SleepAmendAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {

  private SleepAmendAdapter.MineAddModuleAdapterHolder target;

  public SleepAmendAdapter$MineAddModuleAdapterHolder_ViewBinding(
      SleepAmendAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    target.tvSleepAmendStart = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_amend_start, "field 'tvSleepAmendStart'",
            TextView.class);
    target.tvSleepAmendEnd = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_amend_end, "field 'tvSleepAmendEnd'",
            TextView.class);
  }

  @Override
  public void unbind() {
    SleepAmendAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind() throw above.
    this.target = null;

    target.tvSleepAmendStart = null;
    target.tvSleepAmendEnd = null;
  }
}
