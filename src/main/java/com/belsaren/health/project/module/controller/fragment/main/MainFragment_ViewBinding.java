/*
 * Attaches a MainFragment to the views inside one root view and later detaches it. The constructor
 * looks up every required child of source by its R.id and writes it into the matching fragment
 * field. For eleven of those children it also installs a debounced click listener that forwards to
 * the fragment's single onViewClicked(View) method. unbind() reverses this: it nulls every
 * fragment field, removes the eleven listeners and drops its own view references; a second call
 * finds target already cleared and throws.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.control.imageView.PortionRoundImageView;
import com.youth.banner.Banner;

/**
 * Holds the only link between the fragment and its bound views. The target reference and the
 * eleven listener-bearing views are all the state unbind() needs to undo the constructor.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null at the start of unbind(), so a null value means the
   * binding has already been undone.
   */
  private MainFragment target;

  /**
   * This field and the ten below keep each view that received a click listener. unbind() must
   * reach those exact views to call setOnClickListener(null), and by then it has already cleared
   * the fragment fields. Views without listeners are not stored here.
   */
  private View view7f0a052a;

  private View view7f0a0273;

  private View view7f0a0276;

  private View view7f0a037f;

  private View view7f0a037e;

  private View view7f0a0383;

  private View view7f0a0381;

  private View view7f0a0382;

  private View view7f0a0380;

  private View view7f0a01ee;

  private View view7f0a05b3;

  /**
   * Every lookup is a required one, so the layout under source must contain each id listed. The
   * first missing or mistyped view throws and the constructor stops there, leaving the fields and
   * listeners set so far in place on the fragment. The target parameter is final because each
   * anonymous listener captures it.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // findRequiredView returns an untyped View, so this field and vNoBindingBg further down are
    // bound without any cast check. The quoted text only feeds the exception message when the id
    // is absent.
    target.fragmentMainBar = Utils.findRequiredView(source, R.id.fragment_main_bar, "field 'fragmentMainBar'");
    // findRequiredViewAsType combines the lookup with a cast to the given class. A view of a
    // different class under this id therefore fails here, with a message naming the field, rather
    // than with a ClassCastException later in the fragment.
    target.mainIvBluetoothState = Utils.findRequiredViewAsType(source, R.id.main_iv_bluetooth_state, "field 'mainIvBluetoothState'", ImageView.class);
    target.tvMainBluetoothState = Utils.findRequiredViewAsType(source, R.id.tv_main_bluetooth_state, "field 'tvMainBluetoothState'", TextView.class);
    target.tvFragmentMainSynchronization = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_synchronization, "field 'tvFragmentMainSynchronization'", TextView.class);
    // One local is reused for every clickable view. It holds the raw lookup result long enough to
    // cast it into the field, store it for unbind() and attach the listener.
    View view;
    // The description names both the field and the handler, so an absent help view produces an
    // error that says why the view was required.
    view = Utils.findRequiredView(source, R.id.tv_fragment_main_help, "field 'tvFragmentMainHelp' and method 'onViewClicked'");
    // castView checks the class of a view that has already been found. The lookup and the cast are
    // split here so the uncast view can be kept and given a listener.
    target.tvFragmentMainHelp = Utils.castView(view, R.id.tv_fragment_main_help, "field 'tvFragmentMainHelp'", TextView.class);
    // Kept so unbind() can remove the listener. The fragment field alone would not do, since
    // unbind() nulls that field first.
    view7f0a052a = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, until a reset posted to the main thread runs. In Butter Knife this flag is shared
    // by all such listeners, so two quick taps, even on different bound views, reach the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same method with the clicked view.
        // That view is the only thing that tells the fragment which of the eleven sources fired.
        target.onViewClicked(v);
      }
    });
    target.llFragmentMainHelp = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_help, "field 'llFragmentMainHelp'", LinearLayout.class);
    target.rlFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.rl_fragment_main_signal, "field 'rlFragmentMainSignal'", RelativeLayout.class);
    target.llFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_signal, "field 'llFragmentMainSignal'", LinearLayout.class);
    target.llFragmentMainConnected = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_connected, "field 'llFragmentMainConnected'", LinearLayout.class);
    // Same four-step pattern as the help view: look up, cast into the field, keep for unbind(),
    // attach the forwarding listener. llMainBuy below repeats it.
    view = Utils.findRequiredView(source, R.id.ll_main_add, "field 'llMainAdd' and method 'onViewClicked'");
    target.llMainAdd = Utils.castView(view, R.id.ll_main_add, "field 'llMainAdd'", LinearLayout.class);
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_buy, "field 'llMainBuy' and method 'onViewClicked'");
    target.llMainBuy = Utils.castView(view, R.id.ll_main_buy, "field 'llMainBuy'", LinearLayout.class);
    view7f0a0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llyNoBindingInvisible = Utils.findRequiredViewAsType(source, R.id.lly_no_binding_invisible, "field 'llyNoBindingInvisible'", LinearLayout.class);
    target.llyNoBinding = Utils.findRequiredViewAsType(source, R.id.lly_no_binding, "field 'llyNoBinding'", RelativeLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_signal, "field 'tvFragmentMainSignal'", TextView.class);
    target.tvMainUserName = Utils.findRequiredViewAsType(source, R.id.tv_main_user_name, "field 'tvMainUserName'", TextView.class);
    target.tvMainLocation = Utils.findRequiredViewAsType(source, R.id.tv_main_location, "field 'tvMainLocation'", TextView.class);
    target.tvMainWeatherUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_main_weather_update_time, "field 'tvMainWeatherUpdateTime'", TextView.class);
    target.tvMainExerciseSuggest = Utils.findRequiredViewAsType(source, R.id.tv_main_exercise_suggest, "field 'tvMainExerciseSuggest'", TextView.class);
    target.tvMainWeather = Utils.findRequiredViewAsType(source, R.id.tv_main_weather, "field 'tvMainWeather'", TextView.class);
    target.tvMainTemperature = Utils.findRequiredViewAsType(source, R.id.tv_main_temperature, "field 'tvMainTemperature'", TextView.class);
    // The gather-state image is bound as PortionRoundImageView, so the layout must declare that
    // class under this id for the typed lookup to pass.
    target.ivMainGatherState = Utils.findRequiredViewAsType(source, R.id.iv_main_gather_state, "field 'ivMainGatherState'", PortionRoundImageView.class);
    target.tvMainGatherState = Utils.findRequiredViewAsType(source, R.id.tv_main_gather_state, "field 'tvMainGatherState'", TextView.class);
    // Despite the iv prefix, this id is looked up as a TextView, and the cast check enforces that
    // type.
    target.ivMainRemind = Utils.findRequiredViewAsType(source, R.id.iv_main_remind, "field 'ivMainRemind'", TextView.class);
    target.tvCardMainTableEcgValue = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_ecg_value, "field 'tvCardMainTableEcgValue'", TextView.class);
    target.tvCardMainTableEcgTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_ecg_time, "field 'tvCardMainTableEcgTime'", TextView.class);
    target.tvCardMainTableAbnormalEcgValue = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_abnormal_ecg_value, "field 'tvCardMainTableAbnormalEcgValue'", TextView.class);
    target.tvCardMainTableAbnormalEcgTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_abnormal_ecg_time, "field 'tvCardMainTableAbnormalEcgTime'", TextView.class);
    target.tvCardMainTableStressValue = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_stress_value, "field 'tvCardMainTableStressValue'", TextView.class);
    target.tvCardMainTableStressTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_stress_time, "field 'tvCardMainTableStressTime'", TextView.class);
    target.tvCardMainTableFatiguedValue = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_fatigued_value, "field 'tvCardMainTableFatiguedValue'", TextView.class);
    target.tvCardMainTableFatiguedTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_fatigued_time, "field 'tvCardMainTableFatiguedTime'", TextView.class);
    target.tvCardMainTableSleepValueH = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_value_h, "field 'tvCardMainTableSleepValueH'", TextView.class);
    target.tvCardMainTableSleepUnitH = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_unit_h, "field 'tvCardMainTableSleepUnitH'", TextView.class);
    target.tvCardMainTableSleepValueM = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_value_m, "field 'tvCardMainTableSleepValueM'", TextView.class);
    target.tvCardMainTableSleepUnitM = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_unit_m, "field 'tvCardMainTableSleepUnitM'", TextView.class);
    target.tvCardMainTableSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_time, "field 'tvCardMainTableSleepTime'", TextView.class);
    target.tvCardMainTableExerciseValue = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_exercise_value, "field 'tvCardMainTableExerciseValue'", TextView.class);
    target.tvCardMainTableExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_exercise_time, "field 'tvCardMainTableExerciseTime'", TextView.class);
    // bvMainRemind is a Banner and refreshLayout a SmartRefreshLayout. Both are plain field
    // bindings, and this binding attaches no listener to either.
    target.bvMainRemind = Utils.findRequiredViewAsType(source, R.id.bv_main_remind, "field 'bvMainRemind'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivMainNight = Utils.findRequiredViewAsType(source, R.id.iv_main_night, "field 'ivMainNight'", ImageView.class);
    target.vNoBindingBg = Utils.findRequiredView(source, R.id.v_no_binding_bg, "field 'vNoBindingBg'");
    target.llNoBindingBg = Utils.findRequiredViewAsType(source, R.id.ll_no_binding_bg, "field 'llNoBindingBg'", LinearLayout.class);
    target.rlMainBarBg = Utils.findRequiredViewAsType(source, R.id.rl_main_bar_bg, "field 'rlMainBarBg'", RelativeLayout.class);
    target.rlFragmentMainBar = Utils.findRequiredViewAsType(source, R.id.rl_fragment_main_bar, "field 'rlFragmentMainBar'", RelativeLayout.class);
    target.llMainGatherState = Utils.findRequiredViewAsType(source, R.id.ll_main_gather_state, "field 'llMainGatherState'", LinearLayout.class);
    target.llMainCardMainTable = Utils.findRequiredViewAsType(source, R.id.ll_main_card_main_table, "field 'llMainCardMainTable'", LinearLayout.class);
    // The six card rows, from ECG through exercise, are all clickable. Each gets its own stored
    // view and listener, yet all six share the one onViewClicked entry point.
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_ecg, "field 'rlCardMainTableEcg' and method 'onViewClicked'");
    target.rlCardMainTableEcg = Utils.castView(view, R.id.rl_card_main_table_ecg, "field 'rlCardMainTableEcg'", RelativeLayout.class);
    view7f0a037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_abnormal_ecg, "field 'rlCardMainTableAbnormalEcg' and method 'onViewClicked'");
    target.rlCardMainTableAbnormalEcg = Utils.castView(view, R.id.rl_card_main_table_abnormal_ecg, "field 'rlCardMainTableAbnormalEcg'", RelativeLayout.class);
    view7f0a037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_stress, "field 'rlCardMainTableStress' and method 'onViewClicked'");
    target.rlCardMainTableStress = Utils.castView(view, R.id.rl_card_main_table_stress, "field 'rlCardMainTableStress'", RelativeLayout.class);
    view7f0a0383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_fatigued, "field 'rlCardMainTableFatigued' and method 'onViewClicked'");
    target.rlCardMainTableFatigued = Utils.castView(view, R.id.rl_card_main_table_fatigued, "field 'rlCardMainTableFatigued'", RelativeLayout.class);
    view7f0a0381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_sleep, "field 'rlCardMainTableSleep' and method 'onViewClicked'");
    target.rlCardMainTableSleep = Utils.castView(view, R.id.rl_card_main_table_sleep, "field 'rlCardMainTableSleep'", RelativeLayout.class);
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_main_table_exercise, "field 'rlCardMainTableExercise' and method 'onViewClicked'");
    target.rlCardMainTableExercise = Utils.castView(view, R.id.rl_card_main_table_exercise, "field 'rlCardMainTableExercise'", RelativeLayout.class);
    view7f0a0380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMainBg = Utils.findRequiredViewAsType(source, R.id.ll_main_bg, "field 'llMainBg'", LinearLayout.class);
    target.tvCardMainTableEcgTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_ecg_title, "field 'tvCardMainTableEcgTitle'", TextView.class);
    target.tvCardMainTableAbnormalEcgTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_abnormal_ecg_title, "field 'tvCardMainTableAbnormalEcgTitle'", TextView.class);
    target.tvCardMainTableStressTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_stress_title, "field 'tvCardMainTableStressTitle'", TextView.class);
    target.tvCardMainTableFatiguedTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_fatigued_title, "field 'tvCardMainTableFatiguedTitle'", TextView.class);
    target.tvCardMainTableSleepTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_sleep_title, "field 'tvCardMainTableSleepTitle'", TextView.class);
    target.tvCardMainTableExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_main_table_exercise_title, "field 'tvCardMainTableExerciseTitle'", TextView.class);
    target.mainBg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'mainBg'", LinearLayout.class);
    target.llMainStart = Utils.findRequiredViewAsType(source, R.id.ll_main_start, "field 'llMainStart'", LinearLayout.class);
    target.ivCardMainTableAbnormalEcg = Utils.findRequiredViewAsType(source, R.id.iv_card_main_table_abnormal_ecg, "field 'ivCardMainTableAbnormalEcg'", ImageView.class);
    target.ivCardMainTableEcg = Utils.findRequiredViewAsType(source, R.id.iv_card_main_table_ecg, "field 'ivCardMainTableEcg'", ImageView.class);
    // The Bluetooth quantity view is typed as QuantityView. Like the other non-clickable views, it
    // is only stored in the fragment.
    target.qvMainBluetooth = Utils.findRequiredViewAsType(source, R.id.qv_main_bluetooth, "field 'qvMainBluetooth'", QuantityView.class);
    // The signal icon is one of the clickable views. Its field is typed ImageView, while the
    // stored copy used for unbinding stays a plain View.
    view = Utils.findRequiredView(source, R.id.iv_main_signal, "field 'ivMainSignal' and method 'onViewClicked'");
    target.ivMainSignal = Utils.castView(view, R.id.iv_main_signal, "field 'ivMainSignal'", ImageView.class);
    view7f0a01ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMainAuthorizationInform = Utils.findRequiredViewAsType(source, R.id.ll_main_authorization_inform, "field 'llMainAuthorizationInform'", LinearLayout.class);
    // The last clickable view. Once this listener is attached, the constructor returns with every
    // bound field on the fragment non-null.
    view = Utils.findRequiredView(source, R.id.tv_main_to_deal_with, "field 'tvMainToDealWith' and method 'onViewClicked'");
    target.tvMainToDealWith = Utils.castView(view, R.id.tv_main_to_deal_with, "field 'tvMainToDealWith'", TextView.class);
    view7f0a05b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor in three stages: claim and clear target, null the view fields on the
   * fragment, then detach listeners and drop the stored views. Calling it twice is an error.
   */
  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Reading target into a local first lets the check and the clearing use one value. A second
    // unbind() sees null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, a repeat call would still be
    // refused rather than run the teardown again.
    this.target = null;

    // Nulling the fragment's fields lets the fragment outlive its views without keeping the old
    // view tree reachable. Code in the fragment that reads these fields afterwards sees null.
    target.fragmentMainBar = null;
    target.mainIvBluetoothState = null;
    target.tvMainBluetoothState = null;
    target.tvFragmentMainSynchronization = null;
    target.tvFragmentMainHelp = null;
    target.llFragmentMainHelp = null;
    target.rlFragmentMainSignal = null;
    target.llFragmentMainSignal = null;
    target.llFragmentMainConnected = null;
    target.llMainAdd = null;
    target.llMainBuy = null;
    target.llyNoBindingInvisible = null;
    target.llyNoBinding = null;
    target.llMain = null;
    target.tvFragmentMainSignal = null;
    target.tvMainUserName = null;
    target.tvMainLocation = null;
    target.tvMainWeatherUpdateTime = null;
    target.tvMainExerciseSuggest = null;
    target.tvMainWeather = null;
    target.tvMainTemperature = null;
    target.ivMainGatherState = null;
    target.tvMainGatherState = null;
    target.ivMainRemind = null;
    target.tvCardMainTableEcgValue = null;
    target.tvCardMainTableEcgTime = null;
    target.tvCardMainTableAbnormalEcgValue = null;
    target.tvCardMainTableAbnormalEcgTime = null;
    target.tvCardMainTableStressValue = null;
    target.tvCardMainTableStressTime = null;
    target.tvCardMainTableFatiguedValue = null;
    target.tvCardMainTableFatiguedTime = null;
    target.tvCardMainTableSleepValueH = null;
    target.tvCardMainTableSleepUnitH = null;
    target.tvCardMainTableSleepValueM = null;
    target.tvCardMainTableSleepUnitM = null;
    target.tvCardMainTableSleepTime = null;
    target.tvCardMainTableExerciseValue = null;
    target.tvCardMainTableExerciseTime = null;
    target.bvMainRemind = null;
    target.refreshLayout = null;
    target.ivMainNight = null;
    target.vNoBindingBg = null;
    target.llNoBindingBg = null;
    target.rlMainBarBg = null;
    target.rlFragmentMainBar = null;
    target.llMainGatherState = null;
    target.llMainCardMainTable = null;
    target.rlCardMainTableEcg = null;
    target.rlCardMainTableAbnormalEcg = null;
    target.rlCardMainTableStress = null;
    target.rlCardMainTableFatigued = null;
    target.rlCardMainTableSleep = null;
    target.rlCardMainTableExercise = null;
    target.llMainBg = null;
    target.tvCardMainTableEcgTitle = null;
    target.tvCardMainTableAbnormalEcgTitle = null;
    target.tvCardMainTableStressTitle = null;
    target.tvCardMainTableFatiguedTitle = null;
    target.tvCardMainTableSleepTitle = null;
    target.tvCardMainTableExerciseTitle = null;
    target.mainBg = null;
    target.llMainStart = null;
    target.ivCardMainTableAbnormalEcg = null;
    target.ivCardMainTableEcg = null;
    target.qvMainBluetooth = null;
    target.ivMainSignal = null;
    target.llMainAuthorizationInform = null;
    target.tvMainToDealWith = null;

    // Each listener must be removed because the anonymous listener holds the fragment through the
    // captured target. Otherwise a view that lives on would keep the fragment reachable and could
    // still call onViewClicked after unbinding. The eleven pairs follow the order in which the
    // constructor attached them.
    view7f0a052a.setOnClickListener(null);
    view7f0a052a = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
    view7f0a037f.setOnClickListener(null);
    view7f0a037f = null;
    view7f0a037e.setOnClickListener(null);
    view7f0a037e = null;
    view7f0a0383.setOnClickListener(null);
    view7f0a0383 = null;
    view7f0a0381.setOnClickListener(null);
    view7f0a0381 = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a0380.setOnClickListener(null);
    view7f0a0380 = null;
    view7f0a01ee.setOnClickListener(null);
    view7f0a01ee = null;
    view7f0a05b3.setOnClickListener(null);
    // After this last pair the binding holds no references and cannot be used again.
    view7f0a05b3 = null;
  }
}
