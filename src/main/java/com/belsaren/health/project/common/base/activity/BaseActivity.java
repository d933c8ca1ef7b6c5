/*
 * Base screen that wraps each subclass layout in a shared shell and supplies common plumbing
 * around it. onCreate inflates activity_base, inflates the subclass layout from getLayoutId into
 * its relativeLayout, styles the status bar, binds views with ButterKnife, fetches the presenter
 * and then calls initDataAndEvent, so views and presenter are ready there. The title bar, popup
 * dialog, loading indicator and empty or no-network overlays live in fields and are reused across
 * calls. checkPermission stores a callback that onRequestPermissionsResult later reports to, and
 * attachBaseContext applies the locale from LanguageUtil.
 */
package com.belsaren.health.project.common.base.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.common.controller.fragment.dialog.EmptyFragment;
import com.belsaren.health.project.common.controller.fragment.dialog.LoadingFragment;
import com.belsaren.health.project.common.controller.fragment.dialog.NoNetworkFragment;
import com.belsaren.health.project.common.controller.fragment.dialog.PopupFragment;
import com.belsaren.health.project.local.constant.ConstConfig;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.tool.locale.LanguageUtil;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;

import java.util.Locale;

/**
 * P is the presenter type a subclass returns from getPresenter; it is kept in mPresenter and
 * detached in onDestroy.
 */
public abstract class BaseActivity<P extends BaseRequest> extends AppCompatActivity implements IRequest {
    public static final String IMPEDANCE = "com.electro.clothes.impedance";
    /**
     * These four title views stay null until initTitle or initRightTitle runs initView.
     */
    protected ImageView mBackBtn;
    protected TextView mTitleTv;
    protected ImageView mRightBtn;
    protected TextView mRightTv;
    /**
     * Created on the first showEmpty call and reused after that.
     */
    protected EmptyFragment mEmptyFragment;
    protected P mPresenter;
    /** 标记是否配置过权限 */
    protected boolean hasCheckPermission = false;
    /**
     * Default list; checkPermission overwrites it with whatever array it is given.
     */
    protected String[] permissions ={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Kept so a NoNetworkFragment created later still receives the callback set earlier.
     */
    NoNetworkFragment.OnTryAgain onTryAgain;
    protected PopupFragment popupFragment;
    /**
     * Set only by checkPermission; while null, permission results are received but nobody is told.
     */
    private OnPermissionCheckSuccess onPermissionCheckSuccess;
    /**
     * Container inside activity_base that becomes the parent of the subclass layout.
     */
    private RelativeLayout relativeLayout;
    public LoadingFragment loadingFragment;
    protected NoNetworkFragment noNetworkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root because the shell itself becomes the whole content view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        relativeLayout = inflate.findViewById(R.id.relativeLayout);
        setContentView(inflate);

        // Passing relativeLayout as the parent attaches the subclass layout as its child in one
        // step.
        LayoutInflater.from(this).inflate(getLayoutId(), relativeLayout);

        setDarkStatusTheme();
        // Must come after both inflations so ButterKnife can find views from the subclass layout.
        ButterKnife.bind(this);

        // Fetched after binding and before initDataAndEvent, so subclass setup code can use both
        // views and presenter.
        mPresenter = getPresenter();

        initDataAndEvent();
    }

    /**
     * 暗色调状态栏
     */
    public void setDarkStatusTheme() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    /**
     * @description: 初始化数据及事件处理<br>
     * @param: []
     **/
    protected abstract void initDataAndEvent();

    /**
     * @description: 初始化标题，只初始化标题
     * @param: [title]
     **/
    protected void initTitle(String title) {
        initTitle(true, title);
    }

    /**
     * @description: 初始化标题， 可以选择性设置返回的图标
     * @param: [flag, title]
     **/
    protected void initTitle(boolean flag ,String title) {
        // initView looks the views up again on every call, so the layout must contain btn_back and
        // tv_title; only the click listener is guarded against a missing back button.
        initView();
        if (flag) {
            mBackBtn.setVisibility(View.VISIBLE);
        }else {
            mBackBtn.setVisibility(View.GONE);
        }
        mTitleTv.setText(title);
    }


    /**
     * @description: 初始化标题，右侧是文字
     * @param: [title , rightTitle]
     **/
    protected void initRightTitle(String title, String rightTitle) {
        // Passing icon 0 makes the private overload hide the right image button and show only the
        // text.
        initTitle(title, 0, rightTitle);
    }

    /**
     * @description: 初始化标题，右侧是图片或icon
     * @param: [ title , icon]
     **/
    protected void initRightTitle(String title, int icon) {
        // Passing a null rightTitle hides the right text view, so only the icon is shown.
        initTitle(title, icon, null);
    }

    /**
     * Unlike the boolean overload, this path never changes the back button's visibility. Example:
     * initRightTitle("Edit", 0, ...) with "Save" hides mRightBtn because 0 is not above zero, and
     * shows mRightTv with "Save".
     */
    private void initTitle(String title, int icon, String rightTitle) {
        initView();
        mTitleTv.setText(title);
        // Valid resource ids are positive, so 0 serves as the no-icon value.
        if(icon > 0) {
            mRightBtn.setImageResource(icon);
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(rightTitle)) {
            mRightTv.setText(rightTitle);
            mRightTv.setVisibility(View.VISIBLE);
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mBackBtn = findViewById(R.id.btn_back);
        mTitleTv = findViewById(R.id.tv_title);
        mRightBtn = findViewById(R.id.btn_title_right);
        mRightTv = findViewById(R.id.tv_right_btn);

        if(mBackBtn != null) {
            // Replaced on every initView call, so repeated title setup leaves one listener, not
            // several.
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * @description: 显示一个弹框<br>
     * @param: [msg, contentMsg, leftButtons, rightButtons, listener]
     **/
    public void showNormalFragment(String msg, String contentMsg, String leftButtons, String rightButtons, View.OnClickListener listener) {
        // The first call builds the fragment with its text in the arguments and adds it under the
        // tag normal_fragment.
        if (popupFragment == null) {
            popupFragment = new PopupFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hint", msg);
            bundle.putString("content", contentMsg);
            bundle.putString("left", leftButtons);
            bundle.putString("right", rightButtons);
            popupFragment.setArguments(bundle);
            popupFragment.setListener(listener);
            getSupportFragmentManager().beginTransaction().add(popupFragment, "normal_fragment").commitAllowingStateLoss();
        } else {
            // While the popup is on screen only the listener is swapped; the shown text keeps its
            // old values.
            if (popupFragment.isVisible()) {
                popupFragment.setListener(listener);
            } else {
                popupFragment.setListener(listener);
                // The existing arguments bundle is edited in place, then the fragment is dismissed
                // if still added and added again so the new text is read.
                Bundle bundle = popupFragment.getArguments();
                bundle.putString("hint", msg);
                bundle.putString("content", contentMsg);
                bundle.putString("left", leftButtons);
                bundle.putString("right", rightButtons);
                if (popupFragment.isAdded()) {
                    popupFragment.dismiss();
                }
                getSupportFragmentManager().beginTransaction().add(popupFragment, "normal_fragment").commitAllowingStateLoss();
            }
        }
    }

    public void showNormalFragment(String msg, String contentMsg, String leftButtons, String rightButtons) {
        showNormalFragment(msg, contentMsg, leftButtons, rightButtons, null);
    }

    public void hidePopupFragment() {
        if (popupFragment != null) {
            // commitAllowingStateLoss lets this run after state is saved; setting the field to
            // null makes the next show build a fresh fragment.
            popupFragment.dismissAllowingStateLoss();
            popupFragment = null;
        }
    }

    /**
     * @description: 显示加载页面<br>
     * @param: []
     **/
    public void showLoadingFragment() {
        // Reuses an existing indicator so repeated calls do not stack several of them.
        if (loadingFragment !=null) {
            loadingFragment.show();
        } else {
            loadingFragment = new LoadingFragment(this);
            loadingFragment.show();
        }

    }

    /**
     * @description: 取消加载动画<br>
     * @param: []
     **/
    public void cancelLoadingFragment() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            // Clearing the field makes the next showLoadingFragment build a new LoadingFragment.
            loadingFragment = null;
        }
    }

    /**
     * @description: 显示空页面<br>
     * @param: [containerId, containerView]
     **/
    public void showEmpty(int containerId, View containerView) {
        // The container is made visible first; the fragment is added into containerId only once,
        // and later calls just show it, ignoring any new containerId.
        containerView.setVisibility(View.VISIBLE);
        if (mEmptyFragment == null) {
            mEmptyFragment = new EmptyFragment();
            getSupportFragmentManager().beginTransaction().add(containerId, mEmptyFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mEmptyFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Stores the callback for a fragment created later and forwards it at once if the fragment
     * already exists.
     */
    public void setOnTryAgain(NoNetworkFragment.OnTryAgain onTryAgain) {
        this.onTryAgain = onTryAgain;
        if (noNetworkFragment != null) {
            noNetworkFragment.setOnTryAgain(this.onTryAgain);
        }
    }

    /**
     * @description: 隐藏空页面<br>
     * @param: [containerView]
     **/
    public void hideEmpty(View containerView) {
        // Hides both the empty and the no-network overlays, whichever of them has been added.
        containerView.setVisibility(View.GONE);
        if (mEmptyFragment != null && mEmptyFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mEmptyFragment).commitAllowingStateLoss();
        }
        if (noNetworkFragment != null && noNetworkFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(noNetworkFragment).commitAllowingStateLoss();
        }
    }

    /**
     * @description: 没有网络<br>
     * @param: [containerId , containerView]
     **/
    public void showNetworkFragment(int containerId, View containerView) {
        containerView.setVisibility(View.VISIBLE);
        if (noNetworkFragment == null) {
            noNetworkFragment = new NoNetworkFragment();
            // The stored callback is attached before the fragment is added, so a retry set earlier
            // is not lost.
            noNetworkFragment.setOnTryAgain(onTryAgain);
            getSupportFragmentManager().beginTransaction().add(containerId, noNetworkFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(noNetworkFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying any other request code are left to the super call only.
        if (requestCode == ConstConfig.permissions_result_code) {
            // On Android 6.0 and later, except Meizu devices, the real grant state of every
            // requested permission is checked again instead of trusting grantResults.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    !android.os.Build.BRAND.equals("Meizu")) {
                if (!checkPermissionAllGranted(permissions)) {
                    if (onPermissionCheckSuccess != null) {
                        onPermissionCheckSuccess.checkFailed();
                    }
                } else {
                    if (onPermissionCheckSuccess != null) {
                        onPermissionCheckSuccess.checkSuccess();
                    }
                }

            } else {
                // On the other branch only the first result decides: with two permissions where
                // the first is granted and the second denied, checkSuccess is reported.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (onPermissionCheckSuccess != null) {
                        onPermissionCheckSuccess.checkSuccess();
                    }
                } else {
                    if (onPermissionCheckSuccess != null) {
                        onPermissionCheckSuccess.checkFailed();
                    }
                }
            }
        }
    }

    /**
     * The callback must be non-null, since it is called directly when everything is already
     * granted; in that case success is reported synchronously and no dialog appears.
     */
    public void checkPermission(String[] permissions, OnPermissionCheckSuccess onPermissionCheckSuccess) {
        hasCheckPermission = true;
        this.permissions = permissions;
        this.onPermissionCheckSuccess = onPermissionCheckSuccess;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Build.BRAND.equals("Meizu")) {
            if (!checkPermissionAllGranted(permissions)) {
                // The outcome arrives later through onRequestPermissionsResult with
                // ConstConfig.permissions_result_code.
                ActivityCompat.requestPermissions(this, permissions, ConstConfig.permissions_result_code);
            } else {
                onPermissionCheckSuccess.checkSuccess();
            }
        } else {
            if (!hasPermission(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, ConstConfig.permissions_result_code);
            } else {
                onPermissionCheckSuccess.checkSuccess();
            }
        }
    }

    public boolean hasPermission(String[] permission) {
        for(int i = 0; i < permission.length; ++i) {
            if (ContextCompat.checkSelfPermission(this, permission[i]) == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false at the first denied permission; an empty array yields true.
     */
    public boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped before super.onDestroy so it no longer refers to
        // this activity.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (loadingFragment != null) {
            // Dismissed but not cleared, unlike cancelLoadingFragment.
            loadingFragment.dismiss();
        }
        if (popupFragment != null) {
            popupFragment.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * Toast消息
     * @param msgId
     */
    @Override
    public void toastMessage(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    public void toastMessage(String info){
        Toast.makeText(this,info,Toast.LENGTH_SHORT).show();
    }

    /****************************************************************************************
     * 语言设置
     * ************************************************************************************/
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced before resources are loaded, so every string and layout
        // resolves in the chosen locale.
        super.attachBaseContext(languageWork(newBase));
    }

    private Context languageWork(Context context) {
        // Below API 26 the context is returned unchanged and the system locale applies.
        if (Build.VERSION.SDK_INT >= 26) {
            return updateResources(context);
        }
        return context;
    }

    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtil.getLocale(context);
        // A null locale from LanguageUtil leaves the context as it is.
        if (locale == null) {
            return context;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        // setLocale and setLocales both receive the same single locale, so the primary locale and
        // the locale list agree in the new context.
        return context.createConfigurationContext(configuration);
    }


    /**
     * Non-static inner class, so each instance needs an enclosing activity; it logs the intent and
     * toasts its text extra.
     */
    public class ImpedanceBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w(TAG, "intent:" + intent);

            // If the intent has no text extra, getStringExtra yields null.
            Toast.makeText(context, intent.getStringExtra("text"), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
