/*
 * Finds five views by id inside an inflated personal-data row and stores them in the holder's
 * fields: the title, a CircleImageView for the image value, a TextView for the text value, the row
 * container, and an EditText. unbind nulls the same five fields so the holder no longer refers to
 * that row's views.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class PersonalDataAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private PersonalDataAdapter.MineAddModuleAdapterHolder target;

  public PersonalDataAdapter$MineAddModuleAdapterHolder_ViewBinding(
      PersonalDataAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    target.itemTvPersonalTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_personal_title, "field 'itemTvPersonalTitle'", TextView.class);
    target.itemIvPersonalValue = Utils.findRequiredViewAsType(source, R.id.item_iv_personal_value, "field 'itemIvPersonalValue'", CircleImageView.class);
    target.itemTvPersonalValue = Utils.findRequiredViewAsType(source, R.id.item_tv_personal_value, "field 'itemTvPersonalValue'", TextView.class);
    target.itemPersonal = Utils.findRequiredViewAsType(source, R.id.item_personal, "field 'itemPersonal'", LinearLayout.class);
    // As with the other lookups, this one throws if item_et_personal_value_inputType is absent
    // from the layout.
    target.itemEtPersonalValueInputType = Utils.findRequiredViewAsType(source, R.id.item_et_personal_value_inputType, "field 'itemEtPersonalValueInputType'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalDataAdapter.MineAddModuleAdapterHolder target = this.target;
    // unbind works once; after target is cleared, a repeat call throws IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvPersonalTitle = null;
    target.itemIvPersonalValue = null;
    target.itemTvPersonalValue = null;
    target.itemPersonal = null;
    target.itemEtPersonalValueInputType = null;
  }
}
