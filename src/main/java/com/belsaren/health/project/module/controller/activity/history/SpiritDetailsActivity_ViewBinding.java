/*
 * Connects SpiritDetailsActivity's annotated fields to views found by id in a source view. It
 * routes clicks on the title time and the back button to onViewClicked through debouncing
 * listeners. unbind reverses this: it clears the fields and removes both click listeners, and it
 * can run only once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;

public class SpiritDetailsActivity_ViewBinding implements Unbinder {
	private SpiritDetailsActivity target;

	/**
	 * Kept so that unbind can remove the click listener from the title time view.
	 */
	private View viewTitleTime;

	/**
	 * Kept so that unbind can remove the click listener from the back button.
	 */
	private View viewBack;

	public SpiritDetailsActivity_ViewBinding(SpiritDetailsActivity target) {
		// For an activity, the lookups start from its window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public SpiritDetailsActivity_ViewBinding(final SpiritDetailsActivity target, View source) {
		this.target = target;

		View view;
		target.setvpSpiritDetails = Utils.findRequiredViewAsType(source, R.id.setvp_spirit_details, "field 'setvpSpiritDetails'", NoScrollViewLeftRightPager.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// One lookup serves both the field and the click handler. The shared view variable is
		// reused for the back button below.
		view = Utils.findRequiredView(source, R.id.tv_title_time, "field 'tvTitleTime' and method 'onViewClicked'");
		target.tvTitleTime = Utils.castView(view, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
		viewTitleTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
		target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ReturnKeyView.class);
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		SpiritDetailsActivity target = this.target;
		// A second unbind fails here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.setvpSpiritDetails = null;
		target.tvTitle = null;
		target.tvTitleTime = null;
		target.statusBar = null;
		target.rlTitle = null;
		target.btnBack = null;

		// Listeners are removed so that the views no longer call back into the activity.
		viewTitleTime.setOnClickListener(null);
		viewTitleTime = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
