/*
 * Shows one day's sleep record inside SleepActivity. During first setup it asks the
 * RequestGetSleepInfo presenter for data with request code "100", the date formatted as
 * "yyyy-MM-dd HH:mm" and the host's authToken. onNext stores the reply and calls upDate, which
 * fills the stage chart, the proportion bar, the percentage labels, the averages and both
 * comparison lists, or shows the empty state. The host must be a SleepActivity, because the
 * fragment casts getActivity() to it for the token, the pager lock, the share bar and the
 * expired-session handler. upload hands the last reply and its date to the Upload listener.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;
import com.belsaren.health.project.module.business.item.getSleepInfo.RequestGetSleepInfo;
import com.belsaren.health.project.module.controller.activity.history.SleepActivity;
import com.belsaren.health.project.module.controller.adapter.SleepDetailsAdapter;
import com.belsaren.health.project.module.controller.adapter.SleepTipsAdapter;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.combination.sole.SleepView;
import com.belsaren.health.project.tool.control.imageView.BackgroundView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepFragment extends BaseFragment<RequestGetSleepInfo> {

    @BindView(R.id.bv_bitmap_sleep_card_bg_texture)
    BackgroundView bvBitmapSleepCardBgTexture;

    @BindView(R.id.cv_deep_sleep)
    CircleView cvDeepSleep;

    @BindView(R.id.cv_light_sleep)
    CircleView cvLightSleep;

    @BindView(R.id.cv_rem_sleep)
    CircleView cvRemSleep;

    @BindView(R.id.ll_loading_sleep_details)
    LinearLayout llLoadingSleepDetails;

    @BindView(R.id.ll_sleep_details_null)
    LinearLayout llSleepDetailsNull;

    @BindView(R.id.ll_start_sleep_details_null)
    LinearLayout llStartSleepDetailsNull;

    @BindView(R.id.ll_start_sleep_details)
    LinearLayout llStartSleepDetails;

    @BindView(R.id.loading_activity)
    LottieAnimationView loadingActivity;

    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    @BindView(R.id.rv_sleep_details)
    RecyclerView rvSleepDetails;

    @BindView(R.id.rv_sleep_tip)
    RecyclerView rvSleepTip;

    @BindView(R.id.sleepv_sleep)
    SleepView sleepvSleep;

    @BindView(R.id.sv_sleep_details_date)
    ScrollView svSleepDetailsDate;

    @BindView(R.id.tv_deep_sleep)
    TextView tvDeepSleep;

    @BindView(R.id.tv_deep_sleep_time)
    TextView tvDeepSleepTime;

    @BindView(R.id.tv_light_sleep)
    TextView tvLightSleep;

    @BindView(R.id.tv_light_sleep_time)
    TextView tvLightSleepTime;

    @BindView(R.id.tv_rem_sleep)
    TextView tvRemSleep;

    @BindView(R.id.tv_rem_sleep_time)
    TextView tvRemSleepTime;

    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;

    @BindView(R.id.tv_sleep_time_value)
    TextView tvSleepTimeValue;

    @BindView(R.id.iv_sleep_details_fold)
    ImageView ivSleepDetailsFold;

    @BindView(R.id.tv_sleep_time_tips)
    TextView tvSleepTimeTips;

    @BindView(R.id.ume_sleep_details_fold)
    UMExpandLayout umeSleepDetailsFold;

    /**
     * Bubble-style expandable panel. goneBubbleView collapses it on any touch of the scroll view
     * or the chart, and upDate decides whether it is shown at all.
     */
    @BindView(R.id.ume_sleep_details)
    UMExpandLayout bvSleepDetails;

    @BindView(R.id.ll_sleep_avg_hr)
    LinearLayout llSleepAvgHr;

    @BindView(R.id.tv_sleep_avg_hr)
    TextView tvSleepAvgHr;

    @BindView(R.id.ll_sleep_stress)
    LinearLayout llSleepStress;

    @BindView(R.id.tv_sleep_stress)
    TextView tvSleepStress;

    @BindView(R.id.tv_sleep_stress_tips)
    TextView tvSleepStressTips;

    @BindView(R.id.ll_sleep_fatigued)
    LinearLayout llSleepFatigued;

    @BindView(R.id.tv_sleep_fatigued)
    TextView tvSleepFatigued;

    @BindView(R.id.tv_sleep_fatigued_tips)
    TextView tvSleepFatiguedTips;

    @BindView(R.id.tv_bluetooth_connect_help_hint)
    TextView tvBluetoothConnectHelpHint;

    @BindView(R.id.slv_sleep)
    SleepProportionView slvSleep;
    //实体
    public BeanGetSleepInfo beanGetSleepInfo;
    //睡眠详情列表
    List<BeanGetSleepInfo.SleepTypesBean> sleepTypesBeans;
    //是否已请求
    private boolean isNext = false;
    //睡眠对比
    List<BeanGetSleepInfo.SleepStatisListBean> sleepStatisList = new ArrayList<>();
    /**
     * Built in initEventAndData over the sleepStatisList instance. upDate refills that same list
     * and notifies the adapter, so the list must be cleared and refilled, never reassigned.
     */
    SleepTipsAdapter sleepTipsAdapter;
    //睡眠动向数据
    SleepDetailsAdapter sleepDetailsAdapter;
    /**
     * Backing list for sleepDetailsAdapter, shared by reference. upDate clears it and adds four
     * rows each time.
     */
    List<SleepDetailsAdapter.Bean> motionList = new ArrayList<>();
    //睡眠动向是否展开
    private boolean isExpand = true;
    /**
     * Bundle key under which the constructor stores the date and onCreate reads it back.
     */
    private static final String ARG_DATE = "date";
    //查询时间
    private Date date;

    /**
     * Receiver of upload(). It is not stored in the arguments, so after the system recreates the
     * fragment it is null until onCreate falls back to the host activity.
     */
    Upload upload;

    /**
     * No-argument form used when the system recreates the fragment. date is then restored from the
     * arguments in onCreate.
     */
    public SleepFragment() {
    }

    /**
     * Keeps the date both in the field and in the arguments bundle, so a recreated instance still
     * queries the same day.
     */
    public SleepFragment(Date date, Upload upload) {
        this.date = date;
        this.upload = upload;
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument value replaces the field. When the two-argument constructor was used, this
        // is the same Date.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(ARG_DATE);
        }
        // A fragment the system recreates gets the host that passed itself as the listener.
        if (upload == null) {
            upload = (Upload) getActivity();
        }
    }

    /**
     * The day this page queries.
     */
    public Date getDate() {
        return date;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep;
    }

    /**
     * The request is issued before the adapters below exist. upDate uses sleepTipsAdapter and
     * sleepDetailsAdapter, so the reply is only handled correctly once this method has finished.
     * The request is skipped when isNext already records a non-null reply, for example when the
     * view is rebuilt.
     */
    @Override
    protected void initEventAndData() {
        if (!isNext) {
            getSleepInfo(false);
        }
        // Lottie loading animation. onNext stops its looping when a reply arrives.
        loadingActivity.setAnimation("loading.json");
        // These three colours match the colour resources upDate passes to the proportion bar for
        // deep, light and REM, so each circle labels its segment.
        cvDeepSleep.setColor(getResources().getColor(R.color.color_533fe8));
        cvLightSleep.setColor(getResources().getColor(R.color.color_8170ff));
        cvRemSleep.setColor(getResources().getColor(R.color.color_f2b64b));
        LinearLayoutManager sleepTipLayoutManager = new LinearLayoutManager(getContext());
        rvSleepTip.setLayoutManager(sleepTipLayoutManager);
        sleepTipsAdapter = new SleepTipsAdapter(getContext(), sleepStatisList);
        rvSleepTip.setAdapter(sleepTipsAdapter);
        LinearLayoutManager motionLayoutManager = new LinearLayoutManager(getContext());
        rvSleepDetails.setLayoutManager(motionLayoutManager);
        sleepDetailsAdapter = new SleepDetailsAdapter(getContext(), motionList);
        rvSleepDetails.setAdapter(sleepDetailsAdapter);
        //点击事件，用于隐藏弹窗
        svSleepDetailsDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                goneBubbleView();
                return false;
            }
        });
        //设置动画时长
        bvSleepDetails.setAnimationDuration(100);
        bvSleepDetails.setFoldStyle(2);
        //拖拽和垂直滚动事件处理
        sleepvSleep.setOnListener(new SleepView.OnListener() {
            @Override
            public void onAction(int startIndex, int endIndex) {
                //滚动
                //获取点击到的数据
                BeanGetSleepInfo.SleepTypesBean sleepTypesBean = sleepTypesBeans.get(startIndex);
                tvSleepTimeValue.setText(sleepvSleep.getTime(sleepTypesBeans.get(startIndex)) + "-" + sleepvSleep.getTime(sleepTypesBeans.get(endIndex)));
                tvSleepTimeTips.setText(sleepvSleep.getType(sleepTypesBean.getType()));
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                goneBubbleView();
                //拖拽事件
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((SleepActivity) getActivity()).getViewPager().setNoScroll(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        ((SleepActivity) getActivity()).getViewPager().setNoScroll(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ((SleepActivity) getActivity()).getViewPager().setNoScroll(true);
                        break;
                }
            }

            @Override
            public String getTime(BeanGetSleepInfo.SleepTypesBean sleepTypesBean) {
                return null;
            }
        });

        bvBitmapSleepCardBgTexture.setImageResource(R.mipmap.bitmap_sleep_card_bg_texture1);

        // The start-sleep entry is shown only when the queried date formats to the same day as
        // now.
        if (DateUtil.getDateFormat(date).equals(DateUtil.getDateFormat(new Date())) ) {
            llStartSleepDetails.setVisibility(View.VISIBLE);
        } else {
            llStartSleepDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the details bubble only if it is open, so calling it on every touch is cheap.
     */
    public void goneBubbleView() {
        if (bvSleepDetails.isExpand()) {
            bvSleepDetails.collapse();
        }
    }

    @Override
    protected RequestGetSleepInfo getPresenter() {
        return new RequestGetSleepInfo(this);
    }

    /**
     * With true it always requests. With false it requests only while the isNext field is still
     * false, meaning no non-null reply yet. The parameter shadows that field. Both paths send
     * nothing when CacheManager has no user info.
     */
    public void getSleepInfo(boolean isNext) {
        if (isNext) {
            if (CacheManager.getUserInfo()!= null) {
                mPresenter.work("100", DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm"), ((SleepActivity) getActivity()).authToken);
            }
        } else {
            if (!this.isNext) {
                if (CacheManager.getUserInfo()!= null) {
                    mPresenter.work("100", DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm"), ((SleepActivity) getActivity()).authToken);
                }
            }
        }

    }

    @Override
    public void onNext(String requestCode, Object responseData) {
        // Called for every request code, so the loading animation stops looping whenever any reply
        // comes back.
        loadingActivity.loop(false);
        switch (requestCode) {
            case "100":
                // Replies that arrive after the fragment is detached are dropped, because upDate
                // touches views and casts the host activity.
                if (isAdded()) {
                    llLoadingSleepDetails.setVisibility(View.GONE);
                    beanGetSleepInfo = (BeanGetSleepInfo) responseData;
                    // Only a non-null reply marks the data as loaded. A null reply still runs
                    // upDate and shows the empty state, and a later getSleepInfo(false) will
                    // request again.
                    if (beanGetSleepInfo != null) {
                        isNext = true;
                    }
                    upDate();
                }
                break;
        }
    }

    /**
     * Passes the last reply, which may be null, together with the page date to the listener.
     */
    public void upload() {
        if (upload != null) {
            upload.setDate(beanGetSleepInfo, date);
        }
    }

    /**
     * Renders beanGetSleepInfo. The non-null branch fills every section. The null branch hides the
     * content and shows the empty layout.
     */
    private void upDate() {
        if (beanGetSleepInfo != null) {
            //更新UI
            ((SleepActivity) getActivity()).llShareSleep.setVisibility(View.VISIBLE);//显示分享UI
            svSleepDetailsDate.setVisibility(View.VISIBLE);
            llSleepDetailsNull.setVisibility(View.GONE);
            //设置SleepView数据
            sleepTypesBeans = beanGetSleepInfo.getSleepTypes();
            if (sleepTypesBeans != null) {
                sleepvSleep.setSleepTypesBeans(sleepTypesBeans);
                // getTimerMinute returns at least two parts, shown joined as "a:b". Here it
                // formats the total, which the chart heading shows until the user drags the chart.
                String[] time = DateUtil.getTimerMinute(beanGetSleepInfo.getTotalSleep());
                sleepvSleep.notifyDataSetChanged();
                tvSleepTimeValue.setText(getString(R.string.sleep_time));
                tvSleepTimeTips.setText(time[0] + ":" + time[1]);
            }
            //设置睡眠评分数据
            if (beanGetSleepInfo.getSleepStatisList() != null) {
                sleepStatisList.clear();
                sleepStatisList.addAll(beanGetSleepInfo.getSleepStatisList());
                sleepTipsAdapter.notifyDataSetChanged();
            }
            // A zero average is treated as missing and shows SyConfig.getNull() instead of "0".
            // Stress and fatigue below follow the same rule and also clear their tip text.
            if (beanGetSleepInfo.getAvgHeart() != 0) {
                tvSleepAvgHr.setText(String.valueOf(beanGetSleepInfo.getAvgHeart()));
            } else {
                tvSleepAvgHr.setText(SyConfig.getNull());
            }
            if (beanGetSleepInfo.getAvgStress() != 0) {
                tvSleepStress.setText(String.valueOf(beanGetSleepInfo.getAvgStress()));
                tvSleepStressTips.setText(beanGetSleepInfo.getStressScore());
            } else {
                tvSleepStress.setText(SyConfig.getNull());
                tvSleepStressTips.setText("");
            }
            if (beanGetSleepInfo.getAvgFatigue() != 0) {
                tvSleepFatigued.setText(String.valueOf(beanGetSleepInfo.getAvgFatigue()));
                tvSleepFatiguedTips.setText(beanGetSleepInfo.getFatigueScore());
            } else {
                tvSleepFatigued.setText(SyConfig.getNull());
                tvSleepFatiguedTips.setText("");
            }
            //设置睡眠动向数据
            motionList.clear();
            SleepDetailsAdapter.Bean fallAsleep = new SleepDetailsAdapter.Bean();
            fallAsleep.setMinute(beanGetSleepInfo.getSleepCompare());//入睡情况
            fallAsleep.setType(0);
            fallAsleep.setImg(R.mipmap.icon_more_fall_asleep);
            motionList.add(fallAsleep);
            SleepDetailsAdapter.Bean getUp = new SleepDetailsAdapter.Bean();
            getUp.setMinute(beanGetSleepInfo.getGetUpCompare());//起床情况
            getUp.setType(1);
            getUp.setImg(R.mipmap.icon_more_get_up);
            motionList.add(getUp);
            SleepDetailsAdapter.Bean totalSleep = new SleepDetailsAdapter.Bean();
            totalSleep.setMinute(beanGetSleepInfo.getTotalSleepCompare());//总睡眠情况
            totalSleep.setImg(R.mipmap.icon_more_sleep);
            totalSleep.setType(2);
            motionList.add(totalSleep);
            SleepDetailsAdapter.Bean deepSleep = new SleepDetailsAdapter.Bean();
            deepSleep.setMinute(beanGetSleepInfo.getDeepSleepCompare());//深睡情况
            deepSleep.setType(3);
            deepSleep.setImg(R.mipmap.icon_more_deep_sleep);
            motionList.add(deepSleep);
            sleepDetailsAdapter.notifyDataSetChanged();
            //设置睡眠占比
            List<SleepProportionView.Colour> colours = new ArrayList<>();
            SleepProportionView.Colour deepColour = new SleepProportionView.Colour();
            deepColour.setColor(R.color.color_533fe8);
            deepColour.setRatio(beanGetSleepInfo.getDeepSleep());
            colours.add(deepColour);
            SleepProportionView.Colour lightColour = new SleepProportionView.Colour();
            lightColour.setColor(R.color.color_8170ff);
            lightColour.setRatio(beanGetSleepInfo.getLightSleep());
            colours.add(lightColour);
            SleepProportionView.Colour remColour = new SleepProportionView.Colour();
            remColour.setColor(R.color.color_f2b64b);
            remColour.setRatio(beanGetSleepInfo.getRemSleep());
            colours.add(remColour);
            slvSleep.setColours(colours);
            slvSleep.notifyDataSetChanged();
            // The same two-part formatting as the total, applied to each stage amount for the time
            // labels next to the circles.
            String[] time = DateUtil.getTimerMinute(beanGetSleepInfo.getDeepSleep());
            tvDeepSleepTime.setText(time[0] + ":" + time[1]);
            time = DateUtil.getTimerMinute(beanGetSleepInfo.getLightSleep());
            tvLightSleepTime.setText(time[0] + ":" + time[1]);
            time = DateUtil.getTimerMinute(beanGetSleepInfo.getRemSleep());
            tvRemSleepTime.setText(time[0] + ":" + time[1]);

            // When all three stages are zero the percentage labels are left as they were, which
            // also avoids dividing by zero.
            int total = beanGetSleepInfo.getDeepSleep() + beanGetSleepInfo.getLightSleep() + beanGetSleepInfo.getRemSleep();
            if (total != 0) {
                // Each share is the ratio passed through SyConfig.getBigDecimal with 2 places,
                // times 100, rounded to the nearest int. REM takes the remainder so the three
                // labels always add to 100. For example, deep 120, light 240, REM 120 gives a total of 480 and shows
                // 25%, 50%, 25%.
                int deepPercent = (int) Math.round(SyConfig.getBigDecimal(beanGetSleepInfo.getDeepSleep() / (double) total, 2) * 100);
                int lightPercent = (int) Math.round(SyConfig.getBigDecimal(beanGetSleepInfo.getLightSleep() / (double) total, 2) * 100);
                tvDeepSleep.setText(getString(R.string.depth)+" " + deepPercent + "%");
                tvLightSleep.setText(getString(R.string.shallow)+" " + lightPercent + "%");
                tvRemSleep.setText(getString(R.string.rem)+" " + (100 - deepPercent - lightPercent) + "%");
            }
            // The bubble's visibility is decided only when the host has no authToken, and then
            // only source 2 shows it. With a token, the bubble keeps whatever visibility it had.
            if (((SleepActivity) getActivity()).authToken == null) {
                if (beanGetSleepInfo.getSource() == 2) {
                    bvSleepDetails.setVisibility(View.VISIBLE);
                    // Called after making the panel visible so it can measure its size.
                    bvSleepDetails.setViewDimensions();
                } else {
                    bvSleepDetails.setVisibility(View.GONE);
                }
            }
        } else {
            //数据无
            svSleepDetailsDate.setVisibility(View.GONE);
            llSleepDetailsNull.setVisibility(View.VISIBLE);
            // On the empty page the start-sleep entry appears for today's date or whenever the
            // host has no authToken.
            if (DateUtil.getDateFormat(date).equals(DateUtil.getDateFormat(new Date())) || ((SleepActivity) getActivity()).authToken == null) {
                llStartSleepDetailsNull.setVisibility(View.VISIBLE);
            } else {
                llStartSleepDetailsNull.setVisibility(View.GONE);
            }
            bvSleepDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Errors after detach are ignored. Code "80012" passes the message to the host's
     * showLoseEfficacy. Code "83002" shows the message in the rlVip overlay. Any other code shows
     * it as a short toast.
     */
    @Override
    public void onError(String requestCode, ResponseException exception) {
        if (isAdded()) {
            if (exception.getErrorCode().equals("80012")) {
                ((SleepActivity) getActivity()).showLoseEfficacy(exception.getErrorMessage());
            } else if (exception.getErrorCode().equals("83002")){
                tvBluetoothConnectHelpHint.setText(exception.getErrorMessage());
                rlVip.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getContext(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * At most one REM help dialog is held here. showRemDiSalog replaces it, and its dismiss
     * listener sets the field back to null.
     */
    UpDateModuleDialog remDialog;


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Every branch acts only when ButtonUtils.isFastDoubleClick returns true for that view's id.
     * The help button also needs an attached activity.
     */
    @OnClick({R.id.iv_rem_help, R.id.iv_sleep_details_fold, R.id.ll_start_sleep_details_null, R.id.ll_start_sleep_details, R.id.tv_bluetooth_connect_help_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rem_help:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_rem_help)) {
                    showRemDiSalog();
                }
                break;
            case R.id.iv_sleep_details_fold:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_sleep_details_fold)) {
                    // isExpand starts true. The first tap sets it false, resizes the fold panel to
                    // the padding_410 dimension and rotates the arrow from 0 to 180 degrees. The
                    // next tap goes back to padding_260 and from 180 to 0. Both rotations use the
                    // panel's own animation duration so arrow and panel finish together.
                    if (isExpand) {
                        isExpand = false;
                        // The listener is cleared here and replaced by an empty one in the other
                        // branch, so no end callback does work in either direction.
                        umeSleepDetailsFold.setAnimationListener(null);
                        umeSleepDetailsFold.expandContinue((int) getResources().getDimension(R.dimen.padding_410));
                        UMExpandLayout.rotateJustAnim(0, 180, ivSleepDetailsFold, (int) umeSleepDetailsFold.getAnimationDuration());
                    } else {
                        isExpand = true;
                        umeSleepDetailsFold.expandContinue((int) getResources().getDimension(R.dimen.padding_260));
                        UMExpandLayout.rotateJustAnim(180, 0, ivSleepDetailsFold, (int) umeSleepDetailsFold.getAnimationDuration());
                        umeSleepDetailsFold.setAnimationListener(new UMExpandLayout.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }
                        });
                    }
                }
                break;
            // Both the empty-state and the normal start-sleep entries open the same router path,
            // "/create_start_sleep".
            case R.id.ll_start_sleep_details_null:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_start_sleep_details_null)) {
                    DefaultUriRequest request = new DefaultUriRequest(getContext(), "/create_start_sleep");
                    request.start();
                }
                break;
            case R.id.ll_start_sleep_details:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_start_sleep_details)) {
                    DefaultUriRequest request = new DefaultUriRequest(getContext(), "/create_start_sleep");
                    request.start();
                }
                break;
            case R.id.tv_bluetooth_connect_help_button:
                // This button lives in the rlVip overlay that onError shows, and tapping it closes
                // the host activity.
                if (getActivity() != null) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * An existing dialog is dismissed before a new one is created, so taps never stack two
     * dialogs.
     */
    private void showRemDiSalog() {
        if (remDialog != null) {//dialog已存在，先销毁
            remDialog.dismiss();
        }
        //创建dialog
        remDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_rem, R.style.CenteredDialogStyle);
        //显示dialog
        remDialog.show();
        // Clearing the field on dismiss means the next call does not dismiss a dialog that is
        // already gone.
        remDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                remDialog = null;
            }
        });
    }

    /**
     * Receiver for upload(). onCreate uses the host activity as this listener when none was passed
     * in.
     */
    public interface Upload {
        void setDate(BeanGetSleepInfo beanGetSleepInfo, Date date);
    }

}
