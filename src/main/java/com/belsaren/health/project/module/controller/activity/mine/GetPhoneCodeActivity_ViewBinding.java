/*
 * Attaches the phone-code screen's views to fields of a GetPhoneCodeActivity and sends taps on the
 * countdown text and on the delete area to its single onViewClicked, which has to tell them apart
 * by view id. The constructor does every lookup and listener setup. unbind reverses it and may run
 * only once, since it nulls target and a repeat call throws.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.verification.PhoneCode;

public class GetPhoneCodeActivity_ViewBinding implements Unbinder {
  private GetPhoneCodeActivity target;

  private View viewDownTime;

  private View viewPhoneCodeDelete;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required lookups fail.
   */
  public GetPhoneCodeActivity_ViewBinding(GetPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetPhoneCodeActivity_ViewBinding(final GetPhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode.class);
    // One lookup feeds both the downTime field and its listener; the quoted text only labels the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.down_time, "field 'downTime' and method 'onViewClicked'");
    target.downTime = Utils.castView(view, R.id.down_time, "field 'downTime'", TextView.class);
    viewDownTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_phone_code_delete, "method 'onViewClicked'");
    viewPhoneCodeDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetPhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.phoneCode = null;
    target.downTime = null;

    viewDownTime.setOnClickListener(null);
    viewDownTime = null;
    viewPhoneCodeDelete.setOnClickListener(null);
    viewPhoneCodeDelete = null;
  }
}
