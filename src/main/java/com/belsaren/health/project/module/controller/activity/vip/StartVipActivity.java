/*
 * Shows a membership purchase screen: the user's avatar and nickname from the cached profile, a
 * fixed grid of five benefits, and a horizontal list of plans loaded from the server. Tapping a
 * plan stores its index in the plan adapter. Opening needs the consent toggle to be on;
 * confirmPayment then shows a bottom dialog whose confirm button sends an order request. Server
 * replies arrive in onNext or onError, told apart by the tag each request was started with: "100"
 * for the plan list and "200" for the order. A successful order starts the Alipay screen, and its
 * OK result routes to the success page and closes this one.
 */
package com.belsaren.health.project.module.controller.activity.vip;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.common.controller.fragment.dialog.NoNetworkFragment;
import com.belsaren.health.project.module.business.item.create.BeanCreate;
import com.belsaren.health.project.module.business.item.create.RequestCreate;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.goodsList.BeanGoodsList;
import com.belsaren.health.project.module.business.item.goodsList.RequestGoodsList;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.StartVipAdapter;
import com.belsaren.health.project.module.controller.adapter.VipBenefitAdapter;
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.platform.alipay.AlipayActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.recyclerView.CenterLayoutManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered under a router path so other screens can open it by URI, as this screen itself opens
 * the success page by a path string.
 */
@RouterUri(path = ConstContext.create_start_vip)
public class StartVipActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_start_vip_name)
    TextView tvStartVipName;
    @BindView(R.id.tv_start_vip_height)
    TextView tvStartVipHeight;
    @BindView(R.id.iv_start_vip_head_portrait)
    CircleImageView ivStartVipHeadPortrait;
    @BindView(R.id.rlv_start_vip_money)
    RecyclerView rlvStartVipMoney;
    @BindView(R.id.rlv_start_vip_benefit)
    RecyclerView rlvStartVipBenefit;
    @BindView(R.id.iv_consent_vip)
    ImageView ivConsentVip;
    @BindView(R.id.tv_service_vip)
    TextView tvServiceVip;
    @BindView(R.id.tv_immediately_opened_vip)
    TextView tvImmediatelyOpenedVip;


    StartVipAdapter startVipAdapter;
    CenterLayoutManager layoutManager;
    /**
     * Backing list shared with startVipAdapter; onNext refills it in place so the adapter keeps
     * seeing the same instance.
     */
    List<BeanGoodsList.CommerceGoodsBean> commerceGoodsBeans = new ArrayList<>();
    VipBenefitAdapter vipBenefitAdapter;
    /**
     * Fixed benefit entries for the grid, filled by initBeanImgTexts before the adapter is built.
     */
    List<BeanImgText> beanImgTexts = new ArrayList<>();
    @BindView(R.id.fl_no_date)
    FrameLayout flNoDate;

    /**
     * Whether the user has ticked the consent icon; the open button does nothing while this is
     * false.
     */
    boolean isConsentVip = false;

    /**
     * The confirm-payment dialog while it is showing; set back to null on dismiss so
     * confirmPayment can build a new one next time.
     */
    UpDateModuleDialog upDateModuleDialog;


    /**
     * No presenter is used; requests are built directly with this activity.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.start_vip));
        //设置全屏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        //设置为白色样式
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The status bar is made translucent, so this spacer view is grown to the status bar
        // height to keep the title below it; the cast requires the spacer's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);

        ivStartVipHeadPortrait.setBorderColor(ContextCompat.getColor(this, R.color.white));
        ivStartVipHeadPortrait.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));

        // The profile comes from the local cache, not the server; sex code 2 picks the female
        // default avatar, and any other value picks the male one.
        BeanGetUser beanGetUser = CacheManager.getUserInfo();
        int defaultPicture;
        if (beanGetUser.getSex() == 2) {
            defaultPicture = R.mipmap.icon_woman;
        } else {
            defaultPicture = R.mipmap.icon_man;
        }
        // The default avatar is shown both while the image loads and when the URL fails to load.
        Glide.with(this)
                .load(beanGetUser.getHeadImgUrl())
                .placeholder(defaultPicture)
                .error(defaultPicture)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivStartVipHeadPortrait);

        tvStartVipName.setText(beanGetUser.getNickName());
        tvStartVipHeight.setText(getString(R.string.you_not_vip));

        // Benefits are laid out three per row, so the five entries fill one row and two slots of
        // the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlvStartVipBenefit.setLayoutManager(gridLayoutManager);
        initBeanImgTexts();
        vipBenefitAdapter = new VipBenefitAdapter(this, beanImgTexts);
        rlvStartVipBenefit.setAdapter(vipBenefitAdapter);

        layoutManager = new CenterLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rlvStartVipMoney.setLayoutManager(layoutManager);
        startVipAdapter = new StartVipAdapter(this, commerceGoodsBeans);
        rlvStartVipMoney.setAdapter(startVipAdapter);

        // Tapping a plan stores its index as the selected one, redraws every item so the highlight
        // moves, and scrolls the list toward that item.
        startVipAdapter.setOnItemClickListener(new StartVipAdapter.OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object o, final int position) {
                startVipAdapter.setType(position);
                startVipAdapter.notifyDataSetChanged();
                layoutManager.smoothScrollToPosition(rlvStartVipMoney, new RecyclerView.State(), position);
            }
        });

        // Plans load after the adapter is attached, so the reply only needs to refill the shared
        // list and notify.
        getGoodsList();
    }

    /**
     * Rebuilds the five benefit entries in a fixed order; clearing first keeps a repeated call
     * from duplicating them.
     */
    private void initBeanImgTexts() {
        this.beanImgTexts.clear();
        BeanImgText beanImgText01 = new BeanImgText();
        beanImgText01.setImg(R.mipmap.icon_vip_ecg_abnormal);
        beanImgText01.setName(getString(R.string.vip_ecg_abnormal));
        this.beanImgTexts.add(beanImgText01);

        BeanImgText beanImgText02 = new BeanImgText();
        beanImgText02.setImg(R.mipmap.icon_vip_report);
        beanImgText02.setName(getString(R.string.vip_report));
        this.beanImgTexts.add(beanImgText02);

        BeanImgText beanImgText03 = new BeanImgText();
        beanImgText03.setImg(R.mipmap.icon_vip_sleep);
        beanImgText03.setName(getString(R.string.vip_sleep));
        this.beanImgTexts.add(beanImgText03);

        BeanImgText beanImgText04 = new BeanImgText();
        beanImgText04.setImg(R.mipmap.icon_vip_fatigued);
        beanImgText04.setName(getString(R.string.vip_fatigued));
        this.beanImgTexts.add(beanImgText04);

        BeanImgText beanImgText05 = new BeanImgText();
        beanImgText05.setImg(R.mipmap.icon_vip_stress);
        beanImgText05.setName(getString(R.string.vip_stress));
        this.beanImgTexts.add(beanImgText05);
    }

    /**
     * Every reply first hides the loading indicator shown when its request started.
     */
    @Override
    public void onNext(String code, Object baseBean) {
        cancelLoadingFragment();
        switch (code) {
            case "100": {
                BeanGoodsList beanGoodsList = (BeanGoodsList) baseBean;
                // Replaces the list contents rather than the list object, because the adapter
                // holds this instance; an empty reply shows the empty view in fl_no_date, and a
                // non-empty one hides it.
                this.commerceGoodsBeans.clear();
                this.commerceGoodsBeans.addAll(beanGoodsList.getCommerceGoods());
                startVipAdapter.notifyDataSetChanged();
                if (commerceGoodsBeans.size() == 0) {
                    showEmpty(R.id.fl_no_date, this.flNoDate);
                } else {
                    hideEmpty(this.flNoDate);
                }
                break;
            }
            case "200": {
                BeanCreate beanCreate = (BeanCreate) baseBean;
                // On success the order body is passed to AlipayActivity under "orderInfo"; request
                // code 100 is the value onActivityResult matches.
                if (beanCreate.isSuccess()) {
                    Intent alipayIntent = new Intent(this, AlipayActivity.class);
                    alipayIntent.putExtra("orderInfo", beanCreate.getBody());
                    startActivityForResult(alipayIntent, 100);
                } else {
                    Toast.makeText(this, "订单生成失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onError(String code, ResponseException responseException) {
        cancelLoadingFragment();
        switch (code) {
            // If the plan list fails, a toast appears and a retry screen is placed in fl_no_date;
            // its button runs getGoodsList again.
            case "100": {
                Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
                setOnTryAgain(new NoNetworkFragment.OnTryAgain() {
                    @Override
                    public void OnTryAgain() {
                        getGoodsList();
                    }
                });
                showNetworkFragment(R.id.fl_no_date, flNoDate);
                break;
            }
            // If the order fails, only a toast is shown; the payment dialog stays open, so the
            // user can press confirm again.
            case "200": {
                Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * 获取数据
     */
    private void getGoodsList() {
        // Tag "100" routes the reply to the plan-list branches of onNext and onError.
        new RequestGoodsList(this).work("100");
        showLoadingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves the back button, the consent toggle and the open button.
     */
    @OnClick({R.id.btn_back, R.id.iv_consent_vip, R.id.tv_immediately_opened_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back and open act only when ButtonUtils.isFastDoubleClick returns true for that
                // id.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    this.finish();
                }
                break;
            case R.id.iv_consent_vip:
                // Flips consent and shows it in the icon and in the open button's opacity: half
                // transparent while not consented, opaque once consented.
                if (isConsentVip) {
                    isConsentVip = false;
                    this.ivConsentVip.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_select_no));
                    tvImmediatelyOpenedVip.setAlpha(0.5f);
                } else {
                    isConsentVip = true;
                    this.ivConsentVip.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_select_yes));
                    tvImmediatelyOpenedVip.setAlpha(1.0f);
                }
                break;
            case R.id.tv_immediately_opened_vip:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_immediately_opened_vip)) {
                    if (isConsentVip) {
                        confirmPayment();
                    }
                }
                break;
        }
    }

    /**
     * 确认支付
     */
    @SuppressLint("SetTextI18n")
    private void confirmPayment() {
        // The selected index comes from the adapter; an index outside the list, including any
        // index when the list is empty, leaves no plan, and no dialog is shown.
        int position = startVipAdapter.getType();
        BeanGoodsList.CommerceGoodsBean beanGoodsList = null;
        if (position >= 0 && position < commerceGoodsBeans.size()) {
            beanGoodsList = commerceGoodsBeans.get(position);
        }
        // A second tap while the dialog is open does nothing, because the field is cleared only on
        // dismiss.
        if (upDateModuleDialog == null && beanGoodsList != null) {
            upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_confirm_payment, R.style.UpDownDialogStyle);
            // Runs during the dialog's creation and pins it to the bottom of the screen at full
            // width and content height.
            upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    Window window = upDateModuleDialog.getWindow();
                    //设置显示在底部
                    window.setGravity(Gravity.BOTTOM);
                    //设置 LayoutParams 值
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setLayout(layoutParams.width, layoutParams.height);
                }
            });
            upDateModuleDialog.show();
            // Views are looked up after show(), once the dialog has been created; the price is
            // shown after a yuan sign, so a price of 98 gives "¥ 98".
            TextView tvMoney = upDateModuleDialog.findViewById(R.id.tv_confirm_payment_money);
            TextView tvQuantity = upDateModuleDialog.findViewById(R.id.tv_confirm_payment_quantity);
            TextView tvConfirm = upDateModuleDialog.findViewById(R.id.tv_confirm_payment_confirm);
            tvMoney.setText("¥ " + beanGoodsList.getPrice());
            tvQuantity.setText(beanGoodsList.getGoodsName());
            upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    upDateModuleDialog = null;
                }
            });

            // The chosen plan is copied to a final local so the click listener can capture it.
            final BeanGoodsList.CommerceGoodsBean finalBeanGoodsList = beanGoodsList;
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm sends every field of the chosen plan as an order request tagged
                    // "200", whose reply reaches the "200" branches of onNext or onError.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_confirm_payment_confirm)) {
                        showLoadingFragment();
                        new RequestCreate(StartVipActivity.this)
                                .work("200", finalBeanGoodsList.getId(), finalBeanGoodsList.getAddTime(),
                                        finalBeanGoodsList.getGoodsName(), finalBeanGoodsList.getGoodsType(),
                                        finalBeanGoodsList.getMemo(), finalBeanGoodsList.getPrice(), finalBeanGoodsList.getStatus());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 that carries data counts as paid: the success
        // page is opened by route, the payment dialog is closed if still showing, and this screen
        // finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        new DefaultUriRequest(this, "/create_vip_opened_succeed").start();
                        if (upDateModuleDialog != null && upDateModuleDialog.isShowing()) {
                            upDateModuleDialog.dismiss();
                        }
                        this.finish();
                    }
                    break;
            }
        }
    }
}
