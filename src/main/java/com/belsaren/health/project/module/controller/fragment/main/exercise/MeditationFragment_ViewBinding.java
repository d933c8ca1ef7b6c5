/*
 * Connects a MeditationFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and puts debounced click listeners on the start button and
 * the number row, both forwarding to onViewClicked. The two clickable views are also kept here, so
 * unbind can clear the fragment's fields and detach those listeners. unbind may run only once per
 * instance.
 */
package com.belsaren.health.project.module.controller.fragment.main.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.ShadowContainerView;

public class MeditationFragment_ViewBinding implements Unbinder {
  private MeditationFragment target;

  private View rlMeditationGoView;

  private View llMeditationNumberView;

  public MeditationFragment_ViewBinding(final MeditationFragment target, View source) {
    this.target = target;

    target.ivMeditation = Utils.findRequiredViewAsType(source, R.id.iv_meditation, "field 'ivMeditation'", ImageView.class);
    target.llMeditationValue = Utils.findRequiredViewAsType(source, R.id.ll_meditation_value, "field 'llMeditationValue'", LinearLayout.class);
    View view;
    // A missing id makes the lookup fail with the quoted description instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.rl_meditation_go, "field 'rlMeditationGo' and method 'onViewClicked'");
    target.rlMeditationGo = Utils.castView(view, R.id.rl_meditation_go, "field 'rlMeditationGo'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    rlMeditationGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scvMeditationGo = Utils.findRequiredViewAsType(source, R.id.scv_meditation_go, "field 'scvMeditationGo'", ShadowContainerView.class);
    target.tvMeditationNumber = Utils.findRequiredViewAsType(source, R.id.tv_meditation_number, "field 'tvMeditationNumber'", TextView.class);
    // This row has no field on the fragment, so the reference kept here is the only way to remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_meditation_number, "method 'onViewClicked'");
    llMeditationNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeditationFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMeditation = null;
    target.llMeditationValue = null;
    target.rlMeditationGo = null;
    target.scvMeditationGo = null;
    target.tvMeditationNumber = null;

    // Detaching the listeners drops their references to the fragment held by the anonymous
    // classes.
    rlMeditationGoView.setOnClickListener(null);
    rlMeditationGoView = null;
    llMeditationNumberView.setOnClickListener(null);
    llMeditationNumberView = null;
  }
}
