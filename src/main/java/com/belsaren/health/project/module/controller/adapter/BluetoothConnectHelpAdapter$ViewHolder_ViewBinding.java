/*
 * Finds the title, content and spacer views of one Bluetooth connection help row inside a source
 * view, stores them on the holder, and sets them back to null on unbind. Title and content are
 * cast to TextView, while the spacer is fetched as a plain View. Unbinding twice throws, since the
 * first call clears target before the fields.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class BluetoothConnectHelpAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BluetoothConnectHelpAdapter.ViewHolder target;

    public BluetoothConnectHelpAdapter$ViewHolder_ViewBinding(BluetoothConnectHelpAdapter.ViewHolder target,
                                                              View source) {
        this.target = target;

        target.tvItemBluetoothConnectHelpTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_bluetooth_connect_help_title, "field 'tvItemBluetoothConnectHelpTitle'", TextView.class);
        target.tvItemBluetoothConnectHelpContext = Utils.findRequiredViewAsType(source, R.id.tv_item_bluetooth_connect_help_context, "field 'tvItemBluetoothConnectHelpContext'", TextView.class);
        // Only presence is checked here, so the spacer can be any View type in the layout.
        target.tvItemBluetoothConnectHelpInterval = Utils.findRequiredView(source, R.id.tv_item_bluetooth_connect_help_interval, "field 'tvItemBluetoothConnectHelpInterval'");
    }

    @Override
    public void unbind() {
        BluetoothConnectHelpAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvItemBluetoothConnectHelpTitle = null;
        target.tvItemBluetoothConnectHelpContext = null;
        target.tvItemBluetoothConnectHelpInterval = null;
    }
}
