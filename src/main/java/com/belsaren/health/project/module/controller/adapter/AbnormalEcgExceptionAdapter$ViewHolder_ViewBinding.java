/*
 * Fills the seven view fields of one ECG-exception list row by looking each id up under the row
 * view and casting it to the declared type. Utils.findRequiredViewAsType fails if an id is missing
 * or has another type, so the layout and these fields must change together. unbind nulls the same
 * seven fields. It can be called once, and a second call throws IllegalStateException.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.lineChart.SimpleAbnormalHistoryElectView;

public class AbnormalEcgExceptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbnormalEcgExceptionAdapter.ViewHolder target;

  /**
   * Called from the ViewHolder constructor through ButterKnife.bind, so the fields are ready
   * before onBindViewHolder first runs for this holder.
   */
  public AbnormalEcgExceptionAdapter$ViewHolder_ViewBinding(
      AbnormalEcgExceptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sahevAbnormalEcgException = Utils.findRequiredViewAsType(source, R.id.sahev_abnormal_ecg_exception, "field 'sahevAbnormalEcgException'", SimpleAbnormalHistoryElectView.class);
    target.tvAbnormalEcgExceptionName = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_exception_name, "field 'tvAbnormalEcgExceptionName'", TextView.class);
    target.drawAbnormalEcgException = Utils.findRequiredViewAsType(source, R.id.draw_abnormal_ecg_exception, "field 'drawAbnormalEcgException'", LinearLayout.class);
    target.tvAbnormalEcgExceptionNum = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_exception_num, "field 'tvAbnormalEcgExceptionNum'", TextView.class);
    // The nested RecyclerView shows the row's tags, and the adapter sets its layout manager and
    // adapter on every bind.
    target.rlAbnormalEcgSign = Utils.findRequiredViewAsType(source, R.id.rl_abnormal_ecg_sign, "field 'rlAbnormalEcgSign'", RecyclerView.class);
    target.signAbnormalEcgException = Utils.findRequiredViewAsType(source, R.id.sign_abnormal_ecg_exception, "field 'signAbnormalEcgException'", RelativeLayout.class);
    target.ivSignAbnormalEcgException = Utils.findRequiredViewAsType(source, R.id.iv_sign_abnormal_ecg_exception, "field 'ivSignAbnormalEcgException'", ImageView.class);
  }

  @Override
  public void unbind() {
    AbnormalEcgExceptionAdapter.ViewHolder target = this.target;
    // Reading and clearing target before touching fields makes unbind idempotent-checked: only the
    // first call reaches the nulling code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sahevAbnormalEcgException = null;
    target.tvAbnormalEcgExceptionName = null;
    target.drawAbnormalEcgException = null;
    target.tvAbnormalEcgExceptionNum = null;
    target.rlAbnormalEcgSign = null;
    target.signAbnormalEcgException = null;
    target.ivSignAbnormalEcgException = null;
  }
}
