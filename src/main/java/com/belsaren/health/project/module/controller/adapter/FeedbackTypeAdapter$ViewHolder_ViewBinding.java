/*
 * Binds the two widgets of a feedback-type row to its holder's fields and clears them again in
 * unbind. Each lookup searches the row's root by id and fails with an exception naming the field
 * if the view is missing or has another type. Calling unbind a second time throws.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class FeedbackTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackTypeAdapter.ViewHolder target;

  public FeedbackTypeAdapter$ViewHolder_ViewBinding(FeedbackTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_item_feedback_type, "field 'tvItemFeedbackType'", TextView.class);
    target.itemFeedbackType = Utils.findRequiredViewAsType(source, R.id.item_feedback_type, "field 'itemFeedbackType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemFeedbackType = null;
    target.itemFeedbackType = null;
  }
}
