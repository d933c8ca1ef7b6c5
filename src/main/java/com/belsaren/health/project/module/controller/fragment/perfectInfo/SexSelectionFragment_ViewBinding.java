/*
 * Wires SexSelectionFragment to its layout. Each bound field gets the view with the matching id in
 * source, and the two option containers get click listeners that call onViewClicked. llManView and
 * llWomanView keep those containers so that unbind can detach their listeners after nulling every
 * field. findRequiredView and findRequiredViewAsType throw when an id is missing or the view has
 * the wrong type, and the message names the field or method involved.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class SexSelectionFragment_ViewBinding implements Unbinder {
  private SexSelectionFragment target;

  /**
   * Kept only so unbind can remove the click listener; the matching field on the target is nulled
   * separately.
   */
  private View llManView;

  private View llWomanView;

  public SexSelectionFragment_ViewBinding(final SexSelectionFragment target, View source) {
    this.target = target;

    // Reused for both containers: each is found once, cast into its field, then given its
    // listener.
    View view;
    target.tvPersonage = Utils.findRequiredViewAsType(source, R.id.tv_personage, "field 'tvPersonage'", TextView.class);
    target.vPersonage = Utils.findRequiredView(source, R.id.v_personage, "field 'vPersonage'");
    target.llPersonage = Utils.findRequiredViewAsType(source, R.id.ll_personage, "field 'llPersonage'", LinearLayout.class);
    target.tvRelativesAndFriends = Utils.findRequiredViewAsType(source, R.id.tv_relatives_and_friends, "field 'tvRelativesAndFriends'", TextView.class);
    target.vRelativesAndFriends = Utils.findRequiredView(source, R.id.v_relatives_and_friends, "field 'vRelativesAndFriends'");
    target.llRelativesAndFriends = Utils.findRequiredViewAsType(source, R.id.ll_relatives_and_friends, "field 'llRelativesAndFriends'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.civMan = Utils.findRequiredViewAsType(source, R.id.civ_man, "field 'civMan'", CircleImageView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    // castView checks the view already found against LinearLayout, so one lookup serves both the
    // field and the listener.
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManView = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread.
    // onViewClicked receives the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.civWoman = Utils.findRequiredViewAsType(source, R.id.civ_woman, "field 'civWoman'", CircleImageView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_woman, "field 'llWoman' and method 'onViewClicked'");
    target.llWoman = Utils.castView(view, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    llWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SexSelectionFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than detach the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonage = null;
    target.vPersonage = null;
    target.llPersonage = null;
    target.tvRelativesAndFriends = null;
    target.vRelativesAndFriends = null;
    target.llRelativesAndFriends = null;
    target.etName = null;
    target.civMan = null;
    target.tvMan = null;
    target.llMan = null;
    target.civWoman = null;
    target.tvWoman = null;
    target.llWoman = null;

    // The listeners reach the fragment through the captured target, so removing them stops the
    // views from holding it.
    llManView.setOnClickListener(null);
    llManView = null;
    llWomanView.setOnClickListener(null);
    llWomanView = null;
  }
}
