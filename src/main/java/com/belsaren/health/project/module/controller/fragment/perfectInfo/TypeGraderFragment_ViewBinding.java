/*
 * Butter Knife view binding for TypeGraderFragment: the constructor sets the fragment's
 * recyclerView from source, and unbind sets it back to null.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

/**
 * Butter Knife binding. A missing recycler_dialog_type_filter view makes construction throw.
 */
public class TypeGraderFragment_ViewBinding implements Unbinder {
  private TypeGraderFragment target;

  public TypeGraderFragment_ViewBinding(TypeGraderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_dialog_type_filter, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeGraderFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
