/*
 * Binds the five views of a friends-list row (avatar, name, selection mark, row layout and divider
 * line) to the holder's fields, and nulls them all in unbind. Each typed lookup fails with an
 * exception naming the field when the id is missing or the view has another type.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class FriendsListAdapter$Holder_ViewBinding implements Unbinder {
  private FriendsListAdapter.Holder target;

  public FriendsListAdapter$Holder_ViewBinding(FriendsListAdapter.Holder target, View source) {
    this.target = target;

    target.civFriendsListHead = Utils.findRequiredViewAsType(source, R.id.civ_friends_list_head, "field 'civFriendsListHead'", CircleImageView.class);
    target.tvFriendsListName = Utils.findRequiredViewAsType(source, R.id.tv_friends_list_name, "field 'tvFriendsListName'", TextView.class);
    target.ivFriendsList = Utils.findRequiredViewAsType(source, R.id.iv_friends_list, "field 'ivFriendsList'", ImageView.class);
    target.itemFriendsList = Utils.findRequiredViewAsType(source, R.id.item_friends_list, "field 'itemFriendsList'", LinearLayout.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.vFriendsListLine = Utils.findRequiredView(source, R.id.v_friends_list_line, "field 'vFriendsListLine'");
  }

  @Override
  public void unbind() {
    FriendsListAdapter.Holder target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civFriendsListHead = null;
    target.tvFriendsListName = null;
    target.ivFriendsList = null;
    target.itemFriendsList = null;
    target.vFriendsListLine = null;
  }
}
