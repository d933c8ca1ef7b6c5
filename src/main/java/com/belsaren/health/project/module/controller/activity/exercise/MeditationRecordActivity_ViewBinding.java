/*
 * Connects MeditationRecordActivity's view fields and back button to views in its layout, and
 * undoes the links on unbind. The constructor looks up each view by id in the source view and
 * fails, quoting the field name, when a view is missing or has the wrong type. Back clicks pass
 * through a debouncing listener to onViewClicked. unbind may run only once, because it clears
 * target first and throws on a second call.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;

public class MeditationRecordActivity_ViewBinding implements Unbinder {
  /**
   * This field is set to null by unbind and doubles as the "already unbound" flag.
   */
  private MeditationRecordActivity target;

  /**
   * The back button is kept so that unbind can detach its listener.
   */
  private View viewBtnBack;

  public MeditationRecordActivity_ViewBinding(MeditationRecordActivity target) {
    // By default, views are searched from the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MeditationRecordActivity_ViewBinding(final MeditationRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMeditationRecord = Utils.findRequiredViewAsType(source, R.id.rv_meditation_record, "field 'rvMeditationRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flMeditationNoDate = Utils.findRequiredViewAsType(source, R.id.fl_meditation_no_date, "field 'flMeditationNoDate'", FrameLayout.class);
    // The description text is used only in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // The debouncing listener drops repeated clicks in quick succession before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeditationRecordActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMeditationRecord = null;
    target.refreshLayout = null;
    target.flMeditationNoDate = null;

    // Detaching the listener releases its reference to the activity held by the anonymous class.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
