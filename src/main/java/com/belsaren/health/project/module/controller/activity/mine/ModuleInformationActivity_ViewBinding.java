/*
 * Connects ModuleInformationActivity's layout to its fields with ButterKnife. It finds eleven
 * required views by id, casting each to TextView, ImageView or LinearLayout, and puts a debouncing
 * click listener on four views. Those four are the update-check text, the remove-binding text, the
 * name icon and the back button, and all of them call the same onViewClicked, which has to tell
 * them apart by view id. unbind nulls every bound field, detaches the four listeners and throws on
 * a second call.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ModuleInformationActivity_ViewBinding implements Unbinder {
    private ModuleInformationActivity target;

    /**
     * Each clickable view is kept here as well as on the target, because the back button has no
     * target field and the others' fields are nulled before their listeners are removed.
     */
    private View viewDetectionOfUpdate;
    private View viewModuleInformationName;
    private View viewRemoveBinding;
    private View viewBack;

    public ModuleInformationActivity_ViewBinding(ModuleInformationActivity target) {
        // The activity window's decor view is the root searched for all twelve ids.
        this(target, target.getWindow().getDecorView());
    }

    public ModuleInformationActivity_ViewBinding(final ModuleInformationActivity target, View source) {
        this.target = target;

        View view;
        // A view that is missing, or of another type than asked, makes ButterKnife throw; the
        // quoted text only names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvModuleInformationName = Utils.findRequiredViewAsType(source, R.id.tv_module_information_name, "field 'tvModuleInformationName'", TextView.class);
        target.tvModuleInformationNameVol = Utils.findRequiredViewAsType(source, R.id.tv_module_information_name_vol, "field 'tvModuleInformationNameVol'", TextView.class);
        target.ivModuleInformationIcon = Utils.findRequiredViewAsType(source, R.id.iv_module_information_icon, "field 'ivModuleInformationIcon'", ImageView.class);
        target.tvModuleInformationSnCode = Utils.findRequiredViewAsType(source, R.id.tv_module_information_sn_code, "field 'tvModuleInformationSnCode'", TextView.class);
        target.tvModuleInformationFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_module_information_firmware_version, "field 'tvModuleInformationFirmwareVersion'", TextView.class);
        // For a clickable view, lookup and cast are separate steps, so the same View both fills
        // the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_module_information_detection_of_update, "field 'tvModuleInformationDetectionOfUpdate' and method 'onViewClicked'");
        target.tvModuleInformationDetectionOfUpdate = Utils.castView(view, R.id.tv_module_information_detection_of_update, "field 'tvModuleInformationDetectionOfUpdate'", TextView.class);
        viewDetectionOfUpdate = view;
        // The debouncing listener drops further clicks on debounced views until the current click
        // has been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for display only; no listener is attached.
        target.tvModuleInformationBluetoothAddress = Utils.findRequiredViewAsType(source, R.id.tv_module_information_bluetooth_address, "field 'tvModuleInformationBluetoothAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_module_information_remove_binding, "field 'tvModuleInformationRemoveBinding' and method 'onViewClicked'");
        target.tvModuleInformationRemoveBinding = Utils.castView(view, R.id.tv_module_information_remove_binding, "field 'tvModuleInformationRemoveBinding'", TextView.class);
        viewRemoveBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a LinearLayout with no listener; the activity decides what it shows.
        target.llMontmorilloniteLayer = Utils.findRequiredViewAsType(source, R.id.ll_montmorillonite_layer, "field 'llMontmorilloniteLayer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_module_information_name, "field 'ivModuleInformationName' and method 'onViewClicked'");
        target.ivModuleInformationName = Utils.castView(view, R.id.iv_module_information_name, "field 'ivModuleInformationName'", ImageView.class);
        viewModuleInformationName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button is bound only for its click and never stored on the target.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModuleInformationActivity target = this.target;
        // The first call nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvModuleInformationName = null;
        target.tvModuleInformationNameVol = null;
        target.ivModuleInformationIcon = null;
        target.tvModuleInformationSnCode = null;
        target.tvModuleInformationFirmwareVersion = null;
        target.tvModuleInformationDetectionOfUpdate = null;
        target.tvModuleInformationBluetoothAddress = null;
        target.tvModuleInformationRemoveBinding = null;
        target.llMontmorilloniteLayer = null;
        target.ivModuleInformationName = null;

        // Each anonymous listener holds the activity, so removing them frees that reference from
        // the views.
        viewDetectionOfUpdate.setOnClickListener(null);
        viewDetectionOfUpdate = null;
        viewRemoveBinding.setOnClickListener(null);
        viewRemoveBinding = null;
        viewModuleInformationName.setOnClickListener(null);
        viewModuleInformationName = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
