/*
 * Shows the home page as a list of cards, one for each string key from "0" to "4", and lets the
 * user reorder, add and swipe away cards. A card's key picks its layout when the row is created
 * and its icon, title and units when it is first bound. After that first bind the holder is cached
 * by key and passed to the OnClickMainAdapter listener to fill in data. Every change to the key
 * list is saved through SyConfig as the new home page order. Drag and swipe callbacks are handled
 * here, while selection changes are only forwarded to another ItemTouchHelperAdapter if one is
 * set.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.tool.control.animation.ScrollTopView;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphHeartRateView;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页适配器
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainAdapterHolder> implements ItemTouchHelperAdapter {
    /**
     * The card keys in display order. The list passed in is kept, not copied, so moves, inserts
     * and removals made here also change the caller's list.
     */
    private List<String> strings;
    private Context context;
    /**
     * The position last passed to getItemViewType. It is package-private and is read only by
     * onCreateViewHolder.
     */
    int lastPosition = 0;
    private MainAdapter.OnClickMainAdapter onClickMainAdapter;
    /**
     * The holder first bound for each key. While a key has an entry here, onBindViewHolder does
     * nothing for that key, so each card is set up and reported to the listener only once.
     * onItemDismiss removes the entry, so a key that is added back is set up again.
     */
    private Map<String, MainAdapterHolder> mainAdapterHolders;
    /**
     * An optional target for selection-change callbacks only. Moves and dismissals are handled
     * here and are not forwarded.
     */
    private ItemTouchHelperAdapter itemTouchHelperAdapter;

    public MainAdapter(Context context, List<String> strings) {
        this.strings = strings;
        this.context = context;


        mainAdapterHolders = new HashMap<>();
    }

    public MainAdapter.OnClickMainAdapter getOnClickMainAdapter() {
        return onClickMainAdapter;
    }

    public void setOnClickMainAdapter(MainAdapter.OnClickMainAdapter onClickMainAdapter) {
        this.onClickMainAdapter = onClickMainAdapter;
    }

    @NonNull
    @Override
    public MainAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Every row reports view type 0, so the layout comes from the key at the position stored
        // in lastPosition by the preceding getItemViewType call. A key outside "0" to "4" leaves view
        // null, which the ViewHolder constructor rejects.
        switch (strings.get(lastPosition)) {
            case "0":
                view = LayoutInflater.from(context).inflate(R.layout.item_main_ecg, parent, false);
                break;
            case "1":
                view = LayoutInflater.from(context).inflate(R.layout.item_main_heart_rate, parent, false);
                break;
            case "2":
                view = LayoutInflater.from(context).inflate(R.layout.item_main_the_report, parent, false);
                break;
            case "3":
                view = LayoutInflater.from(context).inflate(R.layout.item_main_sleep_yesterday, parent, false);
                break;
            case "4":
                view = LayoutInflater.from(context).inflate(R.layout.item_main_today_the_number, parent, false);
                break;
        }

        // The same key is passed to the holder so that it looks up only the views this layout
        // contains.
        return new MainAdapter.MainAdapterHolder(view, strings.get(lastPosition));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MainAdapterHolder holder, final int position) {
        // Each case sets the card's fixed labels only when no holder is cached for that key yet. A
        // later bind of the same key, such as one caused by notifyItemRangeChanged, leaves the
        // holder untouched and does not call the listener again.
        switch (strings.get(position)) {
            case "0":
                if (mainAdapterHolders.get(strings.get(position)) == null) {
                    holder.ivTitle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_real_time_ecg));
                    holder.tvTitle.setText(context.getString(R.string.real_time_ecg));
                    holder.units.setText(context.getString(R.string.times_per_minute));
                    // The holder is cached before the listener runs, so getMainAdapterHolder(0)
                    // already returns it during that call.
                    mainAdapterHolders.put("0", holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
            case "1":
                if (mainAdapterHolders.get(strings.get(position)) == null) {
                    holder.ivTitle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_today_the_heart_rate));
                    holder.tvTitle.setText(context.getString(R.string.today_the_heart_rate));
                    holder.units.setText(context.getString(R.string.times_per_minute));
                    mainAdapterHolders.put("1", holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
            case "2":
                if (mainAdapterHolders.get(strings.get(position)) == null) {
                    holder.ivTitle.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.daily_monitoring_report));
                    holder.tvTitle.setText(context.getString(R.string.daily_monitoring_report));
                    // The report card sets no units text.
                    mainAdapterHolders.put("2", holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
            case "3":
                if (mainAdapterHolders.get(strings.get(position)) == null) {
                    holder.ivTitle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_sleep_yesterday));
                    // The date label shows today's date, formatted with the pattern from DateUtil
                    // and passed through LocaleUtils. Because setup runs once per key, the label
                    // keeps the date of that first bind.
                    holder.dataTitle.setText(LocaleUtils.getDateMonth(DateUtil.dateFormat(new Date(), DateUtil.getMonthAndDayAndMore())));
                    holder.tvTitle.setText(context.getString(R.string.sleep_yesterday));
                    holder.units.setText(context.getString(R.string.hour));
                    mainAdapterHolders.put("3", holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
            case "4":
                if (mainAdapterHolders.get(strings.get(position)) == null) {
                    holder.ivTitle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_today_the_number));
                    holder.dataTitle.setText(LocaleUtils.getDateMonth(DateUtil.dateFormat(new Date(), DateUtil.getMonthAndDayAndMore())));
                    holder.tvTitle.setText(context.getString(R.string.today_the_number));
                    holder.units.setText(context.getString(R.string.step));
                    mainAdapterHolders.put("4", holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
        }
    }

    /**
     * 根据key  取出Holder
     */
    public MainAdapterHolder getMainAdapterHolder(int key) {
        // The int key is turned into the matching string key, so 2 looks up "2". The result is
        // null when that card has not been bound yet or has been dismissed.
        return mainAdapterHolders.get(String.valueOf(key));
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Records the position for onCreateViewHolder as a side effect of the type lookup.
        lastPosition = position;
        return 0;
    }


    /**
     * 拖动后交换位置
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift every key between the two positions by one place. Moving 1 to 3 in
        // [a, b, c, d] swaps 1 with 2 and then 2 with 3, giving [a, c, d, b]. Moving 3 to 1 swaps
        // 3 with 2 and then 2 with 1, giving [a, d, b, c]. Equal positions make no swaps.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(strings, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(strings, i, i - 1);
            }
        }
        // The list is reordered before the move is announced, and the new order is saved after
        // every single drag step.
        notifyItemMoved(fromPosition, toPosition);
        SyConfig.getInstance().setHome_page_sorting(strings);
    }

    /**
     * 添加一条数据
     */
    public void addItem(int position, String key) {
        // position can be anything from 0 to the current size; any other value makes add throw. If
        // the key already has a cached holder, the new row is not set up when it is bound.
        strings.add(position, key);
        notifyItemInserted(position);
        SyConfig.getInstance().setHome_page_sorting(strings);
    }

    /**
     * 在滑动后删除
     */
    @Override
    public void onItemDismiss(int position) {

        // The removal is announced before the key is taken out of the list. The removed key is
        // then used to drop its cached holder, so adding that key back sets up a fresh card.
        notifyItemRemoved(position);
        mainAdapterHolders.remove(strings.remove(position));
        // Every remaining row is bound again, but onBindViewHolder skips any key that still has a
        // cached holder.
        notifyItemRangeChanged(0, MainAdapter.this.getItemCount());// 刷新剩余的全部数据
        SyConfig.getInstance().setHome_page_sorting(strings);
    }


    @Override
    public void onStartSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Selection changes go only to the optional delegate. When no delegate is set, they are
        // dropped.
        if (itemTouchHelperAdapter != null) {
            itemTouchHelperAdapter.onStartSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void onStopSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (itemTouchHelperAdapter != null) {
            itemTouchHelperAdapter.onStopSelectedChanged(viewHolder, actionState);
        }
    }

    public ItemTouchHelperAdapter getItemTouchHelperAdapter() {
        return itemTouchHelperAdapter;
    }

    public void setItemTouchHelperAdapter(ItemTouchHelperAdapter itemTouchHelperAdapter) {
        this.itemTouchHelperAdapter = itemTouchHelperAdapter;
    }

    /**
     * Fields outside the common set stay null unless the card's layout uses them, so callers
     * should only use the fields that belong to the card's key.
     */
    public class MainAdapterHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        public ImageView ivTitle;
        public RelativeLayout electLayout;
        public TextView tvSignalText;
        public TextView abnormalPrompt;
        public TextView units;
        public TextView numericalValue;
        public LinearLayout llSignalBg;
        public TextView tvTitle;

        public TextView time;
        public TextView timeUnit;

        public TextView minimum;
        public TextView theHighest;
        public LinearLayout ll_numerical_value;
        public MoreGraphHeartRateView more_graph_hear_rate;

        public TextView theAcquisitionTime;
        public TextView consumptionKilocalorie;
        public TextView journey;
        public TextView dataTitle;

        public LinearLayout llItemMainReportStressScore;//压力数据
        public LinearLayout llItemMainReportBodyFatigue;//疲劳数据
        public TextView tvItemMainReportStressScoreValue;//压力最新数据
        public TextView tvItemMainReportBodyFatigueValue;//疲劳最新数据
        public ScrollTopView tvItemMainReportComparison;//和正常值相比较
        public LinearLayout mainItem;

        /**
         * key is the card key that chose the layout. Views common to all layouts are looked up
         * first. The switch fills only the fields for that key and leaves the rest null; key "3"
         * uses only the common views.
         */
        public MainAdapterHolder(View itemView, String key) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            tvTitle = itemView.findViewById(R.id.tv_title);
            dataTitle = itemView.findViewById(R.id.data_title);
            numericalValue = itemView.findViewById(R.id.numerical_value);
            units = itemView.findViewById(R.id.units);
            mainItem = itemView.findViewById(R.id.main_item);
            switch (key) {
                case "0":
                    time = itemView.findViewById(R.id.time);
                    timeUnit = itemView.findViewById(R.id.time_unit);
                    abnormalPrompt = itemView.findViewById(R.id.abnormal_prompt);
                    electLayout = itemView.findViewById(R.id.elect_layout);
                    llSignalBg = itemView.findViewById(R.id.ll_signal_bg);
                    tvSignalText = itemView.findViewById(R.id.tv_signal_text);
                    break;
                case "1":
                    minimum = itemView.findViewById(R.id.minimum);
                    theHighest = itemView.findViewById(R.id.the_highest);
                    more_graph_hear_rate = itemView.findViewById(R.id.more_graph_hear_rate);
                    ll_numerical_value = itemView.findViewById(R.id.ll_numerical_value);
                    break;
                case "2":
                    tvItemMainReportStressScoreValue = itemView.findViewById(R.id.tv_item_main_report_stress_score_value);
                    tvItemMainReportBodyFatigueValue = itemView.findViewById(R.id.tv_item_main_report_body_fatigue_value);
                    tvItemMainReportComparison = itemView.findViewById(R.id.tv_item_main_report_comparison);
                    llItemMainReportStressScore = itemView.findViewById(R.id.ll_item_main_report_stress_score);
                    llItemMainReportBodyFatigue = itemView.findViewById(R.id.ll_item_main_report_body_fatigue);

                    break;
                case "3":

                    break;
                case "4":
                    theAcquisitionTime = itemView.findViewById(R.id.the_acquisition_time);
                    consumptionKilocalorie = itemView.findViewById(R.id.consumption_kilocalorie);
                    journey = itemView.findViewById(R.id.journey);
                    break;
            }
        }

        @Override
        public void onItemSelected(Context context) {

        }

        @Override
        public void onItemClear(Context context) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface OnClickMainAdapter {
        /**
         * Called once per card key, on its first bind, with that key, so the listener can
         * fill in the card's data.
         */
        void onBindViewHolder(MainAdapter.MainAdapterHolder holder, String key);
    }
}
