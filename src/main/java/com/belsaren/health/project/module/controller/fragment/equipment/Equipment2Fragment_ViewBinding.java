/*
 * Connects an Equipment2Fragment to its title, context and time labels, an image, a RingProgress
 * and a TextSwitchoverView. It forwards clicks on the next-step label and on the jump-over
 * container to the fragment's onViewClicked. Both click targets share that method, which receives
 * the clicked view so it can tell them apart by id. unbind sets every bound field back to null and
 * detaches both listeners, and it is valid once per binding.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.TextSwitchoverView;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;

public class Equipment2Fragment_ViewBinding implements Unbinder {
  private Equipment2Fragment target;

  /**
   * References to the two clickable views, kept so unbind can detach their listeners whatever the
   * fragment's fields hold.
   */
  private View viewNextStep;
  private View viewJumpOver;

  public Equipment2Fragment_ViewBinding(final Equipment2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvEquipment2Title = Utils.findRequiredViewAsType(source, R.id.tv_equipment2_title, "field 'tvEquipment2Title'", TextView.class);
    target.tvEquipment2Context = Utils.findRequiredViewAsType(source, R.id.tv_equipment2_context, "field 'tvEquipment2Context'", TextView.class);
    target.ivEquipment2 = Utils.findRequiredViewAsType(source, R.id.iv_equipment2, "field 'ivEquipment2'", ImageView.class);
    // This id serves as both a field and a click target, and the lookup fails if the layout lacks
    // it.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEquipment2Time = Utils.findRequiredViewAsType(source, R.id.tv_equipment2_time, "field 'tvEquipment2Time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jump_over, "field 'jumpOver' and method 'onViewClicked'");
    // jump_over is cast to LinearLayout, so the whole container, not a single label, receives the
    // tap.
    target.jumpOver = Utils.castView(view, R.id.jump_over, "field 'jumpOver'", LinearLayout.class);
    viewJumpOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup requires the layout to declare RingProgress and TextSwitchoverView, or subclasses
    // of them, at these ids; any other class throws.
    target.ringProgress = Utils.findRequiredViewAsType(source, R.id.ring_progress, "field 'ringProgress'", RingProgress.class);
    target.textSwitchoverView = Utils.findRequiredViewAsType(source, R.id.text_switchover_view, "field 'textSwitchoverView'", TextSwitchoverView.class);
  }

  @Override
  public void unbind() {
    Equipment2Fragment target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquipment2Title = null;
    target.tvEquipment2Context = null;
    target.ivEquipment2 = null;
    target.nextStep = null;
    target.tvEquipment2Time = null;
    target.jumpOver = null;
    target.ringProgress = null;
    target.textSwitchoverView = null;

    // Clearing the listeners drops their captured reference to the fragment.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewJumpOver.setOnClickListener(null);
    viewJumpOver = null;
  }
}
