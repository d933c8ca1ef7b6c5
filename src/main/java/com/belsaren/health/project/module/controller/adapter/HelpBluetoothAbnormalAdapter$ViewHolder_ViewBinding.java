/*
 * Connects a HelpBluetoothAbnormalAdapter.ViewHolder to the six views in its help row and later
 * drops those links. The constructor looks up by id the id text, image, description, incident
 * text, divider and the container around the incident text, and assigns each to the holder. unbind
 * nulls all six fields and refuses to run twice.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HelpBluetoothAbnormalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; cleared by unbind so that a repeat call is detected.
   */
  private HelpBluetoothAbnormalAdapter.ViewHolder target;

  public HelpBluetoothAbnormalAdapter$ViewHolder_ViewBinding(
      HelpBluetoothAbnormalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws, with the field name in the message, when the id is missing or the
    // view is of another class.
    target.tvItemHelpBluetoothId = Utils.findRequiredViewAsType(source, R.id.tv_item_help_bluetooth_id, "field 'tvItemHelpBluetoothId'", TextView.class);
    target.ivItemHelpBluetoothImgId = Utils.findRequiredViewAsType(source, R.id.iv_item_help_bluetooth_img_id, "field 'ivItemHelpBluetoothImgId'", ImageView.class);
    target.tvItemHelpBluetoothText = Utils.findRequiredViewAsType(source, R.id.tv_item_help_bluetooth_text, "field 'tvItemHelpBluetoothText'", TextView.class);
    // Two ids are bound here: the TextView holding the incident text, and the LinearLayout that
    // contains it.
    target.tvItemHelpBluetoothIncidentText = Utils.findRequiredViewAsType(source, R.id.tv_item_help_bluetooth_incidentText, "field 'tvItemHelpBluetoothIncidentText'", TextView.class);
    // The divider is fetched as a plain View, so its class is not checked.
    target.itemHelpBluetoothLine = Utils.findRequiredView(source, R.id.item_help_bluetooth_line, "field 'itemHelpBluetoothLine'");
    target.itemHelpBluetoothIncidentText = Utils.findRequiredViewAsType(source, R.id.item_help_bluetooth_incidentText, "field 'itemHelpBluetoothIncidentText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpBluetoothAbnormalAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemHelpBluetoothId = null;
    target.ivItemHelpBluetoothImgId = null;
    target.tvItemHelpBluetoothText = null;
    target.tvItemHelpBluetoothIncidentText = null;
    target.itemHelpBluetoothLine = null;
    target.itemHelpBluetoothIncidentText = null;
  }
}
