/*
 * Looks up the ten child views of one authorization list row inside a source view, stores them
 * into the holder's fields, and sets those fields back to null on unbind. Each lookup goes through
 * ButterKnife's Utils, which throws when an id is missing from the source view instead of leaving
 * the field null. The quoted field name goes into that error message. The typed lookups also cast
 * to the declared class. A binding can be unbound once only: unbind clears its target reference
 * before the fields, so a second call fails.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class AuthorizationListAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills. A null value means the bindings have already
     * been cleared.
     */
    private AuthorizationListAdapter.MineAddModuleAdapterHolder target;

    /**
     * Binding happens right here in the constructor, so the holder's fields are filled as soon as
     * this object exists.
     */
    public AuthorizationListAdapter$MineAddModuleAdapterHolder_ViewBinding(AuthorizationListAdapter.MineAddModuleAdapterHolder target,
                                                                           View source) {
        this.target = target;

        target.civAuthorizationList = Utils.findRequiredViewAsType(source, R.id.civ_authorization_list, "field 'civAuthorizationList'", CircleImageView.class);
        target.tvAuthorizationListName = Utils.findRequiredViewAsType(source, R.id.tv_authorization_list_name, "field 'tvAuthorizationListName'", TextView.class);
        target.tvAuthorizationListTime = Utils.findRequiredViewAsType(source, R.id.tv_authorization_list_time, "field 'tvAuthorizationListTime'", TextView.class);
        target.llAuthorizationListDelete = Utils.findRequiredViewAsType(source, R.id.ll_authorization_list_delete, "field 'llAuthorizationListDelete'", LinearLayout.class);
        // partingLine is only checked for presence and is not cast, so any View subclass may carry
        // this id.
        target.partingLine = Utils.findRequiredView(source, R.id.parting_line, "field 'partingLine'");
        target.llAuthorizationListCompile = Utils.findRequiredViewAsType(source, R.id.ll_authorization_list_compile, "field 'llAuthorizationListCompile'", LinearLayout.class);
        target.llAuthorizationListSucceed = Utils.findRequiredViewAsType(source, R.id.ll_authorization_list_succeed, "field 'llAuthorizationListSucceed'", LinearLayout.class);
        target.llAuthorizationListNeglect = Utils.findRequiredViewAsType(source, R.id.ll_authorization_list_neglect, "field 'llAuthorizationListNeglect'", LinearLayout.class);
        target.tvAuthorizationNeglect = Utils.findRequiredViewAsType(source, R.id.tv_authorization_neglect, "field 'tvAuthorizationNeglect'", TextView.class);
        target.tvAuthorizationAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_authorization_authorization, "field 'tvAuthorizationAuthorization'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthorizationListAdapter.MineAddModuleAdapterHolder target = this.target;
        // A second unbind throws here, because the first call set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAuthorizationList = null;
        target.tvAuthorizationListName = null;
        target.tvAuthorizationListTime = null;
        target.llAuthorizationListDelete = null;
        target.partingLine = null;
        target.llAuthorizationListCompile = null;
        target.llAuthorizationListSucceed = null;
        target.llAuthorizationListNeglect = null;
        target.tvAuthorizationNeglect = null;
        target.tvAuthorizationAuthorization = null;
    }
}
