/*
 * Binds a list of history report entries to rows that show the average heart rate, a state label
 * with an optional icon, and the minute time. A date header appears above the first row of each
 * day. Each bind reads the entry at the row position from the caller's list, so that list and
 * getItemCount must stay in step. Headers read 今天 or 昨天 only after setStringNowDate has filled the
 * two date fields. Row clicks go to the optional listener.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getHistoryReport.BeanGetHistoryReport;
import com.belsaren.health.tool.date.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryMinuteReportAdapter extends RecyclerView.Adapter<HistoryMinuteReportAdapter.ViewHolder> {

    private Context context;
    private List<BeanGetHistoryReport.Maps> mapBeanList;
    private OnItemClickListener listener;

    /**
     * Both stay empty until setStringNowDate fills them from DateUtil, so that call must come
     * before binding for the today and yesterday headers to match.
     */
    private String stringNowDate = "";
    private String stringYesterDay = "";

    /**
     * Maps each state label to an icon resource and is filled once by initList. A report type not
     * in this map gets no icon.
     */
    private Map<String, Integer> drawableMap = new HashMap<>();

    /**
     * Holds the highest position bound so far. Starting at -1 means position 0 counts as new on
     * its first bind.
     */
    private int TheBiggestLogo = -1;

    public HistoryMinuteReportAdapter(Context context, List<BeanGetHistoryReport.Maps> mapBeanList) {
        this.context = context;
        this.mapBeanList = mapBeanList;
        initList();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String getStringNowDate() {
        return stringNowDate;
    }

    public void setStringNowDate() {
        this.stringNowDate = DateUtil.getToday();
        this.stringYesterDay = DateUtil.getYesterday();
    }

    private void initList() {
        drawableMap.put("紧张", R.drawable.icon_nervous_no_select);
        drawableMap.put("烦躁", R.drawable.icon_fidgety_no_select);
        drawableMap.put("焦虑", R.drawable.icon_anxyous_select);
        drawableMap.put("轻度紧张", R.drawable.icon_mild_nervous_select);
        drawableMap.put("平衡", R.drawable.icon_balance_select);
        drawableMap.put("轻度焦虑", R.drawable.icon_mild_anyxous_no_select);
        drawableMap.put("郁闷", R.drawable.icon_depressed_no_select);
        drawableMap.put("注意力分散", R.drawable.icon_distractibility_no_select);
        drawableMap.put("慵懒", R.drawable.icon_lazy_no_select);
    }

    public int getTheBiggestLogo() {
        return TheBiggestLogo;
    }

    public void setTheBiggestLogo(int theBiggestLogo) {
        TheBiggestLogo = theBiggestLogo;
    }

    @Override
    public HistoryMinuteReportAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_minute_report, viewGroup, false);
        return new HistoryMinuteReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryMinuteReportAdapter.ViewHolder viewHolder, final int i) {
        // A position above the recorded maximum is being bound for the first time and keeps any
        // animation. Rebinding an earlier position, for example when scrolling back, clears the
        // row's animation.
        if (getTheBiggestLogo() < i) {//第一次执行该游标位置时，记录大小
            setTheBiggestLogo(i);
        } else {//之后取消动画
            viewHolder.itemView.setAnimation(null);
        }
        BeanGetHistoryReport.Maps maps = mapBeanList.get(i);
        viewHolder.tvItemSecond60NewHeart.setText(maps.getRateAvg() + "");
        // A missing key yields null, which hides the icon with GONE so it takes no space.
        if (drawableMap.get(maps.getReportType()) != null) {
            viewHolder.imgTvItemSecond60NewState.setVisibility(View.VISIBLE);
            viewHolder.imgTvItemSecond60NewState.setImageDrawable(ContextCompat.getDrawable(context, drawableMap.get(maps.getReportType())));
        } else {
            viewHolder.imgTvItemSecond60NewState.setVisibility(View.GONE);
        }
        viewHolder.tvItemSecond60NewState.setText(maps.getReportType());

        String time = mapBeanList.get(i).getMinuteTime();
        String date = "";
        // Splits the raw minute time at the first space: the part before it becomes the date, and
        // the first six characters from the space on become the time, e.g. " 18:53". With no
        // space, indexOf gives -1 and substring throws, so date stays empty and time keeps the raw
        // text. A time part shorter than six characters throws after date is set, leaving the
        // space-led remainder.
        try {
            time = mapBeanList.get(i).getMinuteTime();
            date = time.substring(0, time.indexOf(" "));
            time = time.substring(time.indexOf(" "));
            time = time.substring(0, 6);//保留6位，例如 " 18:53"
        } catch (Exception e) {
            //防崩
        }
        // A header shows on row 0, or when this row's date differs from the previous row's date. A
        // row whose date did not parse gets a header only at row 0.
        boolean isNotFirstRow = i != 0;//不是列表第一项
        boolean canCompareDate = (isNotFirstRow && !date.equals(""));//日期解析成功
        boolean isChangeDate = canCompareDate && (!mapBeanList.get(i - 1).getMinuteTime().substring(0, mapBeanList.get(i).getMinuteTime().indexOf(" ")).equals(date));//日期和上一项不同(跨越到另一天)
        int visiblity = (isChangeDate || !isNotFirstRow) ? View.VISIBLE : View.GONE;//第一个或者不同时，显示
        if (visiblity == View.VISIBLE) {
            //今天
            if (stringNowDate.equals(date)) {
                viewHolder.tvTitle.setText("今天");
            }
            //昨天
            else if (stringYesterDay.equals(date)) {
                viewHolder.tvTitle.setText("昨天");
            }
            //其他日期
            else {
                // Other days show month and day without leading zeros, since Integer.valueOf turns
                // "07" into 7. A date with fewer than three dash-separated parts is shown as it
                // is.
                String[] dates = date.split("-");
                viewHolder.tvTitle.setText(dates.length > 2 ? Integer.valueOf(dates[1]) + "月" + Integer.valueOf(dates[2]) + "日" : date);
            }
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTitle.setVisibility(View.GONE);
        }
        viewHolder.tvItemSecond60NewTime.setText(time);

        // The listener is read at click time, so one set after binding still receives clicks. i is
        // the position captured when this row was bound.
        viewHolder.itemSecondRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickItemListener(viewHolder.imgTvItemSecond60NewState, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mapBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_tv_item_second_60_new_state)
        ImageView imgTvItemSecond60NewState;
        @BindView(R.id.tv_item_second_60_new_state)
        TextView tvItemSecond60NewState;
        @BindView(R.id.tv_item_second_60_new_heart)
        TextView tvItemSecond60NewHeart;
        @BindView(R.id.tv_item_second_60_new_time)
        TextView tvItemSecond60NewTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.item_second_rl)
        RelativeLayout itemSecondRl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
