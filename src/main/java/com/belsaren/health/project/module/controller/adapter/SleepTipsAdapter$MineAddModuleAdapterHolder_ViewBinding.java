/*
 * Connects a sleep-tip row holder to its views: the constructor finds the icon and the two text
 * views by id inside the row and stores them on the holder. unbind releases the holder and nulls
 * those fields, and throws if the binding was already cleared.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SleepTipsAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private SleepTipsAdapter.MineAddModuleAdapterHolder target;

  @UiThread
  public SleepTipsAdapter$MineAddModuleAdapterHolder_ViewBinding(
      SleepTipsAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the requested
    // class, so the row layout must carry all three ids with these types.
    target.ivSleepTips = Utils.findRequiredViewAsType(source, R.id.iv_sleep_tips, "field 'ivSleepTips'", ImageView.class);
    target.tvSleepTipsName = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tips_name, "field 'tvSleepTipsName'", TextView.class);
    target.tvSleepTipsText = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tips_text, "field 'tvSleepTipsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTipsAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSleepTips = null;
    target.tvSleepTipsName = null;
    target.tvSleepTipsText = null;
  }
}
