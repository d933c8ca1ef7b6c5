/*
 * Fragment that fills an exercise result screen with one workout record and can turn its share
 * area into a bitmap. onCreateView inflates the layout, binds the view fields through ButterKnife,
 * and then calls initEventAndData, which fits the top bar under the status bar and shows the
 * cached user's avatar and nickname. The host later passes a motion record to setView, which
 * writes distance, time, pace, heart rate, recovery, stress and fatigue into the bound views.
 * setView and getBitMap read the bound fields and getActivity(), so they work only after
 * onCreateView has run and while the fragment is attached. getBitMap sets a supplied bitmap as the
 * background layer and then draws the share layout into a new bitmap through getBitmapFromView.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.exercise.ExerciseResultDetailsActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.MarginScrollView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 描述：运动结果
 */
public class ExerciseResultDetailsFragment extends Fragment {

    @BindView(R.id.tv_exercise_result_details_total_distance)
    TextView tvExerciseResultDetailsTotalDistance;
    @BindView(R.id.civ_exercise_result_details_user_name)
    TextView civExerciseResultDetailsUserName;
    @BindView(R.id.tv_exercise_result_details_time)
    TextView tvExerciseResultDetailsTime;
    @BindView(R.id.tv_exercise_result_details_run_duration)
    TextView tvExerciseResultDetailsRunDuration;
    @BindView(R.id.tv_exercise_result_details_speed)
    TextView tvExerciseResultDetailsSpeed;
    @BindView(R.id.tv_exercise_result_details_exercise_calorie)
    TextView tvExerciseResultDetailsExerciseCalorie;
    @BindView(R.id.tv_exercise_result_details_average_speed)
    TextView tvExerciseResultDetailsAverageSpeed;
    @BindView(R.id.civ_exercise_result_details_user_photo)
    CircleImageView civExerciseResultDetailsUserPhoto;
    @BindView(R.id.iv_exercise_recover_time_tip)
    ImageView ivExerciseRecoverTimeTip;
    @BindView(R.id.tv_exercise_result_details_recover)
    TextView tvExerciseResultDetailsRecover;
    @BindView(R.id.tv_exercise_result_details_recover_compare)
    TextView tvExerciseResultDetailsRecoverCompare;
    @BindView(R.id.ll_exercise_result_details_share)
    RelativeLayout llExerciseResultDetailsShare;
    @BindView(R.id.exercise_result_details_bg)
    LinearLayout exerciseResultDetailsBg;
    @BindView(R.id.iv_exercise_result_details_recover_compare)
    ImageView ivExerciseResultDetailsRecoverCompare;
    @BindView(R.id.tv_exercise_result_details_hr_max)
    TextView tvExerciseResultDetailsHrMax;
    @BindView(R.id.tv_exercise_result_details_hr_avg)
    TextView tvExerciseResultDetailsHrAvg;
    @BindView(R.id.tv_exercise_result_details_hr_min)
    TextView tvExerciseResultDetailsHrMin;
    @BindView(R.id.tv_exercise_result_details_stress_value)
    TextView tvExerciseResultDetailsStressValue;
    @BindView(R.id.tv_exercise_result_details_stress_tip)
    TextView tvExerciseResultDetailsStressTip;
    @BindView(R.id.iv_exercise_result_details_stress_tip)
    ImageView ivExerciseResultDetailsStressTip;
    @BindView(R.id.rl_exercise_result_details_stress)
    RelativeLayout rlExerciseResultDetailsStress;
    @BindView(R.id.tv_exercise_result_details_fatigue_value)
    TextView tvExerciseResultDetailsFatigueValue;
    @BindView(R.id.tv_exercise_result_details_fatigue_tip)
    TextView tvExerciseResultDetailsFatigueTip;
    @BindView(R.id.iv_exercise_result_details_fatigue_tip)
    ImageView ivExerciseResultDetailsFatigueTip;
    @BindView(R.id.rl_exercise_result_details_fatigue)
    RelativeLayout rlExerciseResultDetailsFatigue;
    @BindView(R.id.exercise_result_details_fill)
    View exerciseResultDetailsFill;
    @BindView(R.id.rsv_exercise_result_details)
    MarginScrollView rsvExerciseResultDetails;
    @BindView(R.id.ll_exercise_result_details_bar)
    LinearLayout llExerciseResultDetailsBar;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;

    /**
     * Root view inflated in onCreateView and kept as the fragment's layout root.
     */
    View view;

    /**
     * Makes the status bar translucent with dark icons, pushes the top bar down by the status bar
     * height so it is not drawn under the bar, and then shows the cached user's details.
     */
    protected void initEventAndData() {
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        // The cast needs the bar's parent to be a RelativeLayout; if the layout places the bar in
        // another parent, this line throws ClassCastException.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) llExerciseResultDetailsBar.getLayoutParams();
        param.setMargins(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        llExerciseResultDetailsBar.setLayoutParams(param);

        // With no cached user, the avatar and name views keep whatever the layout defines.
        BeanGetUser bean = CacheManager.getUserInfo();
        if (bean != null) {
            int defaultImgId;
            // A sex value of 2 picks the woman icon, and any other value, 0 included, picks the
            // man icon. Glide shows this icon only when the avatar load fails; the test avatar is
            // the placeholder shown while loading.
            if (bean.getSex() == 2) {
                defaultImgId = R.mipmap.icon_woman;
            } else {
                defaultImgId = R.mipmap.icon_man;
            }
            Glide.with(this)
                    .load(bean.getHeadImgUrl())
                    .placeholder(R.mipmap.ic_test_avatar)
                    .error(defaultImgId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(civExerciseResultDetailsUserPhoto);
            civExerciseResultDetailsUserName.setText(bean.getNickName());
        }
    }

    /**
     * A null bean returns without changes, so the views keep their previous contents.
     */
    public void setView(BeanGetMotionList.MotionListsBean.MotionListRespBean bean) {
        if (bean != null) {
            tvExerciseResultDetailsTime.setText(bean.getMotionDate());
            tvExerciseResultDetailsTotalDistance.setText(bean.getDistance());
            tvExerciseResultDetailsRunDuration.setText(bean.getMotionTime());
            tvExerciseResultDetailsExerciseCalorie.setText(String.valueOf(bean.getAllCalorie()));
            tvExerciseResultDetailsSpeed.setText(bean.getAvgPace());
            //平均速度 和 恢复评估
            if (bean.getAvgSpeed().equals("0")) {
                Date endTime = DateUtil.getDateByDateTimeFormat(bean.getEndTime());
                long nowTime = new Date().getTime();
                long elapsedMillis = nowTime - endTime.getTime();
                long elapsedMinutes = elapsedMillis / (1000 * 60);
                if (elapsedMinutes >= 10) {
                    tvExerciseResultDetailsAverageSpeed.setText(getString(R.string.calculating));
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.calculating));
                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                } else {
                    tvExerciseResultDetailsAverageSpeed.setText(SyConfig.getNull());
                    tvExerciseResultDetailsRecoverCompare.setText(SyConfig.getNull());
                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                }
            } else {
                tvExerciseResultDetailsAverageSpeed.setText(bean.getAvgSpeed());
                //恢复评估
                int recoverRatio = bean.getLastRecoverRatio();
                if (recoverRatio > 0) {
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_up) + DateUtil.getTimerMinuteSymbol(recoverRatio));
                    // The pivot is set to the centre so the rotation turns the arrow in place.
                    // Before layout, the width and height read 0.
                    ivExerciseResultDetailsRecoverCompare.setPivotX(ivExerciseResultDetailsRecoverCompare.getWidth() / 2);
                    ivExerciseResultDetailsRecoverCompare.setPivotY(ivExerciseResultDetailsRecoverCompare.getHeight() / 2);
                    ivExerciseResultDetailsRecoverCompare.setRotation(0);
                } else if (recoverRatio == 0) {
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_equality));
                    ivExerciseResultDetailsRecoverCompare.setVisibility(View.GONE);
                } else {
                    tvExerciseResultDetailsRecoverCompare.setText(getString(R.string.exercise_than_last_time_decline) + DateUtil.getTimerMinuteSymbol(-recoverRatio));
                    ivExerciseResultDetailsRecoverCompare.setRotation(180);
                }
            }
            tvExerciseResultDetailsRecover.setText(bean.getRecoverTime());
            // The heart rate values go through SyConfig.isNull before display, and none of them is
            // formatted here.
            tvExerciseResultDetailsHrMax.setText(SyConfig.isNull(bean.getRateMax()));
            tvExerciseResultDetailsHrAvg.setText(SyConfig.isNull(bean.getRateAvg()));
            tvExerciseResultDetailsHrMin.setText(SyConfig.isNull(bean.getRateMin()));
            //精神压力
            int stress = bean.getStress();
            // A stress of 0 is treated as no reading: the value shows the placeholder, the
            // background is the one for index -1, and the tip text and icon are hidden.
            if (stress == 0) {
                tvExerciseResultDetailsStressValue.setText(SyConfig.getNull());
                rlExerciseResultDetailsStress.setBackground(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeBackground(-1)));
                tvExerciseResultDetailsStressTip.setVisibility(View.GONE);
                ivExerciseResultDetailsStressTip.setVisibility(View.GONE);
            } else {
                // getSection maps the stress value to an index into the tip list. Element [1] of
                // that entry is the tip text, and the same index picks the background and the
                // icon, so the index must fall within the list.
                List<String[]> stressTipList = CompareConstant.getInstance().getMentalStress(getActivity());
                int stressIndex = CompareConstant.getInstance().getSection(stress, stressTipList);
                tvExerciseResultDetailsStressValue.setText(String.valueOf(stress));
                rlExerciseResultDetailsStress.setBackground(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeBackground(stressIndex)));
                tvExerciseResultDetailsStressTip.setText(stressTipList.get(stressIndex)[1]);
                ivExerciseResultDetailsStressTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeSrc(stressIndex)));
            }
            //躯体疲劳
            int fatigue = bean.getFatigue();
            // Fatigue follows the stress pattern: 0 means no reading, and any other value is
            // mapped through the physical fatigue list.
            if (fatigue == 0) {
                tvExerciseResultDetailsFatigueValue.setText(SyConfig.getNull());
                rlExerciseResultDetailsFatigue.setBackground(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeBackground(-1)));
                tvExerciseResultDetailsFatigueTip.setVisibility(View.GONE);
                ivExerciseResultDetailsFatigueTip.setVisibility(View.GONE);
            } else {
                List<String[]> fatigueTipList = CompareConstant.getInstance().getPhysicalFatigue(getActivity());
                int fatigueIndex = CompareConstant.getInstance().getSection(fatigue, fatigueTipList);
                tvExerciseResultDetailsFatigueValue.setText(String.valueOf(fatigue));
                rlExerciseResultDetailsFatigue.setBackground(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeBackground(fatigueIndex)));
                tvExerciseResultDetailsFatigueTip.setText(fatigueTipList.get(fatigueIndex)[1]);
                ivExerciseResultDetailsFatigueTip.setImageDrawable(ContextCompat.getDrawable(getActivity(), ExerciseResultDetailsActivity.getTypeSrc(fatigueIndex)));
            }
        }
    }

    /**
     * Draws a view into a new bitmap the size of its current bounds. The view must already be laid
     * out, because Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel, so the canvas is first filled with the view's own
        // background, or with white when it has none. After that, view.draw paints the content on
        // top.
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (null != bgDrawable)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view. Binding must come before initEventAndData, since that method uses the
        // bound fields.
        view = inflater.inflate(R.layout.fragment_exercise_result_details, container, false);
        ButterKnife.bind(this, view);
        initEventAndData();
        return view;
    }

    /**
     * Puts the supplied bitmap, fully opaque, behind the background layout and returns a new
     * snapshot of the share layout. The result is the size of the share layout at the time of the
     * call.
     */
    public Bitmap getBitMap(Bitmap map) {
        BitmapDrawable bd = new BitmapDrawable(map);
        exerciseResultDetailsBg.setBackground(bd);
        exerciseResultDetailsBg.setAlpha(1.0f);
        Log.d("111111111111111", "getBitMap: " + exerciseResultDetailsBg.getHeight());
        return getBitmapFromView(llExerciseResultDetailsShare);
    }


    public void getBitMap(OnMapScreenShotListener onMapScreenShotListener) {

    }

    /**
     * Gives the share layout's current height, which is 0 until the layout pass has run.
     */
    public int getHeight(){
        return llExerciseResultDetailsShare.getHeight();
    }

    /**
     * Callback that receives a finished screenshot bitmap.
     */
    public interface OnMapScreenShotListener{
        void onMapScreenShot(Bitmap bitmap);
    }
}
