/*
 * Shows one person's avatar and name, read from the "beanAuth" JSON extra, and lets the user
 * either leave or send an authorization request built from the "identity" extra. The request is
 * tagged "100", and its reply comes back through onNext or onError. A successful reply replaces
 * beanAuth with the returned bean and opens a success dialog. That dialog's button opens the
 * authorization list, while any other dismissal opens the main screen; both paths finish this
 * activity.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.authRequest.RequestAuthRequest;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.json.ToolJson;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered with the router under ConstContext.create_authorization, and the intent that opens it
 * must carry the "beanAuth" and "identity" string extras.
 */
@RouterUri(path = ConstContext.create_authorization)
public class AuthorizationActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.btn_back)
    ReturnKeyView btnBack;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.civ_authorization_photo)
    CircleImageView civAuthorizationPhoto;
    @BindView(R.id.tv_authorization_name)
    TextView tvAuthorizationName;
    /**
     * Holds the success dialog while it is showing; its dismiss listener sets it back to null.
     */
    UpDateModuleDialog dialogBluetoothConnectHelp;

    /**
     * Parsed from the intent in initDataAndEvent, then overwritten by the bean returned with tag
     * "100", so the success dialog draws the server's data.
     */
    BeanShareList.RowsBean beanAuth;
    /**
     * The initial "" is overwritten with getStringExtra, which gives null when the extra is
     * absent.
     */
    String identity = "";

    @Override
    protected BaseRequest getPresenter() {
        // No presenter is used; the request in onViewClicked is built directly with this activity
        // and answers through onNext and onError.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the annotated fields and the onViewClicked handler through
        // AuthorizationActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization;
    }

    @Override
    protected void initDataAndEvent() {
        // Makes the status bar translucent with dark icons, so the status_bar spacer below is
        // sized to the bar's height to keep the title from sliding under it.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        btnBack.setPaintDefaultStyle(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams para = null;
        // The cast requires status_bar to sit inside a LinearLayout; any other parent throws
        // ClassCastException here.
        para = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        para.height = StatusBarUtil.getStatusBarHeight(this);// 获取状态栏高度
        statusBar.setLayoutParams(para);
        // beanAuth must come out non-null, because getSex is called on it a few lines below.
        beanAuth = ToolJson.toBean(getIntent().getStringExtra("beanAuth"), BeanShareList.RowsBean.class);
        identity = getIntent().getStringExtra("identity");
        tvTitle.setText(getString(R.string.authorization_code_succeed));
        civAuthorizationPhoto.setBorderColor(ContextCompat.getColor(this, R.color.white));
        civAuthorizationPhoto.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));
        int res;
        // Sex code 2 picks the woman icon, and any other value (for example 0 or 1) picks the man
        // icon; the chosen icon serves as both placeholder and error image.
        if (beanAuth.getSex() == 2) {
            res = R.mipmap.icon_woman;
        } else {
            res = R.mipmap.icon_man;
        }
        // DiskCacheStrategy.ALL makes Glide keep both the downloaded image and the center-cropped
        // result on disk.
        Glide.with(this).load(beanAuth.getHeadImageUrl()).placeholder(res).error(res).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(civAuthorizationPhoto);
        tvAuthorizationName.setText(beanAuth.getName());
    }

    /**
     * Rebuilds the success dialog from the current beanAuth, dismissing any earlier instance
     * first, then wires its button and dismiss paths.
     */
    private void showSucceedDialog() {
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(this, R.layout.dialog_authorization_succeed, R.style.CenteredDialogStyle);
        // The dialog is shown before its child views are looked up, and civPhoto and tvButton are
        // then used without null checks.
        dialogBluetoothConnectHelp.show();
        CircleImageView civPhoto = dialogBluetoothConnectHelp.findViewById(R.id.iv_authorization_succeed);
        TextView tvButton = dialogBluetoothConnectHelp.findViewById(R.id.tv_authorization_succeed_button);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
            }
        });
        civPhoto.setBorderColor(ContextCompat.getColor(this, R.color.white));
        civPhoto.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));
        // Applies the same rule as initDataAndEvent: sex 2 gives the woman icon, anything else the
        // man icon.
        int res = R.mipmap.icon_man;
        if (beanAuth.getSex() == 2) {
            res = R.mipmap.icon_woman;
        }
        Glide.with(this).load(beanAuth.getHeadImageUrl()).placeholder(res).error(res).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(civPhoto);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener is cleared first so the main-screen navigation in it does
                // not also run; only the list screen opens.
                if (dialogBluetoothConnectHelp != null) {
                    dialogBluetoothConnectHelp.setOnDismissListener(null);
                    dialogBluetoothConnectHelp.dismiss();
                }
                new DefaultUriRequest(AuthorizationActivity.this, "/create_authorization_list").start();
                finish();
            }
        });
        // Any other dismissal, including back or tapping outside, clears the reference, opens the main
        // screen with POS "2" and finishes this one.
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogBluetoothConnectHelp = null;
                new DefaultUriRequest(AuthorizationActivity.this, "/create_main").putExtra(MainActivity.POS, "2").start();
                finish();
            }
        });
    }

    @Override
    public void onNext(String tag, Object object) {
        // Dispatches on the string through its hash first: 48625 is "100".hashCode(), since '1'=49
        // and '0'=48 give 49·961+48·31+48. The equals check rules out other strings that share
        // that hash.
        int tagCase = -1;
        switch (tag.hashCode()) {
            case 48625:
                if (tag.equals("100")) {
                    tagCase = 0;
                }
                break;
        }
        switch (tagCase) {
            case 0:
                // Tags other than "100" leave tagCase at -1, so nothing runs, and the loading view
                // stays up.
                cancelLoadingFragment();
                // The response object must be a RowsBean; any other type throws ClassCastException
                // here.
                beanAuth = (BeanShareList.RowsBean) object;
                showSucceedDialog();
                break;
        }
    }

    @Override
    public void onError(String tag, ResponseException responseException) {
        int tagCase = -1;
        switch (tag.hashCode()) {
            case 48625:
                if (tag.equals("100")) {
                    tagCase = 0;
                }
                break;
        }
        switch (tagCase) {
            case 0:
                cancelLoadingFragment();
                Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The back and not-see buttons both simply finish. The look button shows a loading view and
     * sends the request under tag "100" with identity and 1, and onNext or onError later hides
     * that view.
     */
    @OnClick({R.id.btn_back, R.id.tv_authorization_not_see, R.id.tv_authorization_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_authorization_look:
                showLoadingFragment();
                new RequestAuthRequest(this).work("100", identity, 1);
                break;
            case R.id.tv_authorization_not_see:
                finish();
                break;
            default:
                break;
        }
    }
}
