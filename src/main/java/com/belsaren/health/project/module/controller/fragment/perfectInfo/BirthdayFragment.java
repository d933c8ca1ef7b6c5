/*
 * Shows a date-only wheel picker inside the layout's lly container, and a caller reads the chosen
 * birth date back through getTime. The starting date comes from the constructor arguments, which
 * onCreate restores. initEventAndData builds and shows the picker once the views are bound. The
 * selectable range runs from 23 January 1900 to the moment the picker is built, and type decides
 * whether the step label tvSTEP2 is shown.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class BirthdayFragment extends BaseFragment {

    @BindView(R.id.tv_shengri)
    TextView tvShengri;
    @BindView(R.id.lly)
    LinearLayout lly;
    @BindView(R.id.tv_STEP_2)
    TextView tvSTEP2;

    /**
     * Built in initTimePicker and null until initEventAndData runs, so getTime must not be called
     * before that.
     */
    TimePickerView pvTime;

    private static final String ARG_BIRTH_DATE = "birthDate";
    private static final String ARG_TYPE = "type";
    private String birthDate;
    private int type=0;

    public BirthdayFragment() {
    }

    /**
     * birthDate must be non-null. Pass "" for no stored date, otherwise "year-month-day" with a
     * 1-based month. A type of 0 shows the step label. Both are kept in the arguments for a
     * fragment the system recreates.
     */
    public BirthdayFragment(String birthDate,int type) {
        // These field values last only until onCreate, which reads the same values back from the
        // arguments.
        this.birthDate = birthDate;
        this.type=type;
        Bundle args = new Bundle();
        args.putString(ARG_BIRTH_DATE, birthDate);
        args.putInt(ARG_TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-argument constructor sets these arguments, so reading them here restores
        // birthDate and type when the system recreates the fragment through the no-argument
        // constructor.
        if (getArguments() != null) {
            birthDate = getArguments().getString(ARG_BIRTH_DATE);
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
        initTimePicker();
        // initTimePicker must run first because it creates pvTime. The picker shows as soon as the
        // page opens, and because outside taps and back cannot cancel it, it stays up.
        pvTime.show(tvShengri, false);
    }

    private void initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar maxDate = Calendar.getInstance();

        Calendar minDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable day is 23 January 1900; set leaves the
        // current time of day in place.
        minDate.set(1900, 0, 23);
        Calendar todayCalendar = Calendar.getInstance();
        // Index 1 goes straight into Calendar.set as the month, which Calendar reads on its 0-11
        // scale.
        int[] yearMonthAndDay = DateUtil.getYearMonthAndDayFromDate(new Date());
        todayCalendar.set(yearMonthAndDay[0], yearMonthAndDay[1], yearMonthAndDay[2]);
        Calendar calendar = null;
        // Any type other than 0 hides the step label.
        if (type==0){
            tvSTEP2.setVisibility(View.VISIBLE);
        }else {
            tvSTEP2.setVisibility(View.GONE);
        }
        if (birthDate.equals("")) {//默认设置1980年,月日取今天
            calendar = Calendar.getInstance();
            // With an empty birthDate, the wheels start on today's month and day, but in 1980.
            calendar.set(1980, yearMonthAndDay[1], yearMonthAndDay[2]);
        } else {
            calendar = Calendar.getInstance();
            String[] split = birthDate.split("-");
            // Example: "1990-5-17" splits into 1990, 5 and 17, and the month becomes 4, which
            // Calendar reads as May, giving 17 May 1990. A string with fewer than three parts, or
            // with a part that is not a number, throws here.
            calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        // The select callback and the custom-layout hook are both empty, so the chosen date is
        // read only on demand through getTime. Only the year, month and day wheels are shown, with
        // no unit labels. Colour 0 is fully transparent, so the picker blends into lly, and
        // setRangDate keeps the wheels between minDate and maxDate.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setContentTextSize(20)
                .setDate(calendar)
                .setDividerType(WheelView.DividerType.WRAP)
                .setRangDate(minDate, maxDate)
                .setBgColor(0)
                .setDecorView(lly)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(false);
    }

    public Date getTime(){
        // Returns the date currently on the wheels, so the value follows the user's scrolling
        // without any select callback.
        return pvTime.returnData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_birthday;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

}
