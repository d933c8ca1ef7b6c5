/*
 * Binds the abnormal-ECG screen's views into the activity's fields and wires two clickable views,
 * the finish key and the explanation icon, to the activity's onViewClicked. Both clickable views
 * are stored in the activity and also in the binding, so unbind can detach their listeners after
 * the activity's fields are cleared. Every other view is looked up once, typed and assigned. A
 * missing id or wrong type throws during construction. unbind nulls every field it set and may be
 * called only once.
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
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.control.lineChart.HistogramView;

public class AbnormalEcgActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which relies on it to reject a second call.
   */
  private AbnormalEcgActivity target;

  /**
   * Binding-side copies of the two clickable views; unbind uses these, not the activity's fields,
   * to remove the click listeners.
   */
  private View kvAbnormalEcgFinishView;

  private View ivExplanationOfNounsView;

  /**
   * Uses the window's decor view as the search root, which finds nothing until the activity's
   * content view has been set.
   */
  public AbnormalEcgActivity_ViewBinding(AbnormalEcgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbnormalEcgActivity_ViewBinding(final AbnormalEcgActivity target, View source) {
    this.target = target;

    View view;
    // The finish key is looked up untyped first so the same view can be cast into the activity's
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.kv_abnormal_ecg_finish, "field 'kvAbnormalEcgFinish' and method 'onViewClicked'");
    target.kvAbnormalEcgFinish = Utils.castView(view, R.id.kv_abnormal_ecg_finish, "field 'kvAbnormalEcgFinish'", ReturnKeyView.class);
    kvAbnormalEcgFinishView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind replaces it with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views, up to the explanation icon, need no listener and are found and cast in
    // a single call each.
    target.llAbnormalEcgTitle = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_ecg_title, "field 'llAbnormalEcgTitle'", LinearLayout.class);
    target.tvAbnormalEcgName = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_name, "field 'tvAbnormalEcgName'", TextView.class);
    target.tvAbnormalEcgNumber = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_number, "field 'tvAbnormalEcgNumber'", TextView.class);
    target.tvAbnormalEcgDataUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_data_update_time, "field 'tvAbnormalEcgDataUpdateTime'", TextView.class);
    target.tvAbnormalEcgUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_update_time, "field 'tvAbnormalEcgUpdateTime'", TextView.class);
    target.llAbnormalEcgContext = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_ecg_context, "field 'llAbnormalEcgContext'", LinearLayout.class);
    target.hvAbnormalEcg = Utils.findRequiredViewAsType(source, R.id.hv_abnormal_ecg, "field 'hvAbnormalEcg'", HistogramView.class);
    target.rvAbnormalEcgExceptionList = Utils.findRequiredViewAsType(source, R.id.rv_abnormal_ecg_exception_list, "field 'rvAbnormalEcgExceptionList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rsvAbnormalEcg = Utils.findRequiredViewAsType(source, R.id.rsv_abnormal_ecg, "field 'rsvAbnormalEcg'", RecordScrollView.class);
    target.hrtvAbnormalEcg = Utils.findRequiredViewAsType(source, R.id.hrtv_abnormal_ecg, "field 'hrtvAbnormalEcg'", HeartRateTimeView.class);
    target.tvAbnormalEcgLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_left_time, "field 'tvAbnormalEcgLeftTime'", TextView.class);
    target.tvAbnormalEcgRightTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_right_time, "field 'tvAbnormalEcgRightTime'", TextView.class);
    target.tvExplanationOfNounsContext = Utils.findRequiredViewAsType(source, R.id.tv_explanation_of_nouns_context, "field 'tvExplanationOfNounsContext'", TextView.class);
    target.tvExplanationOfNounsContextCopy = Utils.findRequiredViewAsType(source, R.id.tv_explanation_of_nouns_context_copy, "field 'tvExplanationOfNounsContextCopy'", TextView.class);
    target.umeExplanationOfNouns = Utils.findRequiredViewAsType(source, R.id.ume_explanation_of_nouns, "field 'umeExplanationOfNouns'", UMExpandLayout.class);
    // The explanation icon shares onViewClicked with the finish key; the handler receives the
    // clicked view and must distinguish the two itself.
    view = Utils.findRequiredView(source, R.id.iv_explanation_of_nouns, "field 'ivExplanationOfNouns' and method 'onViewClicked'");
    target.ivExplanationOfNouns = Utils.castView(view, R.id.iv_explanation_of_nouns, "field 'ivExplanationOfNouns'", ImageView.class);
    ivExplanationOfNounsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAbnormalEcg = Utils.findRequiredViewAsType(source, R.id.rl_abnormal_ecg, "field 'rlAbnormalEcg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target first; a repeated call sees null and throws
    // IllegalStateException.
    AbnormalEcgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kvAbnormalEcgFinish = null;
    target.llAbnormalEcgTitle = null;
    target.tvAbnormalEcgName = null;
    target.tvAbnormalEcgNumber = null;
    target.tvAbnormalEcgDataUpdateTime = null;
    target.tvAbnormalEcgUpdateTime = null;
    target.llAbnormalEcgContext = null;
    target.hvAbnormalEcg = null;
    target.rvAbnormalEcgExceptionList = null;
    target.refreshLayout = null;
    target.rsvAbnormalEcg = null;
    target.hrtvAbnormalEcg = null;
    target.tvAbnormalEcgLeftTime = null;
    target.tvAbnormalEcgRightTime = null;
    target.tvExplanationOfNounsContext = null;
    target.tvExplanationOfNounsContextCopy = null;
    target.umeExplanationOfNouns = null;
    target.ivExplanationOfNouns = null;
    target.rlAbnormalEcg = null;

    // Detaching listeners here ensures later taps on these views no longer call into the unbound
    // activity.
    kvAbnormalEcgFinishView.setOnClickListener(null);
    kvAbnormalEcgFinishView = null;
    ivExplanationOfNounsView.setOnClickListener(null);
    ivExplanationOfNounsView = null;
  }
}
