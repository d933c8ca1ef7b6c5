/*
 * Shows a ruler for picking a weight in kilograms, seeded from the weight given to the constructor
 * and restored from the arguments in onCreate. initEventAndData configures the ruler once the
 * views are bound, and callers read the value back through getWeight. type decides whether the
 * step label tvSTEP3 is shown.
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

public class WeightFragment extends BaseFragment {

    @BindView(R.id.bwsv_weight)
    BodyWeightScaleTableView bwsvWeight;
    @BindView(R.id.tv_STEP_3)
    TextView tvSTEP3;
    private static final String ARG_WEIGHT = "weight";
    private static final String ARG_TYPE = "type";
    private int weight;
    private int type=0;

    public WeightFragment() {
    }

    /**
     * The weight and type are kept in the arguments for a fragment the system recreates.
     */
    public WeightFragment(int weight,int type) {
        this.weight = weight;
        this.type=type;
        Bundle args = new Bundle();
        args.putInt(ARG_WEIGHT, weight);
        args.putInt(ARG_TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores weight and type when the system recreates the fragment through the no-argument
        // constructor.
        if (getArguments() != null) {
            weight = getArguments().getInt(ARG_WEIGHT);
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
            tvSTEP3.setVisibility(View.VISIBLE);
        }else {
            tvSTEP3.setVisibility(View.GONE);
        }
        // The ruler takes values scaled by 100, as setBodyWeight below shows; on that scale the
        // range is 20 to 200.
        bwsvWeight.setMinWeight(2000);
        bwsvWeight.setMaxWeight(20000);
        // Example: a weight of 65 is passed as 6500, inside the 2000 to 20000 range.
        bwsvWeight.setBodyWeight(weight*100);
        bwsvWeight.setBizhong(10);//比重调整
        bwsvWeight.setUnits("kg");
    }

    public double getWeight(){
        // Read live from the ruler, so it reflects the current scroll position; the view must
        // still be bound.
        return bwsvWeight.getTheCurrentWeight();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

}
