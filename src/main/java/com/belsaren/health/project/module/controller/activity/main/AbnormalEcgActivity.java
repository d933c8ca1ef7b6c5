/*
 * Shows one abnormal-ECG category that arrives as a JSON intent extra: a header with its name,
 * date and count, a collapsible explanation text, and a paged list of abnormal records that the
 * user can tag. Each request is sent through work() with an action string, and the reply comes
 * back to onNext or onError with that same string: "100" loads the explanation text, "200"
 * replaces the list, "300" appends a page and "400" applies saved tags. pageIndex, mapsBeanList,
 * abnTagBeanList and typeMaps are shared by the request methods, these callbacks, the list adapter
 * and the tag dialog. Scrolling the outer RecordScrollView blends the status bar, title bar and
 * back key between two color schemes.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;
import com.belsaren.health.project.module.business.item.getAbnomalList.RequestGetAbnomalList;
import com.belsaren.health.project.module.business.item.getAbnomalStatistics.RequestGetAbnomalStatisticsReport;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.interpretation.RequestInterpretation;
import com.belsaren.health.project.module.business.item.saveAbnTag.RequestSaveAbnTag;
import com.belsaren.health.project.module.controller.adapter.AbnormalEcgExceptionAdapter;
import com.belsaren.health.project.module.controller.adapter.AbnormalSignDialogAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.control.lineChart.HistogramView;
import com.belsaren.health.project.tool.control.recyclerView.AutoLineFeedLayoutManager;
import com.belsaren.health.project.tool.function.ColorPickGradient;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 异常心电列表页面
 */
@RouterUri(path = ConstContext.create_abnormal_ecg)
public class AbnormalEcgActivity extends BaseActivity<RequestGetAbnomalStatisticsReport> implements RecordScrollView.OnScrollListener {

    @BindView(R.id.tv_abnormal_ecg_name)
    TextView tvAbnormalEcgName;
    /**
     * Parsed from the bean's abnormal type string in initDataAndEvent; it goes into every list and
     * interpretation request and is passed on to the playback page.
     */
    int abnormalType;
    String abnormalName;
    @BindView(R.id.tv_abnormal_ecg_update_time)
    TextView tvAbnormalEcgUpdateTime;
    @BindView(R.id.tv_abnormal_ecg_number)
    TextView tvAbnormalEcgNumber;
    int timeType = 1;
    @BindView(R.id.hrtv_abnormal_ecg)
    HeartRateTimeView hrtvAbnormalEcg;
    @BindView(R.id.tv_abnormal_ecg_left_time)
    TextView tvAbnormalEcgLeftTime;
    @BindView(R.id.tv_abnormal_ecg_right_time)
    TextView tvAbnormalEcgRightTime;
    @BindView(R.id.hv_abnormal_ecg)
    HistogramView hvAbnormalEcg;
    @BindView(R.id.rv_abnormal_ecg_exception_list)
    RecyclerView rvAbnormalEcgExceptionList;
    @BindView(R.id.rsv_abnormal_ecg)
    RecordScrollView rsvAbnormalEcg;
    @BindView(R.id.ll_abnormal_ecg_context)
    LinearLayout llAbnormalEcgContext;
    @BindView(R.id.ll_abnormal_ecg_title)
    LinearLayout llAbnormalEcgTitle;
    @BindView(R.id.kv_abnormal_ecg_finish)
    ReturnKeyView kvAbnormalEcgFinish;
    @BindView(R.id.tv_abnormal_ecg_data_update_time)
    TextView tvAbnormalEcgDataUpdateTime;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_abnormal_ecg)
    RelativeLayout rlAbnormalEcg;

    @BindView(R.id.tv_explanation_of_nouns_context_copy)
    TextView tvExplanationOfNounsContextCopy;
    @BindView(R.id.iv_explanation_of_nouns)
    ImageView ivExplanationOfNouns;
    @BindView(R.id.ume_explanation_of_nouns)
    UMExpandLayout umeExplanationOfNouns;
    @BindView(R.id.tv_explanation_of_nouns_context)
    TextView tvExplanationOfNounsContext;

    /**
     * Gradient from color_853cd1 to white, used by onScroll for the status bar and the title bar
     * background.
     */
    ColorPickGradient colorPickGradient;
    /**
     * Gradient from white to black, used by onScroll for the back key's paint color.
     */
    ColorPickGradient colorkGradient;

    /**
     * Category summary decoded from the "abnormalDayListBean" extra; its id list goes into every
     * list request.
     */
    BeanGetRealAbnormal.AbnormalDayListBean abnormalDayListBean;
    /**
     * Read from the intent and may be null; a null value also switches the list adapter's third
     * constructor flag to true.
     */
    String authToken;
    String date;
    RequestGetAbnomalList requestGetAbnomalListReport;
    AbnormalEcgExceptionAdapter abnormalEcgExceptionAdapter;
    /**
     * Explanation text delivered by the "100" reply; initDate and MyOnGlobalLayoutListener both
     * read it.
     */
    String text;
    /**
     * Character index where the first line of the explanation ends, measured in
     * MyOnGlobalLayoutListener.
     */
    int lineEndIndex;
    //实时条数
    int next;

    //当前列表
    List<BeanGetAbnomalList.RowsBean> mapsBeanList = new ArrayList<>();
    //柱状图集合
    List<HistogramView.Histogram> histogramList = new ArrayList<>();

    //列表页码
    private int pageIndex = 0;
    //列表加载limit
    private int pageSize = 10;
    /**
     * Height of the explanation copy at two lines, measured in initDate and used as the collapsed
     * size.
     */
    private int viewHeight = 0;
    /**
     * Full height of the explanation copy with no line limit; onViewClicked ignores expand clicks
     * while this is still 0.
     */
    private int viewHeightOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RequestGetAbnomalStatisticsReport getPresenter() {
        // The list request is created here as a side effect, next to the statistics presenter that
        // is handed back to BaseActivity, so it exists before initDataAndEvent calls refresh.
        requestGetAbnomalListReport = new RequestGetAbnomalList(this);
        return new RequestGetAbnomalStatisticsReport(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal_ecg;
    }

    @Override
    protected void initDataAndEvent() {
        final Intent intent = getIntent();
        // Every header value below comes from this bean, so the launching screen must pass it as
        // JSON under this key.
        abnormalDayListBean = ToolJson.toBean(intent.getStringExtra("abnormalDayListBean"), BeanGetRealAbnormal.AbnormalDayListBean.class);
        // Integer.valueOf throws NumberFormatException if the abnormal type string is not a plain
        // integer.
        abnormalType = Integer.valueOf(abnormalDayListBean.getAbnormalType());
        abnormalName = abnormalDayListBean.getAbnormalName();

        authToken = intent.getStringExtra("authToken");
        date = intent.getStringExtra("date");
        // The count from the bean is shown at first, and the "200" reply replaces it with the
        // server total.
        next = abnormalDayListBean.getAbnormalNumber();
        tvAbnormalEcgNumber.setText(String.valueOf(next));
        // Asks for the explanation text; the "100" reply stores it in text and then calls
        // initDate.
        new RequestInterpretation(this).work("100", abnormalType);
        tvAbnormalEcgName.setText(abnormalName);
        tvAbnormalEcgUpdateTime.setText(date);
        colorPickGradient = new ColorPickGradient(new int[]{getResources().getColor(R.color.color_853cd1), getResources().getColor(R.color.white)});
        colorkGradient = new ColorPickGradient(new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.black)});
        kvAbnormalEcgFinish.setPaintDefaultStyle(getResources().getColor(R.color.white));
        // The status bar is recolored only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_853cd1));
        }
        rsvAbnormalEcg.setOnScrollListener(this);
        // Loads the first page through refresh() with pageIndex 0.
        getData();
        initRecyclerView();
        rvAbnormalEcgExceptionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children the top counts as 0. Otherwise the first child's top goes
                // negative once it has scrolled past the list's top edge.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while the list's first row is fully in view, so
                // a pull gesture inside the list doesn't trigger a refresh.
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        //全局设置默认刷新头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(createHeaderCreator());
        //全局设置默认刷新尾部
        SmartRefreshLayout.setDefaultRefreshFooterCreator(createFooterCreator());

    }

    private static DefaultRefreshHeaderCreator createHeaderCreator() {
        return new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The header takes a transparent primary color and a white accent.
                layout.setPrimaryColorsId(R.color.transparent_write, android.R.color.white);
                return new ClassicsHeader(context);
            }
        };
    }

    private static DefaultRefreshFooterCreator createFooterCreator() {
        return new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Footer icons are set to size 20 and the footer gets a white background so it
                // matches the list.
                RefreshFooter footer = new ClassicsFooter(context).setDrawableSize(20);
                footer.getView().setBackgroundColor(context.getResources().getColor(R.color.white));
                return footer;
            }
        };
    }

    /**
     * Measures the explanation text at two lines and at full height, then decides whether the
     * expand icon is shown; it runs only after the "100" reply has set text.
     */
    private void initDate() {
        umeExplanationOfNouns.setAnimationDuration(200);
        //初始时TextView最多显示2行
        tvExplanationOfNounsContext.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvExplanationOfNounsContext.setMaxLines(2);
        // The hidden copy gets the same two-line limit as the visible text, so its first
        // measurement gives the collapsed height.
        tvExplanationOfNounsContextCopy.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvExplanationOfNounsContextCopy.setMaxLines(2);

        // post() queues the runnable until after the pending layout pass, so the measured height
        // includes the text set a few lines below.
        tvExplanationOfNounsContextCopy.post(new Runnable() {
            @Override
            public void run() {
                // A 0 measurement only overwrites a stored height that is not yet positive, so a
                // later 0 can never erase a real value.
                if (viewHeight <= 0) {
                    viewHeight = tvExplanationOfNounsContextCopy.getMeasuredHeight();
                } else if (tvExplanationOfNounsContextCopy.getMeasuredHeight() != 0) {
                    viewHeight = tvExplanationOfNounsContextCopy.getMeasuredHeight();
                }
                // The expand layout starts at the collapsed height.
                umeExplanationOfNouns.setViewHeight(umeExplanationOfNouns, viewHeight);
                tvExplanationOfNounsContextCopy.setEllipsize(null);
                // Lifting the line limit and posting again lets the second runnable measure the
                // full text height after the next layout.
                tvExplanationOfNounsContextCopy.setMaxLines(Integer.MAX_VALUE);
                tvExplanationOfNounsContextCopy.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHeightOpen <= 0) {
                            viewHeightOpen = tvExplanationOfNounsContextCopy.getMeasuredHeight();
                        } else if (tvExplanationOfNounsContextCopy.getMeasuredHeight() != 0) {
                            viewHeightOpen = tvExplanationOfNounsContextCopy.getMeasuredHeight();
                        }
                    }
                });
            }
        });
        tvExplanationOfNounsContext.setText(text);
        tvExplanationOfNounsContextCopy.setText(text);
        ViewTreeObserver observer = tvExplanationOfNounsContext.getViewTreeObserver();
        // The listener checks the laid-out line count once the visible TextView has been laid out
        // with the text.
        observer.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(tvExplanationOfNounsContext, text));

    }


    /**
     * One-shot layout listener that decides whether the explanation is long enough to need the
     * expand icon.
     */
    class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private String textValue;
        private TextView textView;

        public MyOnGlobalLayoutListener(TextView view, String text) {
            this.textView = view;
            this.textValue = text;
        }

        @Override
        public void onGlobalLayout() {
            // Removed first, so it runs only once and doesn't react to later relayouts.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int textLineCount = textView.getLineCount();

            // With one line or none, the icon's visibility is left as it is.
            if (textLineCount > 1) {
                lineEndIndex = textView.getLayout().getLineEnd(0);
                //如果第一行文字的字符个数*2<文字总个数，就显示展开按钮
                if (lineEndIndex * 2 < text.length()) {
                    ivExplanationOfNouns.setVisibility(View.VISIBLE);
                } else {
                    ivExplanationOfNouns.setVisibility(View.GONE);
                    textView.setText(text);
                }
            }
        }
    }


    /**
     * Requests the next page under action "300".
     */
    private void LoadMore() {
        // The page index moves forward before the request is sent, and onError moves it back if
        // the request fails.
        this.pageIndex++;
        // No request goes out without cached user info, but pageIndex has already moved forward by
        // then.
        if (CacheManager.getUserInfo() != null) {
            requestGetAbnomalListReport.work("300", date, abnormalType, abnormalDayListBean.getIdList(), pageIndex, pageSize, authToken);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Below the height of the content header, the bars follow a gradient; beyond it they
        // switch to the white scheme.
        if (scrollY <= llAbnormalEcgContext.getHeight()) {
            if (scrollY <= llAbnormalEcgContext.getHeight()) {
                // Solid purple bar and title with a white key; below API 21 this stays, and on 21
                // and above the gradient below overrides it.
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_853cd1));
                llAbnormalEcgTitle.setBackgroundColor(getResources().getColor(R.color.color_853cd1));
                kvAbnormalEcgFinish.setPaintDefaultStyle(getResources().getColor(R.color.white));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // The fraction is (scrollY − H + p) / p, where H is the header height and p is the
                // padding_20 dimension. It is 0 at scrollY = H − p and 1 at scrollY = H. Example:
                // with H = 600 and p = 40, scrollY = 580 gives (580 − 600 + 40) / 40 = 0.5.
                StatusBarUtil.setStatusBarColor(this, colorPickGradient.getColor((scrollY - llAbnormalEcgContext.getHeight() + getResources().getDimension(R.dimen.padding_20)) / getResources().getDimension(R.dimen.padding_20)));
                llAbnormalEcgTitle.setBackgroundColor(colorPickGradient.getColor((scrollY - llAbnormalEcgContext.getHeight() + getResources().getDimension(R.dimen.padding_20)) / getResources().getDimension(R.dimen.padding_20)));
                kvAbnormalEcgFinish.setPaintDefaultStyle(colorkGradient.getColor((scrollY - llAbnormalEcgContext.getHeight() + getResources().getDimension(R.dimen.padding_20)) / getResources().getDimension(R.dimen.padding_20)));
            }
        } else {
            // Past the header the bars are solid white and the back key turns black.
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
            llAbnormalEcgTitle.setBackgroundColor(getResources().getColor(R.color.white));
            kvAbnormalEcgFinish.setPaintDefaultStyle(getResources().getColor(R.color.black));
        }
    }

    /**
     * Resets to the first page and requests it as action "200"; load-more is turned on again here,
     * and the reply decides whether it stays on.
     */
    private void refresh() {
        this.refreshLayout.setEnableLoadMore(true);
        this.pageIndex = 0;
        if (CacheManager.getUserInfo() != null) {
            requestGetAbnomalListReport.work("200", date, abnormalType, abnormalDayListBean.getIdList(), pageIndex, pageSize, authToken);
        }
    }

    private void getData() {
        refresh();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(AbnormalEcgActivity.this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;

            }
        };
        rvAbnormalEcgExceptionList.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoadMore();
            }
        });
        // Load-more stays off until the first "200" reply shows that more rows exist.
        refreshLayout.setEnableLoadMore(false);
        // The adapter's third argument is true only when no authToken extra was passed.
        if (authToken == null) {
            abnormalEcgExceptionAdapter = new AbnormalEcgExceptionAdapter(this, mapsBeanList, true);
        } else {
            abnormalEcgExceptionAdapter = new AbnormalEcgExceptionAdapter(this, mapsBeanList, false);
        }
        abnormalEcgExceptionAdapter.setAbnormalName(abnormalName);
        rvAbnormalEcgExceptionList.setAdapter(abnormalEcgExceptionAdapter);
        abnormalEcgExceptionAdapter.setOnItemAbnormalClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object item, int posion) {
                if (ButtonUtils.isFastDoubleClick()) {
                    // Opens the playback page for the tapped row with its open time, start time,
                    // the category type and the token.
                    new DefaultUriRequest(AbnormalEcgActivity.this, "/create_abnormal_ecg_playback").putExtra("openDateTime", mapsBeanList.get(posion).getOpenDateTime()).putExtra("startTime", mapsBeanList.get(posion).getStartTime()).putExtra("abnormalType", abnormalType).putExtra("authToken", authToken).start();
                }
            }
        });
        abnormalEcgExceptionAdapter.setOnItemSignClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object item, int posion) {
                if (ButtonUtils.isFastDoubleClick()) {
                    // Opens the tag dialog for the tapped row.
                    showabnormalEcgDialog(posion);
                }
            }
        });
    }

    /**
     * The tag dialog that is currently open; the dialog's dismiss listener sets this back to null.
     */
    UpDateModuleDialog amendModuleDialog;

    /**
     * Shows a bottom sheet where the user picks tags for the row at posion and saves them with
     * action "400".
     */
    public void showabnormalEcgDialog(int posion) {
        // Only one tag dialog is kept; any earlier one is dismissed first.
        if (amendModuleDialog != null) {
            amendModuleDialog.dismiss();
        }
        amendModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_abnormal_sign, R.style.UpDownDialogStyle);
        amendModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window dialogWindow = amendModuleDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the
                // screen width along the bottom.
                dialogWindow.setLayout(-1, -2);
            }
        });
        amendModuleDialog.show();
        final TextView tv_abnormal_sign_hint = amendModuleDialog.findViewById(R.id.tv_abnormal_sign_hint);
        RecyclerView abnormal_sign = amendModuleDialog.findViewById(R.id.rlv_abnormal_sign);
        // Both collections are cleared for each dialog and handed to the adapter; the save button
        // and the "400" reply later read what the adapter put in them.
        abnTagBeanList.clear();
        typeMaps.clear();
        AbnormalSignDialogAdapter abnormalSignDialogAdapter = new AbnormalSignDialogAdapter(this, mapsBeanList.get(posion).getAbnTag(), mapsBeanList.get(posion).getTagNumber(), new AbnormalSignDialogAdapter.Change() {
            @Override
            public void Change(Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> typeMaps1) {
                // The hint uses the grey default text when nothing is selected or key "0" is
                // selected, and the red alternate text otherwise.
                if (typeMaps1.size() != 0) {
                    if (typeMaps1.get("0") != null) {
                        tv_abnormal_sign_hint.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_abnormal_sign_hint.setText(getString(R.string.abnormal_update_sign_text));
                    } else {
                        tv_abnormal_sign_hint.setTextColor(getResources().getColor(R.color.color_eb5640));
                        tv_abnormal_sign_hint.setText(getString(R.string.abnormal_update_sign_text_2));
                    }
                } else {
                    tv_abnormal_sign_hint.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_abnormal_sign_hint.setText(getString(R.string.abnormal_update_sign_text));
                }
            }
        }, abnTagBeanList, typeMaps);
        abnormal_sign.setLayoutManager(new AutoLineFeedLayoutManager());
        abnormal_sign.setAdapter(abnormalSignDialogAdapter);
        TextView tv_abnormal_sign_left = amendModuleDialog.findViewById(R.id.tv_abnormal_sign_left);
        tv_abnormal_sign_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amendModuleDialog != null) {
                    amendModuleDialog.dismiss();
                }
            }
        });
        TextView tv_abnormal_sign_right = amendModuleDialog.findViewById(R.id.tv_abnormal_sign_right);
        tv_abnormal_sign_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_sign_right)) {
                    RequestSaveAbnTag requestSaveAbnTag = new RequestSaveAbnTag(AbnormalEcgActivity.this);
                    showLoadingFragment();
                    List<String> stringList = new ArrayList<>();
                    // Collects the names of all selected tags; key order follows the HashMap, not
                    // the list.
                    for (String s : typeMaps.keySet()) {
                        stringList.add(typeMaps.get(s).getName());
                    }
                    // The position goes with the request, so the "400" reply knows which row to
                    // update.
                    requestSaveAbnTag.work("400", posion, stringList, mapsBeanList.get(posion).getId());
                }
            }
        });
        amendModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets later code tell that no tag dialog is open.
                amendModuleDialog = null;
            }
        });
    }

    /**
     * Tag entries handed to the tag dialog's adapter; the "400" reply edits them and copies them
     * back into the row.
     */
    List<BeanGetAbnomalList.RowsBean.AbnTagBean> abnTagBeanList = new ArrayList<>();
    /**
     * Selected tags, keyed by the string form of their index in abnTagBeanList.
     */
    Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> typeMaps = new HashMap<>();

    @Override
    public void onNext(String action, Object data) {
        switch (action) {
            case "100":
                text = (String) data;
                initDate();
                break;
            case "200":
                // Refresh replaces the whole list, so the old rows are dropped before the new page
                // is added.
                mapsBeanList.clear();
                BeanGetAbnomalList beanGetAbnomalList = (BeanGetAbnomalList) data;
                List<BeanGetAbnomalList.RowsBean> list = beanGetAbnomalList.getRows();
                next = beanGetAbnomalList.getTotal();
                tvAbnormalEcgNumber.setText(String.valueOf(next));
                if (list != null) {
                    mapsBeanList.addAll(list);
                    abnormalEcgExceptionAdapter.notifyDataSetChanged();
                    // Load-more ends once the total fits in the pages loaded so far. Example:
                    // pageSize 10 and a total of 25 give 25 ≤ 10 false at page 0 (more to load),
                    // 25 ≤ 20 false at page 1, and 25 ≤ 30 true at page 2 (stop).
                    if (next <= pageSize * (pageIndex + 1)) {
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    }
                } else {
                    // A null row list ends the refresh with load-more off.
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh(true);
                }
                break;
            case "300":
                BeanGetAbnomalList beanGetAbnomalList1 = (BeanGetAbnomalList) data;
                List<BeanGetAbnomalList.RowsBean> list1 = beanGetAbnomalList1.getRows();
                // An empty page ends loading with the no-more-data footer, and nothing is
                // appended.
                if (list1 == null || list1.size() == 0) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                mapsBeanList.addAll(list1);
                abnormalEcgExceptionAdapter.notifyDataSetChanged();
                // Uses the same total-versus-loaded-pages rule as the "200" branch.
                if (next <= pageSize * (pageIndex + 1)) {
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(true);
                }
                break;
            case "400":
                // The reply carries the row position that was sent with the save request.
                int i = (Integer) data;
                // If the list changed and the position is now out of range, only the loading view
                // and the dialog are cleared.
                if (mapsBeanList.size() > i) {
                    List<BeanGetAbnomalList.RowsBean.AbnTagBean> abnTagBeanList2 = mapsBeanList.get(i).getAbnTag();
                    // The loop runs backwards so that removing entry j doesn't shift entries it
                    // has not reached yet.
                    for (int j = abnTagBeanList.size() - 1; j >= 0; j--) {
                        BeanGetAbnomalList.RowsBean.AbnTagBean abnTagBean = abnTagBeanList.get(j);
                        // A selected entry of type 0 becomes type 1 at index 0 and type 2 at any
                        // other index. An unselected entry of type 3 is removed, and any other
                        // non-zero type is reset to 0. Example: types [0,0,3] with only key "1"
                        // selected end as [0,2].
                        if (typeMaps.get(String.valueOf(j)) != null) {
                            if (j == 0) {
                                if (abnTagBean.getType() == 0) {
                                    abnTagBean.setType(1);
                                }
                            } else {
                                if (abnTagBean.getType() == 0) {
                                    abnTagBean.setType(2);
                                }
                            }
                        } else {
                            if (abnTagBean.getType() == 3) {
                                abnTagBeanList.remove(j);
                            } else {
                                if (abnTagBean.getType() != 0) {
                                    abnTagBean.setType(0);
                                }
                            }
                        }
                    }
                    // The row's own tag list is refilled in place, so the adapter shows the new
                    // tags.
                    abnTagBeanList2.clear();
                    abnTagBeanList2.addAll(abnTagBeanList);
                    abnormalEcgExceptionAdapter.notifyDataSetChanged();
                }
                cancelLoadingFragment();
                if (amendModuleDialog != null) {
                    amendModuleDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onError(String action, ResponseException e) {
        // Any failed request ends both the refresh and the load-more spinner and hides the loading
        // view.
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
        cancelLoadingFragment();
        if ("300".equals(action)) {
            pageIndex--;
        }
        // Only this one error code opens the dialog that closes the page; every other error is
        // shown as a toast.
        if (e.getErrorCode().equals("80012")) {
            showLoseEfficacy(e.getErrorMessage());
        } else {
            Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    UpDateModuleDialog dialogLoseEfficacy;

    /**
     * Shows a one-button dialog with the given message; dismissing it closes this activity.
     */
    public void showLoseEfficacy(String context) {
        // Nothing happens unless ButtonUtils.isFastDoubleClick returns true.
        if (ButtonUtils.isFastDoubleClick()) {
            if (dialogLoseEfficacy != null) {
                // The old dialog's dismiss listener is removed first, so dismissing it here
                // doesn't finish the activity.
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            final TextView tv_bluetooth_connect_help_hint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            final TextView tv_bluetooth_connect_help_button = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tv_bluetooth_connect_help_hint.setText(context);
            tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            // However the dialog is closed, the field is cleared and the activity finishes.
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }

    /**
     * True while the explanation is collapsed, so the next icon tap expands it.
     */
    private boolean isExpand = true;

    @OnClick({R.id.iv_explanation_of_nouns, R.id.kv_abnormal_ecg_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_explanation_of_nouns:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_explanation_of_nouns)) {
                    // Taps are ignored until initDate has measured the full height.
                    if (viewHeightOpen != 0) {
                        if (isExpand) {
                            isExpand = false;
                            // The collapse listener is removed first, so a collapse animation that
                            // is still running can't cut the text back to two lines after
                            // expanding.
                            umeExplanationOfNouns.setAnimationListener(null);
                            // The layout grows to the full height, the arrow turns to 180 degrees,
                            // and the line limit is lifted at once so the text fills the space as
                            // it opens.
                            umeExplanationOfNouns.expandContinue(viewHeightOpen);
                            UMExpandLayout.rotateJustAnim(0, 180, ivExplanationOfNouns, (int) umeExplanationOfNouns.getAnimationDuration());
                            tvExplanationOfNounsContext.setEllipsize(null);
                            tvExplanationOfNounsContext.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            isExpand = true;
                            // The layout shrinks to the collapsed height and the arrow turns back.
                            umeExplanationOfNouns.expandContinue(viewHeight);
                            UMExpandLayout.rotateJustAnim(180, 0, ivExplanationOfNouns, (int) umeExplanationOfNouns.getAnimationDuration());
                            umeExplanationOfNouns.setAnimationListener(new UMExpandLayout.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The two-line ellipsis comes back only when the animation
                                    // ends, so the text isn't cut while the layout is still
                                    // shrinking.
                                    tvExplanationOfNounsContext.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                    tvExplanationOfNounsContext.setMaxLines(2);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.kv_abnormal_ecg_finish:
                if (ButtonUtils.isFastDoubleClick(R.id.kv_abnormal_ecg_finish)) {
                    // The back key closes the page only when ButtonUtils.isFastDoubleClick returns
                    // true.
                    finish();
                }
                break;
        }
    }
}
