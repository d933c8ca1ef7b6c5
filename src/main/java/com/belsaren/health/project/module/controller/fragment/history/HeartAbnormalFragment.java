/*
 * Shows one day's heart abnormality results. The date comes from the arguments in onCreate.
 * initEventAndData sets up the grid, the pie chart and the horizontal catalogue list, then sends
 * one request tagged "100". onNext fills the shared beanGetDevice list, which the grid adapter,
 * the pie chart and the click handlers all read. It then picks one of three layouts: nothing
 * collected, collected with no abnormalities, or a grid of abnormalities. The host must be
 * HeartAbnormalActivity, because getActivity() is cast to it for authToken, beanAllAbnormal and
 * showLoseEfficacy.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.module.business.item.bindDevice.RequestBindDevice;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.getRealAbnormal.RequestGetRealAbnormal;
import com.belsaren.health.project.module.controller.activity.history.HeartAbnormalActivity;
import com.belsaren.health.project.module.controller.adapter.EcgAbnormalHeartRateAdapter;
import com.belsaren.health.project.module.controller.adapter.HeartAbnormalAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.bean.BeanAllAbnormal;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.combination.piechartview.View.PieAbnormalView;
import com.belsaren.health.project.tool.control.recyclerView.CenterLayoutManager;
import com.belsaren.health.project.tool.control.recyclerView.UMExpandRecyclerView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Network results come back through onNext and onError with the tag passed to the request; the
 * presenter hook returns null here.
 */
public class HeartAbnormalFragment extends BaseFragment<RequestBindDevice> {

    @BindView(R.id.pv_heart_abnormal)
    PieAbnormalView pvHeartAbnormal;
    @BindView(R.id.iv_heart_abnormal_down)
    ImageView ivHeartAbnormalDown;
    @BindView(R.id.tv_heart_abnormal_sum)
    TextView tvHeartAbnormalSum;
    @BindView(R.id.ll_heart_abnormal_sum)
    LinearLayout llHeartAbnormalSum;
    @BindView(R.id.rlv_heart_abnormal)
    UMExpandRecyclerView rlvHeartAbnormal;
    @BindView(R.id.ume_heart_abnormal)
    UMExpandLayout umeHeartAbnormal;
    @BindView(R.id.rl_heart_abnormal)
    RelativeLayout rlHeartAbnormal;
    @BindView(R.id.tv_bitmap_null_abnormal_value)
    TextView tvBitmapNullAbnormalValue;
    @BindView(R.id.tv_null_abnormal_value_h)
    TextView tvNullAbnormalValueH;
    @BindView(R.id.tv_null_abnormal_unit_h)
    TextView tvNullAbnormalUnitH;
    @BindView(R.id.tv_null_abnormal_value_m)
    TextView tvNullAbnormalValueM;
    @BindView(R.id.tv_null_abnormal_unit_m)
    TextView tvNullAbnormalUnitM;
    @BindView(R.id.tv_bitmap_null_abnormal_unit)
    TextView tvBitmapNullAbnormalUnit;
    @BindView(R.id.iv_bitmap_null_abnormal)
    ImageView ivBitmapNullAbnormal;
    @BindView(R.id.tv_bitmap_null_abnormal)
    TextView tvBitmapNullAbnormal;
    @BindView(R.id.ll_heart_abnormal_null)
    LinearLayout llHeartAbnormalNull;
    @BindView(R.id.ll_heart_abnormal_date)
    LinearLayout llHeartAbnormalDate;
    @BindView(R.id.loading_activity)
    LottieAnimationView loadingActivity;
    @BindView(R.id.ll_loading_heart_abnormal)
    LinearLayout llLoadingHeartAbnormal;
    @BindView(R.id.rv_abnormal_ecg_all)
    RecyclerView rvAbnormalEcgAll;
    @BindView(R.id.ll_abnormal_ecg_all)
    LinearLayout llAbnormalEcgAll;
    @BindView(R.id.tv_bitmap_null_abnormal_title)
    TextView tvBitmapNullAbnormalTitle;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;
    @BindView(R.id.ll_heart_abnormal_detailed_illness)
    LinearLayout llHeartAbnormalDetailedIllness;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.tv_bluetooth_connect_help_hint)
    TextView tvBluetoothConnectHelpHint;
    @BindView(R.id.ll_heart_abnormal_more)
    LinearLayout llHeartAbnormalMore;
    /**
     * The same list object is handed to the grid adapter in initRecyclerView, and onNext refills
     * it in place with clear and addAll. initPieView, the row-count maths and the grid click
     * handler index into it by position.
     */
    public List<BeanGetRealAbnormal.AbnormalDayListBean> beanGetDevice = new ArrayList<>();
    /**
     * Set once the first "100" response has been handled, so later calls to getRealAbnormal send
     * nothing.
     */
    private boolean isNext = false;
    EcgAbnormalHeartRateAdapter ecgAbnormalHeartRateAdapter;
    HeartAbnormalAdapter heartAbnormalAdapter;
    /**
     * Replaced by the host activity's catalogue in setVisibilityRvAbnormalEcgAll; indexed both by
     * the tapped position and by heartAbnormalAdapter.getType().
     */
    public List<BeanAllAbnormal.DataBean> beanAllAbnormal = new ArrayList<>();
    /**
     * Horizontal layout manager of rvAbnormalEcgAll, used by the catalogue click handler to scroll
     * to the tapped item.
     */
    CenterLayoutManager layoutManager;

    /**
     * With this constructor the date field stays unset until onCreate reads it from the arguments.
     */
    public HeartAbnormalFragment() {
    }

    /**
     * The date is sent with the request as "yyyy-MM-dd HH:mm" and passed to the detail screen as
     * "yyyy-MM-dd". It is kept in the arguments for a fragment the system recreates.
     */
    public HeartAbnormalFragment(Date date) {
        this.date = date;
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        setArguments(args);
    }

    /**
     * True while the grid is collapsed to two rows; the down arrow flips it and picks the height
     * to animate to.
     */
    private boolean show = true;
    /**
     * Height in pixels of one grid row, read from a dimension resource; it is multiplied by a row
     * count to size the expand layout.
     */
    private float viewHeight = 0;
    /**
     * Flipped on every status 0 or 1 colour lookup and never reset, so the first colour of a new
     * chart depends on earlier calls.
     */
    boolean alternate = true;
    private static final String ARG_DATE = "date";
    private Date date;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_abnormal;
    }

    @Override
    protected void initEventAndData() {
        viewHeight = getResources().getDimension(R.dimen.padding_95);
        llHeartAbnormalMore.setVisibility(View.GONE);
        loadingActivity.setAnimation("loading.json");
        rlvHeartAbnormal.setAnimationDuration(500);
        // The grid adapter must exist before the request is sent, because onNext calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        getRealAbnormal();
        layoutManager = new CenterLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAbnormalEcgAll.setLayoutManager(layoutManager);
        pvHeartAbnormal.setHoleColor(getResources().getColor(R.color.color_853cd1));
        pvHeartAbnormal.setDrawTextColor(getResources().getColor(R.color.white));
        Log.d("1111111111111", "setDrawTextColor: " + getResources().getColor(R.color.white));
        // The chart reports its centre so that the total label can be placed over it. Half the
        // label's width and height are subtracted from the centre to get the left and top margins.
        // Example: centre (200, 150) with a 80x40 label gives margins 160 and 130.
        pvHeartAbnormal.setUpdate(new PieAbnormalView.Update() {
            @Override
            public void centre(float centreX, float centreY) {
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mParams.setMargins((int) (centreX - llHeartAbnormalSum.getWidth() / 2), (int) (centreY - llHeartAbnormalSum.getHeight() / 2), 0, 0);
                llHeartAbnormalSum.setLayoutParams(mParams);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the date back from the arguments, so a fragment rebuilt through the no-argument
        // constructor still has a day to request.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(ARG_DATE);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected RequestBindDevice getPresenter() {
        return null;
    }

    /**
     * Sends nothing if a response was already handled or no user info is cached. In those cases
     * onNext never runs and the loading view stays up.
     */
    public void getRealAbnormal() {
        if (!isNext) {
            RequestGetRealAbnormal realAbnormal = new RequestGetRealAbnormal(this);
            if (CacheManager.getUserInfo() != null) {
                // "100" is the tag onNext switches on; the date is sent to the minute.
                realAbnormal.work("100", DateUtil.dateFormat(date, "yyyy-MM-dd HH:mm"), ((HeartAbnormalActivity) getActivity()).authToken);
            }
        }
    }

    /**
     * The isAdded check skips responses that arrive after the fragment has left its activity,
     * before any view is touched.
     */
    @Override
    public void onNext(String method, Object data) {
        switch (method) {
            case "100":
                if (isAdded()) {
                    llLoadingHeartAbnormal.setVisibility(View.GONE);
                    rlHeartAbnormal.setVisibility(View.VISIBLE);
                    loadingActivity.loop(false);
                    isNext = true;
                    BeanGetRealAbnormal realAbnormal = (BeanGetRealAbnormal) data;
                    List<BeanGetRealAbnormal.AbnormalDayListBean> abnormalDayList = realAbnormal.getAbnormalDayList();
                    // A null day list is treated as empty, so the clear/addAll and the size checks
                    // below still work.
                    if (abnormalDayList == null) {
                        abnormalDayList = new ArrayList<>();
                    }
                    beanGetDevice.clear();
                    beanGetDevice.addAll(abnormalDayList);
                    // A collect time of zero means nothing was recorded. The hour value shows 0
                    // and the catalogue of all abnormality types is shown in place of the grid.
                    if (realAbnormal.getCollectTime() == 0) {
                        tvBitmapNullAbnormal.setText(getString(R.string.noDataToday));
                        tvNullAbnormalValueH.setText("0");
                        tvNullAbnormalValueH.setVisibility(View.VISIBLE);
                        setVisibilityRvAbnormalEcgAll();
                        llHeartAbnormalDate.setVisibility(View.GONE);
                        llHeartAbnormalNull.setVisibility(View.VISIBLE);
                    } else if (abnormalDayList.size() == 0) {
                        tvBitmapNullAbnormal.setText(getString(R.string.abnormalities_were_found));
                        tvBitmapNullAbnormalValue.setText("0");
                        tvBitmapNullAbnormalValue.setVisibility(View.VISIBLE);
                        tvBitmapNullAbnormalUnit.setText(getString(R.string.abnormalities_were_found_unit));
                        tvBitmapNullAbnormalUnit.setVisibility(View.VISIBLE);
                        setTableSleep(realAbnormal.getValidTime());

                        setVisibilityRvAbnormalEcgAll();

                        llHeartAbnormalDate.setVisibility(View.GONE);
                        llHeartAbnormalNull.setVisibility(View.VISIBLE);
                    } else {
                        llAbnormalEcgAll.setVisibility(View.GONE);
                        ecgAbnormalHeartRateAdapter.notifyDataSetChanged();
                        // Three cells per row, so more than six items is more than two rows. The
                        // grid opens at two rows and the expand control is shown.
                        if (beanGetDevice.size() > 6) {
                            llHeartAbnormalMore.setVisibility(View.VISIBLE);
                            umeHeartAbnormal.expandContinue((int) (viewHeight * 2));
                        } else {
                            llHeartAbnormalMore.setVisibility(View.GONE);
                            // Rounds the row count up. Example: 4 items gives 4 / 3 = 1 plus 1 for
                            // the remainder, so 2 rows; 3 items gives exactly 1 row.
                            int zero = abnormalDayList.size() % 3 == 0 ? 0 : 1;
                            int count = abnormalDayList.size() / 3 + zero;
                            umeHeartAbnormal.expandContinue((int) (viewHeight * count));
                        }
                        llHeartAbnormalDate.setVisibility(View.VISIBLE);
                        llHeartAbnormalNull.setVisibility(View.GONE);
                        tvAboutTitle.setText(getString(R.string.about_abnormal_title));
                        tvAboutText.setText(getString(R.string.about_abnormal_text));
                    }
                    // Runs in all three branches. With an empty list the chart gets no entries and
                    // the total reads 0.
                    initPieView();
                }
                break;
        }
    }

    /**
     * Expects the host's catalogue to hold at least one entry, since index 0 fills the about text
     * first. Each call builds a new adapter and click listener.
     */
    public void setVisibilityRvAbnormalEcgAll() {
        beanAllAbnormal = ((HeartAbnormalActivity) getActivity()).beanAllAbnormal.getData();
        heartAbnormalAdapter = new HeartAbnormalAdapter(getContext(), beanAllAbnormal);
        rvAbnormalEcgAll.setAdapter(heartAbnormalAdapter);
        tvAboutTitle.setText(beanAllAbnormal.get(0).getAbnName());
        tvAboutText.setText(beanAllAbnormal.get(0).getExplanation());
        llAbnormalEcgAll.setVisibility(View.VISIBLE);
        // The info string is the URL the detail row opens, so the row is hidden when it is empty.
        if (beanAllAbnormal.get(0).getInfo().equals("")) {
            llHeartAbnormalDetailedIllness.setVisibility(View.GONE);
        } else {
            llHeartAbnormalDetailedIllness.setVisibility(View.VISIBLE);
        }
        heartAbnormalAdapter.setListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object item, int position) {
                // setType stores the selected index; onViewClicked reads it back to choose which
                // info URL to open.
                heartAbnormalAdapter.setType(position);
                heartAbnormalAdapter.notifyDataSetChanged();
                tvAboutTitle.setText(beanAllAbnormal.get(position).getAbnName());
                tvAboutText.setText(beanAllAbnormal.get(position).getExplanation());
                // Scrolls the horizontal list to the tapped position with a fresh
                // RecyclerView.State.
                layoutManager.smoothScrollToPosition(rvAbnormalEcgAll, new RecyclerView.State(), position);
                if (beanAllAbnormal.get(position).getInfo().equals("")) {
                    llHeartAbnormalDetailedIllness.setVisibility(View.GONE);
                } else {
                    llHeartAbnormalDetailedIllness.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The argument is a count of minutes split into hours and minutes. A zero part hides its value
     * and unit. Examples: 125 gives "2" h and "5" min, 120 shows only hours, 45 shows only
     * minutes, and 0 shows "--" alone.
     */
    private void setTableSleep(int sleepMinute) {
        if (sleepMinute == 0) {
            tvNullAbnormalValueH.setText("--");
            tvNullAbnormalValueH.setVisibility(View.VISIBLE);
            tvNullAbnormalUnitH.setVisibility(View.GONE);
            tvNullAbnormalValueM.setVisibility(View.GONE);
            tvNullAbnormalUnitM.setVisibility(View.GONE);
        } else {
            int hours = sleepMinute / 60;
            if (hours != 0) {
                tvNullAbnormalValueH.setText(String.valueOf(hours));
                tvNullAbnormalValueH.setVisibility(View.VISIBLE);
                tvNullAbnormalUnitH.setVisibility(View.VISIBLE);
            } else {
                tvNullAbnormalValueH.setVisibility(View.GONE);
                tvNullAbnormalUnitH.setVisibility(View.GONE);
            }
            int minutes = sleepMinute % 60;
            if (minutes != 0) {
                tvNullAbnormalValueM.setText(String.valueOf(minutes));
                tvNullAbnormalValueM.setVisibility(View.VISIBLE);
                tvNullAbnormalUnitM.setVisibility(View.VISIBLE);
            } else {
                tvNullAbnormalValueM.setVisibility(View.GONE);
                tvNullAbnormalUnitM.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens once the fragment is detached. Code "80012" is passed to the host's
     * showLoseEfficacy. Code "83002" puts the message in the help hint and shows the rlVip panel.
     * Any other code shows a short toast.
     */
    @Override
    public void onError(String tag, ResponseException e) {
        if (isAdded()) {
            if (e.getErrorCode().equals("80012")) {
                ((HeartAbnormalActivity) getActivity()).showLoseEfficacy(e.getErrorMessage());
            } else if (e.getErrorCode().equals("83002")) {
                tvBluetoothConnectHelpHint.setText(e.getErrorMessage());
                rlVip.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Three columns with vertical scrolling turned off. The visible height comes only from the row
     * counts passed to the expand layout.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvHeartAbnormal.setLayoutManager(layoutManager);
        ecgAbnormalHeartRateAdapter = new EcgAbnormalHeartRateAdapter(getContext(), beanGetDevice);
        ecgAbnormalHeartRateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object item, int position) {
                //设置点击事件
                if (ButtonUtils.isFastDoubleClick()) {
                    BeanGetRealAbnormal.AbnormalDayListBean abnormalDay = beanGetDevice.get(position);
                    new DefaultUriRequest(getContext(), "/create_abnormal_ecg")
                            .putExtra("abnormalDayListBean", ToolJson.toJson(abnormalDay))
                            .putExtra("date", DateUtil.dateFormat(date, "yyyy-MM-dd"))
                            .putExtra("authToken", ((HeartAbnormalActivity) getActivity()).authToken)
                            .start();
                }
            }
        });
        rlvHeartAbnormal.setAdapter(ecgAbnormalHeartRateAdapter);
    }


    /**
     * Two passes over the same list. The first adds up every abnormalNumber for the centre label.
     * The second builds one pie entry and one colour per item, in list order, so entries and
     * colours line up by index. Example: counts 3 and 2 give a total of 5 and two slices.
     */
    private void initPieView() {
        ArrayList<PieAbnormalView.PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < beanGetDevice.size(); i++) {
            sum += beanGetDevice.get(i).getAbnormalNumber();
        }
        for (int i = 0; i < beanGetDevice.size(); i++) {
            BeanGetRealAbnormal.AbnormalDayListBean item = beanGetDevice.get(i);
            entries.add(new PieAbnormalView.PieEntry(item.getAbnormalNumber(), item.getAbnormalName()));
            // getColour returns a "#RRGGBB" string, which Color.parseColor turns into the int
            // colour the chart takes.
            colors.add(Color.parseColor(getColour(item.getAbnStatus())));
        }
        tvHeartAbnormalSum.setText(String.valueOf(sum));
        pvHeartAbnormal.setData(entries);
        pvHeartAbnormal.setColors(colors);
    }

    /**
     * Status 2 is always "#FF7C7C". Statuses 0 and 1 alternate through the shared flag, white
     * first and then "#CE9FFF". Any other status is white and leaves the flag alone. Example:
     * statuses 0, 1, 2, 0 from a fresh flag give white, purple, red and white.
     */
    public String getColour(int status) {
        String color = "#ffffff";
        if (status == 0 || status == 1) {
            // status 0 and 1 alternate between white and purple
            if (!alternate) {
                color = "#CE9FFF";
            }
            alternate = !alternate;
        } else if (status == 2) {
            color = "#FF7C7C";
        }
        return color;
    }

    /**
     * Each branch acts only when isFastDoubleClick returns true for that view's id.
     */
    @OnClick({R.id.iv_heart_abnormal_down, R.id.tv_bluetooth_connect_help_button, R.id.ll_heart_abnormal_detailed_illness})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_heart_abnormal_down:
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    // When collapsed, the grid opens to its full rounded-up row count and the
                    // arrow turns 0 to 180 degrees. Example: 8 items give 8 / 3 = 2 plus 1, so 3
                    // rows. Otherwise it drops back to two rows and the arrow turns back.
                    if (show) {
                        show = false;
                        // A zero row height would size the layout to nothing, so the expand step
                        // is skipped and only the arrow and the adapter update.
                        if (viewHeight != 0) {
                            int zero = beanGetDevice.size() % 3 == 0 ? 0 : 1;
                            int count = beanGetDevice.size() / 3 + zero;
                            umeHeartAbnormal.expandContinue((int) (viewHeight * count));
                        }
                        ecgAbnormalHeartRateAdapter.notifyDataSetChanged();
                        UMExpandLayout.rotateJustAnim(0f, 180f, ivHeartAbnormalDown, 500);
                    } else {
                        show = true;
                        umeHeartAbnormal.expandContinue((int) (viewHeight * 2));
                        ecgAbnormalHeartRateAdapter.notifyDataSetChanged();
                        UMExpandLayout.rotateJustAnim(180f, 0f, ivHeartAbnormalDown, 500);
                    }
                }

                break;
            // The help button closes the host activity.
            case R.id.tv_bluetooth_connect_help_button:
                if (getActivity() != null) {
                    if (ButtonUtils.isFastDoubleClick(view.getId())) {
                        getActivity().finish();
                    }
                }
                break;
            // Opens the info URL of the catalogue entry last selected through setType. In this
            // fragment the row is only made visible inside setVisibilityRvAbnormalEcgAll, which
            // also creates heartAbnormalAdapter.
            case R.id.ll_heart_abnormal_detailed_illness:
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    new DefaultUriRequest(getContext(), "/web_view_info")
                            .putExtra("url", beanAllAbnormal.get(heartAbnormalAdapter.getType()).getInfo())
                            .start();
                }

                break;
        }
    }

    /**
     * Positions 1 to 7 map to the diet title strings in order; any other position gives an empty
     * string.
     */
    private String getTitle(int position) {
        String titleC = "";
        switch (position) {
            case 1:
                titleC = getString(R.string.attention_diet_title1);
                break;
            case 2:
                titleC = getString(R.string.attention_diet_title2);
                break;
            case 3:
                titleC = getString(R.string.attention_diet_title3);
                break;
            case 4:
                titleC = getString(R.string.attention_diet_title4);
                break;
            case 5:
                titleC = getString(R.string.attention_diet_title5);
                break;
            case 6:
                titleC = getString(R.string.attention_diet_title6);
                break;
            case 7:
                titleC = getString(R.string.attention_diet_title7);
                break;
        }
        return titleC;
    }

    /**
     * Same mapping as getTitle, but to the matching diet text strings: 1 to 7 pick a resource,
     * anything else gives an empty string.
     */
    private String getTextContext(int position) {
        String textC = "";
        switch (position) {
            case 1:
                textC = getString(R.string.attention_diet_text1);
                break;
            case 2:
                textC = getString(R.string.attention_diet_text2);
                break;
            case 3:
                textC = getString(R.string.attention_diet_text3);
                break;
            case 4:
                textC = getString(R.string.attention_diet_text4);
                break;
            case 5:
                textC = getString(R.string.attention_diet_text5);
                break;
            case 6:
                textC = getString(R.string.attention_diet_text6);
                break;
            case 7:
                textC = getString(R.string.attention_diet_text7);
                break;
        }
        return textC;
    }
}
