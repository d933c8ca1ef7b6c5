/*
 * Shows a ruler for picking a height in centimetres, seeded from the height given to the
 * constructor and restored from the arguments in onCreate. initEventAndData configures the ruler
 * once the views are bound, and callers read the result through getHeight. type decides whether
 * the step label tvSTEP4 is shown.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.control.ruler.BodyWeightScaleTableView;
import com.belsaren.health.project.tool.net.exception.ResponseException;

public class HeightFragment extends BaseFragment {

    @BindView(R.id.bwsv_height)
    BodyWeightScaleTableView bwsvHeight;
    @BindView(R.id.tv_STEP_4)
    TextView tvSTEP4;

    private static final String ARG_HEIGHT = "height";
    private static final String ARG_TYPE = "type";
    private int height;
    private int type=0;

    public HeightFragment() {
    }

    /**
     * The height and type are kept in the arguments for a fragment the system recreates.
     */
    public HeightFragment(int height,int type) {
        this.height = height;
        this.type=type;
        Bundle args = new Bundle();
        args.putInt(ARG_HEIGHT, height);
        args.putInt(ARG_TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores height and type when the system recreates the fragment through the no-argument
        // constructor.
        if (getArguments() != null) {
            height = getArguments().getInt(ARG_HEIGHT);
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onNext(String tag, Object data) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }

    @Override
    protected void initEventAndData() {
        // Any type other than 0 hides the step label.
        if (type==0){
            tvSTEP4.setVisibility(View.VISIBLE);
        }else {
            tvSTEP4.setVisibility(View.GONE);
        }
        // The ruler takes values scaled by 100, as setBodyWeight below shows; on that scale the
        // range is 40 to 300.
        bwsvHeight.setMinWeight(4000);
        bwsvHeight.setMaxWeight(30000);
        bwsvHeight.setBizhong(10);
        // Example: a height of 170 is passed as 17000, inside the 4000 to 30000 range.
        bwsvHeight.setBodyWeight(height*100);
        bwsvHeight.setUnits("cm");
    }

    public double getHeight(){
        // Read live from the ruler, so it reflects the current scroll position; the view must
        // still be bound.
        return bwsvHeight.getTheCurrentWeight();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_height;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }
}
