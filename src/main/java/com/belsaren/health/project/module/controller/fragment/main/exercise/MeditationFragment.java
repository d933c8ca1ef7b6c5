/*
 * Shows a meditation card with a number set into a sentence built from two string resources. One
 * tap target opens the meditation record route, and a start button asks the hosting MainActivity
 * to enlarge the tapped view. The number can be set before the views exist, because it is kept in
 * a field and written out once binding has happened.
 */
package com.belsaren.health.project.module.controller.fragment.main.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.tool.control.imageView.ShadowContainerView;
import com.belsaren.health.project.tool.net.exception.ResponseException;

public class MeditationFragment extends BaseFragment<BaseRequest> {

    @BindView(R.id.ll_meditation_value)
    LinearLayout llMeditationValue;
    @BindView(R.id.iv_meditation)
    ImageView ivMeditation;
    @BindView(R.id.tv_meditation_number)
    TextView tvMeditationNumber;
    @BindView(R.id.rl_meditation_go)
    RelativeLayout rlMeditationGo;
    @BindView(R.id.scv_meditation_go)
    ShadowContainerView scvMeditationGo;

    /**
     * Last value given to setMeditationNumber, kept until the text view is bound. It starts at 0.
     */
    int meditationNumber = 0;



    public MeditationFragment() {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meditation;
    }

    @Override
    protected void initEventAndData() {
        // Replays the stored number, covering calls made before the layout was bound.
        setMeditationNumber(meditationNumber);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onNext(String RequestType, Object data) {

    }

    @Override
    public void onError(String RequestType, ResponseException e) {

    }

    public void setMeditationNumber(int meditationNumber) {
        this.meditationNumber = meditationNumber;
        // The view is null before binding and after unbinding, so then the number is only stored.
        // Example: 3 shows meditation_has + "3" + meditation_has_2.
        if (tvMeditationNumber != null){
            tvMeditationNumber.setText(getString(R.string.meditation_has) + meditationNumber + getString(R.string.meditation_has_2));
        }
    }

    @OnClick({R.id.ll_meditation_number, R.id.rl_meditation_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_meditation_number:
                // ll_meditation_number has no field and is only a click target.
                new DefaultUriRequest(getContext(), "/create_meditation_record").start();
                break;
            // The host must be a MainActivity or the cast throws. Mode 1 is passed to enlarge as
            // is.
            case R.id.rl_meditation_go:
                ((MainActivity)getActivity()).enlarge(view, 1);
                // Sets both the enter and exit animations of the pending transition to no_effect.
                getActivity().overridePendingTransition(R.anim.no_effect, R.anim.no_effect);
                break;
        }
    }
}
