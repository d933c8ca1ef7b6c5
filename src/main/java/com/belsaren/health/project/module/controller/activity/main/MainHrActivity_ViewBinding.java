/*
 * Connects the main screen's layout to MainHrActivity. The constructor fills twenty-two view
 * fields by id and sends clicks from six views to one shared handler, target.onViewClicked. A view
 * that is both a field and clickable is found once with findRequiredView, then cast into its field
 * with castView. It is also kept in a view field so that unbind can remove its listener. unbind
 * reverses all of this once: it nulls every bound field on the activity and then clears the six
 * listeners.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class MainHrActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as cleared so a repeat call throws.
   */
  private MainHrActivity target;

  /**
   * Each of these six fields holds one clickable view only so that unbind can detach its listener.
   */
  private View view2131231041;

  private View view2131231082;

  private View view2131231086;

  private View view2131231078;

  private View view2131231178;

  private View view2131231179;

  public MainHrActivity_ViewBinding(MainHrActivity target) {
    // The decor view is the search root, so this constructor needs the activity's layout to be
    // inflated already.
    this(target, target.getWindow().getDecorView());
  }

  public MainHrActivity_ViewBinding(final MainHrActivity target, View source) {
    this.target = target;

    View view;
    // statusBar is stored as a plain View, so no type check is made for it.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.electIvBg = Utils.findRequiredViewAsType(source, R.id.elect_iv_bg, "field 'electIvBg'", ImageView.class);
    target.electIvShanDian = Utils.findRequiredViewAsType(source, R.id.elect_iv_shan_dian, "field 'electIvShanDian'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.umeMain = Utils.findRequiredViewAsType(source, R.id.ume_main, "field 'umeMain'", UMExpandLayout.class);
    target.umeMainLoser = Utils.findRequiredViewAsType(source, R.id.ume_main_loser, "field 'umeMainLoser'", UMExpandLayout.class);
    // The description names both the field and the method, so a missing main_qv is reported
    // against both uses. castView then throws if the view found is not a QuantityView.
    view = Utils.findRequiredView(source, R.id.main_qv, "field 'mainQv' and method 'onViewClicked'");
    target.mainQv = Utils.castView(view, R.id.main_qv, "field 'mainQv'", QuantityView.class);
    view2131231041 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. All six views share onViewClicked, which gets the clicked view and so can tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
    target.mainIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.main_iv_head_portrait, "field 'mainIvHeadPortrait'", CircleImageView.class);
    target.mainIvBluetoothState = Utils.findRequiredViewAsType(source, R.id.main_iv_bluetooth_state, "field 'mainIvBluetoothState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_tv_bluetooth_state, "field 'mainTvBluetoothState' and method 'onViewClicked'");
    target.mainTvBluetoothState = Utils.castView(view, R.id.main_tv_bluetooth_state, "field 'mainTvBluetoothState'", TextView.class);
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainIvAdd is bound here without a listener. The listener for this same id is attached
    // further down by a second lookup on the same source view, so it lands on the view stored in
    // this field.
    target.mainIvAdd = Utils.findRequiredViewAsType(source, R.id.main_iv_add, "field 'mainIvAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_title_text, "field 'mainTitleText' and method 'onViewClicked'");
    target.mainTitleText = Utils.castView(view, R.id.main_title_text, "field 'mainTitleText'", LinearLayout.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLlHeadPortrait = Utils.findRequiredViewAsType(source, R.id.main_ll_head_portrait, "field 'mainLlHeadPortrait'", RelativeLayout.class);
    // @OnClick names main_iv_add (添加设备), not the head portrait.
    view = Utils.findRequiredView(source, R.id.main_iv_add, "method 'onViewClicked'");
    // Only the local view and this field refer to the clickable main_iv_add lookup, and no field
    // on the activity is set from it.
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainTitleElectric = Utils.findRequiredViewAsType(source, R.id.main_title_electric, "field 'mainTitleElectric'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refreshLayout, "field 'rlRefreshLayout'", RelativeLayout.class);
    target.tvMainLoserName = Utils.findRequiredViewAsType(source, R.id.tv_main_loser_name, "field 'tvMainLoserName'", TextView.class);
    target.ivMainLoserHelp = Utils.findRequiredViewAsType(source, R.id.iv_main_loser_help, "field 'ivMainLoserHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_loser_name, "field 'llMainLoserName' and method 'onViewClicked'");
    target.llMainLoserName = Utils.castView(view, R.id.ll_main_loser_name, "field 'llMainLoserName'", LinearLayout.class);
    // ll_main_loser_name is kept in view2131231179 and ll_main_loser_help in view2131231178.
    // unbind clears them in that order.
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_loser_help, "field 'llMainLoserHelp' and method 'onViewClicked'");
    target.llMainLoserHelp = Utils.castView(view, R.id.ll_main_loser_help, "field 'llMainLoserHelp'", LinearLayout.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainSynchronization = Utils.findRequiredViewAsType(source, R.id.tv_main_synchronization, "field 'tvMainSynchronization'", TextView.class);
  }

  @Override
  public void unbind() {
    MainHrActivity target = this.target;
    // The activity is read into a local before this.target is cleared, so the nulling below still
    // reaches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity holding no views from the layout once unbind
    // returns.
    target.statusBar = null;
    target.electIvBg = null;
    target.electIvShanDian = null;
    target.title = null;
    target.umeMain = null;
    target.umeMainLoser = null;
    target.mainQv = null;
    target.mainRv = null;
    target.mainIvHeadPortrait = null;
    target.mainIvBluetoothState = null;
    target.mainTvBluetoothState = null;
    target.mainIvAdd = null;
    target.mainTitleText = null;
    target.mainLlHeadPortrait = null;
    target.mainTitleElectric = null;
    target.refreshLayout = null;
    target.rlRefreshLayout = null;
    target.tvMainLoserName = null;
    target.ivMainLoserHelp = null;
    target.llMainLoserName = null;
    target.llMainLoserHelp = null;
    target.tvMainSynchronization = null;

    // Each listener is cleared before its field is nulled, because after nulling there is no
    // reference left to reach the view.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
  }
}
