/*
 * Binds ExerciseBarView's label and line fields to views found by id in source, and routes clicks
 * on the four tab containers to onViewClicked through debouncing listeners. The container views
 * are kept so unbind can detach their listeners and clear every bound field. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ExerciseBarView_ViewBinding implements Unbinder {
  private ExerciseBarView target;

  private View llExerciseBar1View;

  private View llExerciseBar2View;

  private View llExerciseBar3View;

  private View llExerciseBar4View;

  public ExerciseBarView_ViewBinding(ExerciseBarView target) {
    // The target view itself is the tree searched for the ids.
    this(target, target);
  }

  public ExerciseBarView_ViewBinding(final ExerciseBarView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with the given description, so the layout
    // must contain every one of these views.
    target.tvExerciseBar1 = Utils.findRequiredViewAsType(source, R.id.tv_exercise_bar1, "field 'tvExerciseBar1'", TextView.class);
    target.tvExerciseBar2 = Utils.findRequiredViewAsType(source, R.id.tv_exercise_bar2, "field 'tvExerciseBar2'", TextView.class);
    target.tvExerciseBar3 = Utils.findRequiredViewAsType(source, R.id.tv_exercise_bar3, "field 'tvExerciseBar3'", TextView.class);
    target.tvExerciseBar4 = Utils.findRequiredViewAsType(source, R.id.tv_exercise_bar4, "field 'tvExerciseBar4'", TextView.class);
    target.exerciseLine = Utils.findRequiredView(source, R.id.exercise_line, "field 'exerciseLine'");
    view = Utils.findRequiredView(source, R.id.ll_exercise_bar1, "method 'onViewClicked'");
    llExerciseBar1View = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the tapped view on,
    // and onViewClicked tells the tabs apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_bar2, "method 'onViewClicked'");
    llExerciseBar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_bar3, "method 'onViewClicked'");
    llExerciseBar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_bar4, "method 'onViewClicked'");
    llExerciseBar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeated call throws before reaching
    // the nulled container fields.
    this.target = null;

    target.tvExerciseBar1 = null;
    target.tvExerciseBar2 = null;
    target.tvExerciseBar3 = null;
    target.tvExerciseBar4 = null;
    target.exerciseLine = null;

    llExerciseBar1View.setOnClickListener(null);
    llExerciseBar1View = null;
    llExerciseBar2View.setOnClickListener(null);
    llExerciseBar2View = null;
    llExerciseBar3View.setOnClickListener(null);
    llExerciseBar3View = null;
    llExerciseBar4View.setOnClickListener(null);
    llExerciseBar4View = null;
  }
}
