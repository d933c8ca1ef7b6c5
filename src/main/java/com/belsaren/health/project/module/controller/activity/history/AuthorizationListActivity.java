/*
 * Shows the authorization entries returned by RequestShare under tag "10000", with
 * pull-to-refresh, a swipe delete menu and an edit toggle. Each row action sends RequestVerify
 * with a confirm code: 0 removes, 1 authorizes and 3 neglects. The request tag is a Tag object
 * serialized to JSON that carries the row position, the confirm code and the row token. onNext
 * parses that tag back and acts only when the same token still sits at that position, then removes
 * the row or sets its status to the code. It then recomputes whether any row has status 2 and
 * stores the result on the main fragment's waitConfirmFriend flag. The empty placeholder is
 * re-evaluated after every successful reply.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.deAuth.RequestDeAuth;
import com.belsaren.health.project.module.business.item.share.BeanShare;
import com.belsaren.health.project.module.business.item.share.RequestShare;
import com.belsaren.health.project.module.business.item.verify.RequestVerify;
import com.belsaren.health.project.module.controller.adapter.AuthorizationListAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.recyclerView.CollectionRecyclerView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered with the router under ConstContext.create_authorization_list; AuthorizationActivity
 * opens it by the literal path "/create_authorization_list".
 */
@RouterUri(path = ConstContext.create_authorization_list)
public class AuthorizationListActivity extends BaseActivity<BaseRequest> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.crv_authorization_list)
    CollectionRecyclerView crvAuthorizationList;
    @BindView(R.id.fl_authorization_list_no_date)
    FrameLayout flAuthorizationListNoDate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    AuthorizationListAdapter authorizationListAdapter;
    BeanShare beanShare;
    UpDateModuleDialog upDateModuleDialog;
    /**
     * Passed to the adapter at construction; each change made to it here is followed by a notify
     * call on the adapter.
     */
    List<BeanShare.FriendListBean> friendList = new ArrayList<>();

    /**
     * Edit-mode flag passed to the adapter; it starts false and is flipped by the right title
     * button.
     */
    private boolean type = false;

    @Override
    protected RequestDeAuth getPresenter() {
        return new RequestDeAuth(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization_list;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.authorization_list));
        // The first fetch starts before the loading view is shown; onNext or onError hides that
        // view.
        refresh();
        showLoadingFragment();
        tvRightBtn.setTextColor(getResources().getColor(R.color.theme_color));
        tvRightBtn.setText(getString(R.string.compile));
        tvRightBtn.setVisibility(View.VISIBLE);
        // Load-more is off, so the only way to re-fetch is a pull that reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AuthorizationListActivity.this);
        crvAuthorizationList.setLayoutManager(linearLayoutManager);
        SwipeMenuCreator sMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftCustomMenu, SwipeMenu rightCustomMenu, int viewType) {
                // Every row gets one right-side delete item of fixed width that fills the row
                // height.
                SwipeMenuItem delete = new SwipeMenuItem(AuthorizationListActivity.this);
                delete.setText(getString(R.string.delete));
                delete.setWidth((int) getResources().getDimension(R.dimen.padding_70));
                delete.setTextColor(getResources().getColor(R.color.white));
                delete.setBackgroundColor(getResources().getColor(R.color.color_FE0101));

                delete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightCustomMenu.addMenuItem(delete);
            }
        };
        crvAuthorizationList.setSwipeMenuCreator(sMenuCreator);
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swipe menu is closed before the removal request goes out; the row itself
                // stays until the server confirms.
                menuBridge.closeMenu();
                removeItem(position);
            }
        };
        crvAuthorizationList.setOnItemMenuClickListener(mItemMenuClickListener);

        crvAuthorizationList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }
        });
        crvAuthorizationList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Returning false means drag gestures never reorder rows.
                return false;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });

        authorizationListAdapter = new AuthorizationListAdapter(this, friendList);
        crvAuthorizationList.setAdapter(authorizationListAdapter);
        // A plain item click from the adapter also requests removal, just like the swipe delete
        // item.
        authorizationListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int position) {
                removeItem(position);
            }
        });
        authorizationListAdapter.setOnItemAuthorizationClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int position) {
                showAuthorizationDialog(position);
            }
        });

        authorizationListAdapter.setOnItemNeglectClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int position) {
                Tag tag = new Tag();
                // Code 3 marks a neglected row; on success its status becomes 3.
                tag.confirm = 3;
                tag.position = position;
                tag.token = friendList.get(position).getToken();
                showLoadingFragment();
                new RequestVerify(AuthorizationListActivity.this).work(ToolJson.toJson(tag), friendList.get(position).getToken(), 3);
            }
        });
    }

    /**
     * Requests removal of the row at position with confirm code 0. Position and token travel
     * inside the JSON tag so the reply can be checked against the list as it stands when it
     * arrives.
     */
    public void removeItem(int position) {
        showLoadingFragment();
        Tag tag = new Tag();
        tag.confirm = 0;
        tag.position = position;
        tag.token = friendList.get(position).getToken();
        new RequestVerify(AuthorizationListActivity.this).work(ToolJson.toJson(tag), friendList.get(position).getToken(), 0);
    }

    private void refresh() {
        // Tag "10000" marks list replies, and every other tag is treated as verify-request JSON in
        // onNext.
        new RequestShare(this).work("10000");
    }

    /**
     * Asks for confirmation before authorizing the row at position; the field is reassigned to the
     * new dialog each time.
     */
    private void showAuthorizationDialog(int position) {
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_title_text_two_bt, R.style.CenteredDialogStyle);
        upDateModuleDialog.show();
        TextView tvTitle = upDateModuleDialog.findViewById(R.id.tv_dialog_title);
        TextView tvText = upDateModuleDialog.findViewById(R.id.tv_dialog_text);
        TextView tvRightText = upDateModuleDialog.findViewById(R.id.tv_dialog_right_bt);
        TextView tvLeftText = upDateModuleDialog.findViewById(R.id.tv_dialog_left_bt);
        tvTitle.setText(getString(R.string.confirm_authorization));
        tvText.setText(getString(R.string.confirm_authorization_text));
        tvLeftText.setText(getString(R.string.temporarily_not_authorized));
        tvRightText.setText(getString(R.string.confirm_authorization));
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_module_update)) {
                    if (upDateModuleDialog != null) {
                        upDateModuleDialog.dismiss();
                    }
                    Tag tag = new Tag();
                    // Code 1 authorizes the row. position was captured when the dialog opened, and
                    // the token check in onNext discards the reply if the list has changed since
                    // then.
                    tag.confirm = 1;
                    tag.position = position;
                    tag.token = friendList.get(position).getToken();
                    showLoadingFragment();
                    new RequestVerify(AuthorizationListActivity.this).work(ToolJson.toJson(tag), friendList.get(position).getToken(), 1);
                }
            }
        });
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upDateModuleDialog != null) {
                    upDateModuleDialog.dismiss();
                }
            }
        });
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets the null checks in both buttons skip dismissing a dialog
                // that is already gone.
                upDateModuleDialog = null;
            }
        });
    }

    @Override
    public void onNext(String tag, Object object) {
        // The loading view is cancelled for every tag before branching.
        cancelLoadingFragment();
        if (tag.equals("10000")) {
            // The list is replaced, not merged, and a null friend list from the server leaves it
            // empty.
            friendList.clear();
            beanShare = (BeanShare) object;
            if (beanShare.getFriendList() != null) {
                friendList.addAll(beanShare.getFriendList());
            }
            authorizationListAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {

            try {
                // Any non-"10000" tag is parsed as a Tag. A parse failure or any later exception
                // is swallowed, leaving the list and flags unchanged.
                Tag parsedTag = ToolJson.toBean(tag, Tag.class);
                int position = parsedTag.position;
                // A reply applies only if the row at its position still has the same token. For
                // example, if row 1 is removed before the reply for row 2 arrives, the row now at
                // index 2 has a different token, and that reply is ignored.
                if (friendList.size() > position) {
                    if (friendList.get(position).getToken().equals(parsedTag.token)) {
                        if (parsedTag.confirm == 0) {
                            // Confirm code 0 removes the row from friendList and the adapter;
                            // codes 1 and 3 instead store the code as the row's status.
                            friendList.remove(position);
                            authorizationListAdapter.delect(position);
                            authorizationListAdapter.notifyItemRemoved(position);
                        } else {
                            friendList.get(position).setStatus(parsedTag.confirm);
                            authorizationListAdapter.notifyDataSetChanged();
                        }
                        // mm becomes true when at least one remaining row has status 2. For
                        // example, statuses [1, 2, 3] give true, while [1, 3] give false.
                        boolean mm = false;
                        for (int i = 0; i < friendList.size(); i++) {
                            if (friendList.get(i).getStatus() == 2) {
                                mm = true;
                            }
                        }
                        // The flag is written only when the main activity and its fragment both
                        // exist.
                        if (App.getApp().getMainActivity() != null && App.getApp().getMainActivity().mainFragment != null) {
                            App.getApp().getMainActivity().mainFragment.waitConfirmFriend = mm;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }


        // Runs after list and verify replies alike, so deleting the last row shows the empty
        // placeholder.
        if (friendList.size() == 0) {
            showEmpty(R.id.fl_authorization_list_no_date, flAuthorizationListNoDate);
        } else {
            hideEmpty(flAuthorizationListNoDate);
        }
    }

    @Override
    public void onError(String tag, ResponseException responseException) {
        cancelLoadingFragment();
        // finishRefresh runs whatever the tag, so a failed verify request also ends any
        // pull-refresh in progress.
        refreshLayout.finishRefresh();
        Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right_btn:
                // Each tap flips edit mode, showing "accomplish" while editing and "compile"
                // otherwise, and redraws every row with the new mode.
                if (type) {
                    type = !type;
                    tvRightBtn.setText(getString(R.string.compile));
                    authorizationListAdapter.setType(type);
                    authorizationListAdapter.notifyDataSetChanged();
                } else {
                    type = !type;
                    tvRightBtn.setText(getString(R.string.accomplish));
                    authorizationListAdapter.setType(type);
                    authorizationListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Serialized to JSON and used as the request tag, so the reply carries back the row position,
     * the confirm code (0, 1 or 3 as used here) and the row token.
     */
    static public class Tag {
        int position;
        int confirm;
        String token;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getConfirm() {
            return confirm;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
