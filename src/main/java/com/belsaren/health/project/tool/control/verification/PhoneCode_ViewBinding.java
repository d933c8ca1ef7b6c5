/*
 * Binds the views of a PhoneCode target to its fields and clears them again. The constructor looks
 * up each id under the source view, casts it where a type is given, and stores it on the target.
 * unbind nulls the same fields and may succeed only once per binding, since it drops its own
 * reference to the target.
 */
package com.belsaren.health.project.tool.control.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class PhoneCode_ViewBinding implements Unbinder {
  private PhoneCode target;

  public PhoneCode_ViewBinding(PhoneCode target) {
    // The target itself serves as the view root here, which only compiles because PhoneCode is a
    // View.
    this(target, target);
  }

  public PhoneCode_ViewBinding(PhoneCode target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent under source or has the wrong type, and the
    // quoted field name appears in that error.
    target.tv_code1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tv_code1'", TextView.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tv_code2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tv_code2'", TextView.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv_code3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'tv_code3'", TextView.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv_code4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'tv_code4'", TextView.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneCode target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before the target's fields are
    // reset.
    this.target = null;

    target.tv_code1 = null;
    target.v1 = null;
    target.tv_code2 = null;
    target.v2 = null;
    target.tv_code3 = null;
    target.v3 = null;
    target.tv_code4 = null;
    target.v4 = null;
    target.llCode = null;
    target.et_code = null;
  }
}
