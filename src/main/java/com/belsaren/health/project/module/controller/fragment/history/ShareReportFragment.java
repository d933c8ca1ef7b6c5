/*
 * Builds a shareable image of one day's survey results. initEventAndData prepares the bound
 * layout. setBeanGetDaySurvey fills the user header, the vital figures, the two dials and the
 * sleep breakdown. getBitMap then draws the llShareReport container into a Bitmap. The views come
 * from include_share_report through the @BindView fields, so they can be used only while bound,
 * and capture works only after the data is set and the container is laid out, because the bitmap
 * takes the container's current size.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.controller.fragment.main.HistoryCalendarFragment;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateView;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片生成
 */
public class ShareReportFragment extends BaseFragment<BaseRequest> {

    @BindView(R.id.tv_share_report_date)
    TextView tvShareReportDate;//日期

    @BindView(R.id.img_share_report_head)
    CircleImageView imgShareReportHead;//头像

    @BindView(R.id.img_share_report_user_name)
    TextView imgShareReportUserName;//用户名

    @BindView(R.id.ll_history_instructions)
    LinearLayout llHistoryInstructions;//页面说明

    @BindView(R.id.tv_history_calendar_duration)
    TextView tvHistoryCalendarDuration;//时长

    @BindView(R.id.ll_history_calendar_duration)
    LinearLayout llHistoryCalendarDuration;//时长

    @BindView(R.id.tv_history_calendar_abnormal)
    TextView tvHistoryCalendarAbnormal;//异常心律

    @BindView(R.id.ll_history_calendar_abnormal)
    LinearLayout llHistoryCalendarAbnormal;//异常心律

    @BindView(R.id.tv_history_calendar_hr)
    TextView tvHistoryCalendarHr;//HR

    @BindView(R.id.ll_history_calendar_hr)
    LinearLayout llHistoryCalendarHr;//HR

    @BindView(R.id.tv_history_mental_stress_text)
    TextView tvHistoryMentalStressText;//压力负荷等级

    @BindView(R.id.slv_mental_stress)
    ScaleplateView slvMentalStress;//量角表盘

    @BindView(R.id.ll_history_mental_stress)
    LinearLayout llHistoryMentalStress;//压力负荷等级

    @BindView(R.id.tv_history_physical_fatigue_text)
    TextView tvHistoryPhysicalFatigueText;//恢复等级

    @BindView(R.id.slv_physical_fatigue)
    ScaleplateView slvPhysicalFatigue;//量角表盘

    @BindView(R.id.ll_history_physical_fatigue)
    LinearLayout llHistoryPhysicalFatigue;//恢复等级

    @BindView(R.id.ll_report_example_date)
    LinearLayout llReportExampleDate;

    /**
     * Root of the shareable content: getBitMap snapshots this view, so only it and its children
     * appear in the image.
     */
    @BindView(R.id.ll_share_report)
    LinearLayout llShareReport;

    @BindView(R.id.ll_tendency)
    LinearLayout llTendency;

    /**
     * Receives a language-specific background in initEventAndData.
     */
    @BindView(R.id.rl_bitmap_share_report)
    RelativeLayout rlBitmapShareReport;

    /**
     * Receives the language-specific companion image chosen in initEventAndData.
     */
    @BindView(R.id.iv_bitmap_share_report_code)
    ImageView ivBitmapShareReportCode;

    @BindView(R.id.iv_mental_stress)
    ImageView ivMentalStress;

    @BindView(R.id.iv_history_physical)
    ImageView ivHistoryPhysical;

    @BindView(R.id.tv_history_sleep_text)
    TextView tvHistorySleepText;//睡眠

    @BindView(R.id.iv_history_sleep)
    ImageView ivHistorySleep;

    @BindView(R.id.slv_history_sleep)
    SleepProportionView slvHistorySleep;//睡眠比例表

    @BindView(R.id.cv_history_deep_sleep)
    CircleView cvHistoryDeepSleep;//睡眠比例：深睡状态色值

    @BindView(R.id.tv_history_deep_sleep)
    TextView tvHistoryDeepSleep;//睡眠比例：深睡状态

    @BindView(R.id.cv_history_light_sleep)
    CircleView cvHistoryLightSleep;//睡眠比例：浅睡状态色值

    @BindView(R.id.tv_history_light_sleep)
    TextView tvHistoryLightSleep;//睡眠比例：浅睡状态

    @BindView(R.id.cv_history_rem_sleep)
    CircleView cvHistoryRemSleep;//睡眠比例：快速眼动

    @BindView(R.id.tv_history_rem_sleep)
    TextView tvHistoryRemSleep;//睡眠比例：快速眼动

    /**
     * Shown only when the three sleep ratios sum to a nonzero value; hidden in every other case.
     */
    @BindView(R.id.ll_history_sleep)
    LinearLayout llHistorySleep;//睡眠比例表

    /*************************************函数区域******************************************/
    @Override
    protected BaseRequest getPresenter() {
        // No presenter is created and onError/onNext do nothing, so this fragment issues no
        // requests; its data arrives through setBeanGetDaySurvey.
        return null;
    }

    @Override
    public void onError(String action, ResponseException ex) {

    }

    @Override
    public void onNext(String tag, Object response) {
    }

    @Override
    protected int getLayoutId() {
        // Every @BindView ID must exist in this layout, because each binding is required.
        return R.layout.include_share_report;
    }

    @Override
    protected void initEventAndData() {
        //修改图与语言一致
        if (LocaleUtils.getLanguage()) {
            // When LocaleUtils.getLanguage() returns true, the plain background and code image are
            // used; otherwise both switch to their _english counterparts together.
            rlBitmapShareReport.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_share_report));
            ivBitmapShareReportCode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_share_report_code));
        } else {
            rlBitmapShareReport.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_share_report_english));
            ivBitmapShareReportCode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_share_report_code_english));
        }
        // The mental stress and recovery icons and the trend section are hidden so they never
        // appear in the shared image.
        ivMentalStress.setVisibility(View.GONE);
        ivHistoryPhysical.setVisibility(View.GONE);
        llTendency.setVisibility(View.GONE);//趋势

        // The legend dots take resolved colors from the same three color resources that
        // setBeanGetDaySurvey later assigns to the deep, light and REM segments, so dot and
        // segment stay paired; changing one color means changing both places.
        cvHistoryDeepSleep.setColor(getResources().getColor(R.color.color_533fe8));
        cvHistoryLightSleep.setColor(getResources().getColor(R.color.color_8170ff));
        cvHistoryRemSleep.setColor(getResources().getColor(R.color.color_f2b64b));

        ivHistorySleep.setVisibility(View.GONE);//睡眠表情

        //初始化
        if (HistoryCalendarFragment.instance != null) {
            // The dials are configured only through the static HistoryCalendarFragment.instance;
            // if it is null, both dials keep their default setup.
            HistoryCalendarFragment.instance.initDateMentalStress(slvMentalStress);//压力负荷
            HistoryCalendarFragment.instance.initDatePhysicalFatigue(slvPhysicalFatigue);//恢复等级
        }
    }

    /**
     * 获取到数据
     *
     * @param beanGetDaySurvey
     */
    public void setBeanGetDaySurvey(BeanGetDaySurvey beanGetDaySurvey, String currentMonth) {
        // The header source depends on CompareConstant.getAuthToken(): null shows the cached user
        // from CacheManager; otherwise a BeanShareList.RowsBean parsed from the JSON stored under
        // the "authToken" preference key. If either lookup yields null, the header is left
        // unchanged.
        String authToken = CompareConstant.getAuthToken();
        if (authToken == null) {
            BeanGetUser beanGetUser = CacheManager.getUserInfo();
            if (beanGetUser != null) {
                //用户信息
                imgShareReportUserName.setText(beanGetUser.getNickName());
                // Sex value 2 selects the woman icon as the error image for a failed avatar load;
                // any other value keeps the man icon.
                int sourceId = R.mipmap.icon_man;
                if (beanGetUser.getSex() == 2) {
                    sourceId = R.mipmap.icon_woman;
                }
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_test_avatar)//占位符
                        .error(sourceId)//失败占位符
                        .centerCrop()//居中裁剪
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Glide shows ic_test_avatar while loading, is tied to this fragment's lifecycle
                // and caches both source and transformed images on disk.
                Glide.with(this).load(beanGetUser.getHeadImgUrl()).apply(options).into(imgShareReportHead);
            }
        } else {
            // Same header logic as the branch above, but the name and avatar come from the parsed
            // RowsBean's name and headImageUrl.
            BeanShareList.RowsBean rowsBean = ToolJson.toBean(SharePreferenceUtil.getString("authToken", null), BeanShareList.RowsBean.class);
            if (rowsBean != null) {
                imgShareReportUserName.setText(rowsBean.getName());
                int sourceId = R.mipmap.icon_man;
                if (rowsBean.getSex() == 2) {
                    sourceId = R.mipmap.icon_woman;
                }
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_test_avatar)//占位符
                        .error(sourceId)//失败占位符
                        .centerCrop()//居中裁剪
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(rowsBean.getHeadImageUrl()).apply(options).into(imgShareReportHead);
            }
        }
        // The header is filled before this check. A null survey or missing valid time therefore
        // still sets the name and avatar, while the date, figures, dials and sleep section keep
        // their previous contents.
        if (beanGetDaySurvey == null || beanGetDaySurvey.getValidTime() == null) {
            return;
        }
        // A fixed suffix character is appended to the valid-time value.
        tvHistoryCalendarDuration.setText(beanGetDaySurvey.getValidTime() + "\u02ca");//时长
        tvHistoryCalendarAbnormal.setText(String.valueOf(beanGetDaySurvey.getHeartAbnNumber()));//异常次数
        tvHistoryCalendarHr.setText(String.valueOf(beanGetDaySurvey.getHeartRateAvg()));//hr

        // Each dial receives the numeric score value, while the text beside it shows the score
        // label.
        slvMentalStress.setBitmap(beanGetDaySurvey.getStressScoreValue());
        tvHistoryMentalStressText.setText(beanGetDaySurvey.getStressScore());//压力负荷等级

        slvPhysicalFatigue.setBitmap(beanGetDaySurvey.getFatigueScoreValue());
        tvHistoryPhysicalFatigueText.setText(beanGetDaySurvey.getFatigueScore());//恢复等级
        //日期
        tvShareReportDate.setText(currentMonth);

        // A null ratio object hides the whole sleep legend through the final else branch.
        BeanGetDaySurvey.MspfRatioRespBean mspfRatioResp = beanGetDaySurvey.getMspfRatioResp();
        if (mspfRatioResp != null) {
            List<SleepProportionView.Colour> colours = new ArrayList<>();
            SleepProportionView.Colour deepColour = new SleepProportionView.Colour();
            // Colour entries take the color resource ID, not a resolved color; the list order
            // deep, light, REM matches the legend rows.
            deepColour.setColor(R.color.color_533fe8);
            deepColour.setRatio(mspfRatioResp.getDeepSleep());
            colours.add(deepColour);

            SleepProportionView.Colour lightColour = new SleepProportionView.Colour();
            lightColour.setColor(R.color.color_8170ff);
            lightColour.setRatio(mspfRatioResp.getLightSleep());
            colours.add(lightColour);

            SleepProportionView.Colour remColour = new SleepProportionView.Colour();
            remColour.setColor(R.color.color_f2b64b);
            remColour.setRatio(mspfRatioResp.getRemSleep());
            colours.add(remColour);
            slvHistorySleep.setColours(colours);
            slvHistorySleep.notifyDataSetChanged();
            tvHistorySleepText.setText(mspfRatioResp.getSleepTips());//睡眠文字评价

            // A zero sum hides the legend, which also keeps the divisions below from dividing by
            // zero.
            int sum = mspfRatioResp.getDeepSleep() + mspfRatioResp.getLightSleep() + mspfRatioResp.getRemSleep();
            if (sum != 0) {
                llHistorySleep.setVisibility(View.VISIBLE);
                // Each share is divided by the sum, passed to SyConfig.getBigDecimal with scale 2,
                // multiplied by 100 and rounded. Example: deep 3, light 5, REM 2 gives sum 10, so
                // deep is 0.3 -> 30 and light is 0.5 -> 50.
                int deepPercent = (int) Math.round(SyConfig.getBigDecimal((double) mspfRatioResp.getDeepSleep() / sum, 2) * 100);
                int lightPercent = (int) Math.round(SyConfig.getBigDecimal((double) mspfRatioResp.getLightSleep() / sum, 2) * 100);
                tvHistoryDeepSleep.setText(getString(R.string.depth) + " " + deepPercent + "%");
                tvHistoryLightSleep.setText(getString(R.string.shallow) + " " + lightPercent + "%");
                // REM is the remainder, so the three printed percentages always add to 100; in the
                // example above, REM is 100 - 30 - 50 = 20.
                tvHistoryRemSleep.setText(getString(R.string.rem) + " " + (100 - deepPercent - lightPercent) + "%");
            } else {
                llHistorySleep.setVisibility(View.GONE);
            }
        } else {
            llHistorySleep.setVisibility(View.GONE);
        }
    }

    /**
     * Snapshots llShareReport; call it only after the container has been laid out and filled,
     * because its current width and height size the bitmap.
     */
    public Bitmap getBitMap() {
        return getBitmapFromView(llShareReport);
    }

    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero, as
        // before layout. RGB_565 has no alpha channel, so the background is painted first, and a
        // view without a background drawable gets a white fill.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applies the view's current bounds before drawing; it does not measure, so the size
        // must already be final.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // Draws the view and its children on top of the background.
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Visibility changes need no handling; content changes only through setBeanGetDaySurvey.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
