/*
 * Builds a shareable one-day sleep report screen and can render it into a bitmap. initEventAndData
 * sets the legend colours, the status-bar spacer, the two list adapters and the header. The header
 * name and avatar come from the cached user, or from a JSON share record in shared preferences
 * when the host SleepActivity holds an auth token. The host then calls setDate with a day's
 * BeanGetSleepInfo, which refills the lists, the proportion bar and the metric texts. getBitMap
 * then draws the llSleepShare container into an image. The network callbacks are empty, so all
 * sleep data enters through setDate.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;
import com.belsaren.health.project.module.business.item.getSleepInfo.RequestGetSleepInfo;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.controller.activity.history.SleepActivity;
import com.belsaren.health.project.module.controller.adapter.SleepDetailsAdapter;
import com.belsaren.health.project.module.controller.adapter.SleepTipsAdapter;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.combination.sole.SleepView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepShareFragment extends BaseFragment<RequestGetSleepInfo> {

    /** 子view */
    @BindView(R.id.sleepv_sleep)
    SleepView sleepvSleep;
    @BindView(R.id.slv_sleep)
    SleepProportionView slvSleep;
    @BindView(R.id.cv_deep_sleep)
    CircleView cvDeepSleep;
    @BindView(R.id.cv_light_sleep)
    CircleView cvLightSleep;
    @BindView(R.id.cv_rem_sleep)
    CircleView cvRemSleep;

    @BindView(R.id.iv_sleep_share_photo)
    CircleImageView ivSleepSharePhoto;
    @BindView(R.id.tv_sleep_share_name)
    TextView tvSleepShareName;
    @BindView(R.id.tv_sleep_share_date)
    TextView tvSleepShareDate;

    @BindView(R.id.ll_sleep_share)
    LinearLayout llSleepShare;
    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.tv_sleep_time_value)
    TextView tvSleepTimeValue;
    @BindView(R.id.tv_sleep_time_tips)
    TextView tvSleepTimeTips;
    @BindView(R.id.tv_sleep_stress_tips)
    TextView tvSleepStressTips;
    @BindView(R.id.tv_sleep_fatigued_tips)
    TextView tvSleepFatiguedTips;

    /** 睡眠概览 */
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tvDeepSleepTime;
    @BindView(R.id.tv_deep_sleep)
    TextView tvDeepSleep;
    @BindView(R.id.tv_light_sleep_time)
    TextView tvLightSleepTime;
    @BindView(R.id.tv_light_sleep)
    TextView tvLightSleep;
    @BindView(R.id.tv_rem_sleep_time)
    TextView tvRemSleepTime;
    @BindView(R.id.tv_rem_sleep)
    TextView tvRemSleep;
    @BindView(R.id.iv_rem_help)
    ImageView ivRemHelp;
    @BindView(R.id.rv_sleep_tip)
    RecyclerView rvSleepTip;
    /** 睡眠指标 */
    @BindView(R.id.tv_sleep_avg_hr)
    TextView tvSleepAvgHr;
    @BindView(R.id.ll_sleep_avg_hr)
    LinearLayout llSleepAvgHr;
    @BindView(R.id.tv_sleep_stress)
    TextView tvSleepStress;
    @BindView(R.id.ll_sleep_stress)
    LinearLayout llSleepStress;
    @BindView(R.id.tv_sleep_fatigued)
    TextView tvSleepFatigued;
    @BindView(R.id.ll_sleep_fatigued)
    LinearLayout llSleepFatigued;

    /** 详情 */

    @BindView(R.id.rv_sleep_details)
    RecyclerView rvSleepDetails;
    @BindView(R.id.ume_sleep_details_fold)
    UMExpandLayout umeSleepDetailsFold;
    @BindView(R.id.iv_sleep_details_fold)
    ImageView ivSleepDetailsFold;
    @BindView(R.id.ll_start_sleep_details)
    LinearLayout llStartSleepDetails;
    /** 二维码 */
    @BindView(R.id.rl_sleep_share_code)
    RelativeLayout rlSleepShareCode;

    Date date;

    public SleepShareFragment() {
    }

    @Override
    protected void initEventAndData() {

        // The deep, light and REM legend dots use the same three colour resources that setDate
        // later gives the proportion bar, so the legend matches the bar segments.
        cvDeepSleep.setColor(getResources().getColor(R.color.color_533fe8));
        cvLightSleep.setColor(getResources().getColor(R.color.color_8170ff));
        cvRemSleep.setColor(getResources().getColor(R.color.color_f2b64b));
        //设置状态栏的颜色，和Toolbar颜色一致
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        // statusBar is a spacer sized to the system status bar height, so content starts below the
        // bar once it is made translucent; the cast requires the spacer's parent to be a
        // LinearLayout.
        statusBar.setBackgroundColor(getResources().getColor(R.color.color_6b57fe));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        statusBar.setLayoutParams(layoutParams);

        // Both adapters are built over the list fields declared further down. setDate must run
        // after this method, because it calls notifyDataSetChanged on these adapters, which are
        // null until this point.
        LinearLayoutManager tipLinearLayoutManager = new LinearLayoutManager(getContext());
        rvSleepTip.setLayoutManager(tipLinearLayoutManager);
        sleepTipsAdapter = new SleepTipsAdapter(getContext(), sleepStatisList);
        rvSleepTip.setAdapter(sleepTipsAdapter);

        rvSleepDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        sleepDetailsAdapter = new SleepDetailsAdapter(getContext(), motionList);
        rvSleepDetails.setAdapter(sleepDetailsAdapter);
        // This row is hidden here and nothing in this class shows it again.
        llStartSleepDetails.setVisibility(View.GONE);

        ivSleepSharePhoto.setBorderColor(ContextCompat.getColor(getActivity(), R.color.white));
        ivSleepSharePhoto.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1));

        // The cast requires the host activity to be SleepActivity. A null token selects the cached
        // user profile; any other value selects the stored share record.
        String authToken = ((SleepActivity) getActivity()).authToken;
        if (authToken == null) {
            BeanGetUser beanGetUser = CacheManager.getUserInfo();
            if (beanGetUser != null) {
                tvSleepShareName.setText(beanGetUser.getNickName());
                // A sex value of 2 picks the woman icon as the image shown when loading fails; any
                // other value picks the man icon. The test avatar shows while the image loads.
                int error = (beanGetUser.getSex() == 2 ? R.mipmap.icon_woman : R.mipmap.icon_man);
                Glide.with(this)
                        .load(beanGetUser.getHeadImgUrl())
                        .placeholder(R.mipmap.ic_test_avatar)
                        .error(error)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivSleepSharePhoto);
            }
        } else {
            // The profile is parsed as RowsBean JSON from the "authToken" preference, not from the
            // token string held by the activity. If parsing yields null, the name and photo keep
            // their layout defaults.
            BeanShareList.RowsBean bean = ToolJson.toBean(SharePreferenceUtil.getString("authToken", null), BeanShareList.RowsBean.class);
            if (bean != null) {
                tvSleepShareName.setText(bean.getName());
                int error = (bean.getSex() == 2 ? R.mipmap.icon_woman : R.mipmap.icon_man);
                Glide.with(this)
                        .load(bean.getHeadImageUrl())
                        .placeholder(R.mipmap.ic_test_avatar)
                        .error(error)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivSleepSharePhoto);
            }
        }

        // The details panel is expanded to the padding_410 height with no animation listener. The
        // arrow is turned from 0 to 180 degrees over the panel's animation duration.
        umeSleepDetailsFold.setAnimationListener(null);
        umeSleepDetailsFold.expandContinue((int) getResources().getDimension(R.dimen.padding_410));
        UMExpandLayout.rotateJustAnim(0, 180, ivSleepDetailsFold, (int) umeSleepDetailsFold.getAnimationDuration());

        // The arrow is hidden after being turned, so the shared view shows the details open with
        // no visible toggle.
        ivSleepDetailsFold.setVisibility(View.GONE);

        // The runnable is posted so it runs after the container has been laid out and has a real
        // size; it only logs that size.
        llSleepShare.post(new Runnable() {
            @Override
            public void run() {
                Log.d("111111111111", "Width: " + llSleepShare.getWidth() + " Height: " + llSleepShare.getHeight());
            }
        });


    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep_share;
    }

    /**
     * No presenter is created. onNext and onError below do nothing, and data arrives through
     * setDate instead.
     */
    @Override
    protected RequestGetSleepInfo getPresenter() {
        return null;
    }

    @Override
    public void onNext(String tag, Object response) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }


    /**
     * This is the backing list for sleepTipsAdapter; setDate clears and refills it in place, then
     * notifies the adapter.
     */
    List<BeanGetSleepInfo.SleepStatisListBean> sleepStatisList = new ArrayList<>();
    SleepTipsAdapter sleepTipsAdapter;

    /**
     * These are the rows for sleepDetailsAdapter, rebuilt by setDate as four entries with type
     * codes 0 to 3.
     */
    List<SleepDetailsAdapter.Bean> motionList = new ArrayList<>();
    SleepDetailsAdapter sleepDetailsAdapter;

    /**
     * The date label is always written. If dateInfo is null, every other section keeps what the
     * layout or an earlier call put there. A null sleep-type list or statistics list likewise
     * leaves its own section unchanged.
     */
    public void setDate(BeanGetSleepInfo dateInfo, Date date) {
        this.date = date;
        tvSleepShareDate.setText(DateUtil.dateFormat(date, "yyyy/MM/dd"));
        if (dateInfo != null) {
            //睡眠条
            if (dateInfo.getSleepTypes() != null) {
                sleepvSleep.setSleepTypesBeans(dateInfo.getSleepTypes());
                // The total-time text is set only inside this branch, so a day without sleep types
                // keeps the previous total.
                String[] times = DateUtil.getTimerMinute(dateInfo.getTotalSleep());
                sleepvSleep.notifyDataSetChanged();
                tvSleepTimeValue.setText(getString(R.string.sleep_time));
                tvSleepTimeTips.setText(times[0] + ":" + times[1]);
            }

            if (dateInfo.getSleepStatisList() != null) {
                sleepStatisList.clear();
                sleepStatisList.addAll(dateInfo.getSleepStatisList());
                sleepTipsAdapter.notifyDataSetChanged();
            }

            // The list is cleared on every non-null call and then refilled with exactly four rows,
            // so repeated calls never stack rows.
            motionList.clear();

            // A zero average counts as missing: the value shows SyConfig.getNull(). For stress and
            // fatigue, the score text is also cleared so no stale tip remains.
            if (dateInfo.getAvgHeart() != 0) {
                tvSleepAvgHr.setText(String.valueOf(dateInfo.getAvgHeart()));
            } else {
                tvSleepAvgHr.setText(SyConfig.getNull());
            }
            if (dateInfo.getAvgStress() != 0) {
                tvSleepStress.setText(String.valueOf(dateInfo.getAvgStress()));
                tvSleepStressTips.setText(dateInfo.getStressScore());
            } else {
                tvSleepStress.setText(SyConfig.getNull());
                tvSleepStressTips.setText("");
            }
            if (dateInfo.getAvgFatigue() != 0) {
                tvSleepFatigued.setText(String.valueOf(dateInfo.getAvgFatigue()));
                tvSleepFatiguedTips.setText(dateInfo.getFatigueScore());
            } else {
                tvSleepFatigued.setText(SyConfig.getNull());
                tvSleepFatiguedTips.setText("");
            }
            // The type codes pair 0 with fall asleep, 1 with get up, 2 with total sleep and 3 with
            // deep sleep, each with its own icon. The adapter is notified once, after all four
            // rows are added.
            final SleepDetailsAdapter.Bean fallAsleep = new SleepDetailsAdapter.Bean();
            fallAsleep.setMinute(dateInfo.getSleepCompare());
            fallAsleep.setType(0);
            fallAsleep.setImg(R.mipmap.icon_more_fall_asleep);
            motionList.add(fallAsleep);
            final SleepDetailsAdapter.Bean getUp = new SleepDetailsAdapter.Bean();
            getUp.setMinute(dateInfo.getGetUpCompare());
            getUp.setType(1);
            getUp.setImg(R.mipmap.icon_more_get_up);
            motionList.add(getUp);
            final SleepDetailsAdapter.Bean totalSleep = new SleepDetailsAdapter.Bean();
            totalSleep.setMinute(dateInfo.getTotalSleepCompare());
            totalSleep.setImg(R.mipmap.icon_more_sleep);
            totalSleep.setType(2);
            motionList.add(totalSleep);
            final SleepDetailsAdapter.Bean deepSleep = new SleepDetailsAdapter.Bean();
            deepSleep.setMinute(dateInfo.getDeepSleepCompare());
            deepSleep.setType(3);
            deepSleep.setImg(R.mipmap.icon_more_deep_sleep);
            motionList.add(deepSleep);
            sleepDetailsAdapter.notifyDataSetChanged();
            // The segments go deep, light, REM in that order, each taking its raw stage value as
            // its ratio. setColor receives the resource id itself, not the resolved colour that
            // initEventAndData passes to the legend dots.
            List<SleepProportionView.Colour> colours = new ArrayList<>();
            final SleepProportionView.Colour deepColour = new SleepProportionView.Colour();
            deepColour.setColor(R.color.color_533fe8);
            deepColour.setRatio(dateInfo.getDeepSleep());
            colours.add(deepColour);
            final SleepProportionView.Colour lightColour = new SleepProportionView.Colour();
            lightColour.setColor(R.color.color_8170ff);
            lightColour.setRatio(dateInfo.getLightSleep());
            colours.add(lightColour);
            final SleepProportionView.Colour remColour = new SleepProportionView.Colour();
            remColour.setColor(R.color.color_f2b64b);
            remColour.setRatio(dateInfo.getRemSleep());
            colours.add(remColour);
            slvSleep.setColours(colours);
            slvSleep.notifyDataSetChanged();
            // Each stage duration is shown in the same two-part, colon-joined form as the total
            // sleep time.
            String[] deep = DateUtil.getTimerMinute(dateInfo.getDeepSleep());
            tvDeepSleepTime.setText(deep[0] + ":" + deep[1]);
            String[] light = DateUtil.getTimerMinute(dateInfo.getLightSleep());
            tvLightSleepTime.setText(light[0] + ":" + light[1]);
            String[] rem = DateUtil.getTimerMinute(dateInfo.getRemSleep());
            tvRemSleepTime.setText(rem[0] + ":" + rem[1]);

            // When the sum is zero, the percentage labels are skipped. This avoids dividing by
            // zero and leaves the earlier label text in place.
            int sum = dateInfo.getDeepSleep() + dateInfo.getLightSleep() + dateInfo.getRemSleep();
            if (sum != 0) {
                // Deep and light are rounded to two places through SyConfig.getBigDecimal, scaled
                // to percent, then rounded to the nearest int. For example, deep 90, light 200
                // and rem 60 give a sum of 350. That is 90/350 ≈ 0.26 and 200/350 ≈ 0.57, so
                // roughly 26% and 57%.
                int deepProportion = (int) Math.round(100 * SyConfig.getBigDecimal((dateInfo.getDeepSleep()) / Double.parseDouble(sum + ""), 2));
                int lightProportion = (int) Math.round(100 * SyConfig.getBigDecimal((dateInfo.getLightSleep()) / Double.parseDouble(sum + ""), 2));

                tvDeepSleep.setText(App.getApp().getString(R.string.depth) + " " + deepProportion + "%");
                tvLightSleep.setText(App.getApp().getString(R.string.shallow) + " " + lightProportion + "%");
                // REM takes the remainder, so the three labels always add up to 100. In the
                // example above, REM shows 100 - 26 - 57 = 17.
                tvRemSleep.setText(App.getApp().getString(R.string.rem) + " " + (100 - deepProportion - lightProportion) + "%");
            }

        }

        // This only logs; the size read here may still be zero if layout has not yet run.
        Log.d("111111111111", "setDate Width: " + llSleepShare.getWidth() + " Height: " + llSleepShare.getHeight() + " data:" + DateUtil.getDateFormat(date));


    }

    /**
     * Call this only after llSleepShare has been laid out. A zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitMap() {
        return getBitmapFromView(llSleepShare);
    }
    /**
     * Renders a view at its current size into an RGB_565 bitmap, which has no alpha channel. The
     * background, or plain white when the view has none, is painted first and the view is drawn
     * over it, so transparent areas come out opaque.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applies the view's current bounds before drawing it onto the canvas.
        view.layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null){
            bgDrawable.draw(canvas);
        }else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

}
