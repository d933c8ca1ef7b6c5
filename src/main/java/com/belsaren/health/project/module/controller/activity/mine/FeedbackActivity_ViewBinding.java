/*
 * Wires FeedbackActivity's twelve @BindView fields to views found under a root view, and routes
 * back and submit clicks to its onViewClicked. The constructor must run before those fields are
 * used. unbind reverses it by clearing every bound field and removing both click listeners, so the
 * binding no longer holds the activity or its views.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FeedbackActivity target;

  /**
   * Kept, like tvFeedbackSubmitView, only so unbind can detach the click listener installed on it.
   */
  private View btnBackView;

  private View tvFeedbackSubmitView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, then forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvFeedbackLabel = Utils.findRequiredViewAsType(source, R.id.rv_feedback_label, "field 'rvFeedbackLabel'", RecyclerView.class);
    target.etFeedbackProblemDescription = Utils.findRequiredViewAsType(source, R.id.et_feedback_problem_description, "field 'etFeedbackProblemDescription'", EditText.class);
    target.feedbackLimitingContent = Utils.findRequiredViewAsType(source, R.id.feedback_limiting_content, "field 'feedbackLimitingContent'", TextView.class);
    target.tvFeedbackLimitingContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_limiting_content, "field 'tvFeedbackLimitingContent'", TextView.class);
    target.tvFeedbackLimitingImg = Utils.findRequiredViewAsType(source, R.id.tv_feedback_limiting_img, "field 'tvFeedbackLimitingImg'", TextView.class);
    target.rvFeedbackLimitingImg = Utils.findRequiredViewAsType(source, R.id.rv_feedback_limiting_img, "field 'rvFeedbackLimitingImg'", RecyclerView.class);
    target.etFeedbackMail = Utils.findRequiredViewAsType(source, R.id.et_feedback_mail, "field 'etFeedbackMail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit' and method 'onViewClicked'");
    target.tvFeedbackSubmit = Utils.castView(view, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit'", TextView.class);
    tvFeedbackSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvRightBtn = null;
    target.rlTitle = null;
    target.rvFeedbackLabel = null;
    target.etFeedbackProblemDescription = null;
    target.feedbackLimitingContent = null;
    target.tvFeedbackLimitingContent = null;
    target.tvFeedbackLimitingImg = null;
    target.rvFeedbackLimitingImg = null;
    target.etFeedbackMail = null;
    target.tvFeedbackSubmit = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvFeedbackSubmitView.setOnClickListener(null);
    tvFeedbackSubmitView = null;
  }
}
