/*
 * Binds the views of ExerciseFragment by id in the ButterKnife style: the constructor looks up
 * each view in the given root and assigns it to a package-private field of the target, and unbind
 * clears these fields and the reference to the target. Each lookup is required, so a missing or
 * mistyped view fails binding with a message that names the field.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.bar.status.ExerciseBarView;

public class ExerciseFragment_ViewBinding implements Unbinder {
  private ExerciseFragment target;

  public ExerciseFragment_ViewBinding(ExerciseFragment target, View source) {
    this.target = target;

    target.fragmentExerciseValue1 = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_value1, "field 'fragmentExerciseValue1'", TextView.class);
    target.fragmentExerciseExerciseBar = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_exercise_bar, "field 'fragmentExerciseExerciseBar'", ExerciseBarView.class);
    target.fragmentExerciseVp = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_vp, "field 'fragmentExerciseVp'", ViewPager.class);
    target.fragmentExerciseValueUnit1 = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_value_unit1, "field 'fragmentExerciseValueUnit1'", TextView.class);
    target.fragmentExerciseValue2 = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_value2, "field 'fragmentExerciseValue2'", TextView.class);
    target.fragmentExerciseValueUnit2 = Utils.findRequiredViewAsType(source, R.id.fragment_exercise_value_unit2, "field 'fragmentExerciseValueUnit2'", TextView.class);
    target.tvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tv_exercise_title, "field 'tvExerciseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the check above.
    this.target = null;

    target.fragmentExerciseValue1 = null;
    target.fragmentExerciseExerciseBar = null;
    target.fragmentExerciseVp = null;
    target.fragmentExerciseValueUnit1 = null;
    target.fragmentExerciseValue2 = null;
    target.fragmentExerciseValueUnit2 = null;
    target.tvExerciseTitle = null;
  }
}
