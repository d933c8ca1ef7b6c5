/*
 * Attaches the image, the container and the delete icon of a feedback picture row to a
 * FeedbackImgAdapter.ViewHolder, and clears them in unbind. Each view is looked up by id under
 * source and cast to its field's type, failing with the quoted field name if it is missing.
 * Because unbind nulls target before clearing the fields, a second call throws instead of running
 * again.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class FeedbackImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackImgAdapter.ViewHolder target;

  @UiThread
  public FeedbackImgAdapter$ViewHolder_ViewBinding(FeedbackImgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemFeedbackImg = Utils.findRequiredViewAsType(source, R.id.iv_item_feedback_img, "field 'ivItemFeedbackImg'", ImageView.class);
    target.itemFeedbackImg = Utils.findRequiredViewAsType(source, R.id.item_feedback_img, "field 'itemFeedbackImg'", LinearLayout.class);
    // The delete icon is bound like the other views even though the adapter hides it on the add
    // slot.
    target.ivItemFeedbackDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_feedback_delete, "field 'ivItemFeedbackDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemFeedbackImg = null;
    target.itemFeedbackImg = null;
    target.ivItemFeedbackDelete = null;
  }
}
