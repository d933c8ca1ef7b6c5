/*
 * Binds a MainNavigationBarView to the views under a source root. The constructor looks up nine
 * image and text views by id and writes them into the target's fields. It then finds four
 * clickable containers and routes a click on any of them to target.onViewClicked, passing the
 * container that was clicked. The containers are kept in this object only so that unbind can
 * detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class MainNavigationBarView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the already-unbound flag that unbind checks.
   */
  private MainNavigationBarView target;

  private View llMainNavigationBar1;

  private View llMainNavigationBar2;

  private View llMainNavigationBar3;

  private View llMainNavigationBar4;

  /**
   * Searches the target itself, which suits a view whose layout was inflated into itself.
   */
  public MainNavigationBarView_ViewBinding(MainNavigationBarView target) {
    this(target, target);
  }

  /**
   * The target parameter is final because the anonymous click listeners below capture it.
   */
  public MainNavigationBarView_ViewBinding(final MainNavigationBarView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent under source or
    // the view is not of the requested class, so a layout mismatch fails here rather than as a
    // later null field.
    target.ivMainNavigationBar1 = Utils.findRequiredViewAsType(source, R.id.iv_main_navigation_bar1, "field 'ivMainNavigationBar1'", ImageView.class);
    target.tvMainNavigationBar1 = Utils.findRequiredViewAsType(source, R.id.tv_main_navigation_bar1, "field 'tvMainNavigationBar1'", TextView.class);
    target.ivMainNavigationBar2 = Utils.findRequiredViewAsType(source, R.id.iv_main_navigation_bar2, "field 'ivMainNavigationBar2'", ImageView.class);
    target.tvMainNavigationBar2 = Utils.findRequiredViewAsType(source, R.id.tv_main_navigation_bar2, "field 'tvMainNavigationBar2'", TextView.class);
    target.ivMainNavigationBar3 = Utils.findRequiredViewAsType(source, R.id.iv_main_navigation_bar3, "field 'ivMainNavigationBar3'", ImageView.class);
    target.tvMainNavigationBar3 = Utils.findRequiredViewAsType(source, R.id.tv_main_navigation_bar3, "field 'tvMainNavigationBar3'", TextView.class);
    target.ivMainNavigationBar4 = Utils.findRequiredViewAsType(source, R.id.iv_main_navigation_bar4, "field 'ivMainNavigationBar4'", ImageView.class);
    target.tvMainNavigationBar4 = Utils.findRequiredViewAsType(source, R.id.tv_main_navigation_bar4, "field 'tvMainNavigationBar4'", TextView.class);
    target.ivMainNavigationBar4Hint = Utils.findRequiredViewAsType(source, R.id.iv_main_navigation_bar4_hint, "field 'ivMainNavigationBar4Hint'", ImageView.class);
    // The quoted method name only labels the error if the id is missing; the container is stored
    // so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_main_navigation_bar1, "method 'onViewClicked'");
    llMainNavigationBar1 = view;
    // DebouncingOnClickListener ignores further clicks until a reset is posted back to the main
    // thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_navigation_bar2, "method 'onViewClicked'");
    llMainNavigationBar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_navigation_bar3, "method 'onViewClicked'");
    llMainNavigationBar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_navigation_bar4, "method 'onViewClicked'");
    llMainNavigationBar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainNavigationBarView target = this.target;
    // Reads the field into a local first so the check and the clearing use one reference, and
    // unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainNavigationBar1 = null;
    target.tvMainNavigationBar1 = null;
    target.ivMainNavigationBar2 = null;
    target.tvMainNavigationBar2 = null;
    target.ivMainNavigationBar3 = null;
    target.tvMainNavigationBar3 = null;
    target.ivMainNavigationBar4 = null;
    target.tvMainNavigationBar4 = null;
    target.ivMainNavigationBar4Hint = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the containers no
    // longer keep the target reachable.
    llMainNavigationBar1.setOnClickListener(null);
    llMainNavigationBar1 = null;
    llMainNavigationBar2.setOnClickListener(null);
    llMainNavigationBar2 = null;
    llMainNavigationBar3.setOnClickListener(null);
    llMainNavigationBar3 = null;
    llMainNavigationBar4.setOnClickListener(null);
    llMainNavigationBar4 = null;
  }
}
