/*
 * Builds the rows of a daily monitoring report, where each entry of the string list is a section
 * code from "0" to "4" that picks both the row layout and which views the holder looks up.
 * getItemViewType turns the code into the view type, onCreateViewHolder inflates the matching
 * layout and MainAdapterHolder finds that layout's views. onBindViewHolder then wires the title
 * tap and hands the holder to OnClickMainAdapter so outside code can fill in the data. Rows other
 * than "0" and "2" fold open and closed from their title, turning the arrow icon and then
 * notifying OnItemClickListener with the row's code. The cached holder per code can be read back
 * later through getMainAdapterHolder.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.lineChart.SimpleHistoryElectView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyMonitoringReportAdapter extends RecyclerView.Adapter<DailyMonitoringReportAdapter.MainAdapterHolder> {

    /**
     * Keyed by code string, not by position. Only the latest holder bound for each code is stored.
     */
    private Map<String, MainAdapterHolder> mainAdapterHolders;
    /**
     * Section codes, one per row; getItemViewType parses each with Integer.valueOf, so a
     * non-numeric entry throws NumberFormatException, and only "0" to "4" have a layout.
     */
    private List<String> strings;
    private Context context;
    /**
     * Gets each holder that replaces the cached one for its code, so the caller can fill that row;
     * when null, holders are still cached but nothing fills them here.
     */
    private OnClickMainAdapter onClickMainAdapter;

    /**
     * Told about title taps on foldable rows, after the fold has started; may be null.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given list itself, so later changes to it are seen by getItemCount and binding
     * once the adapter is notified.
     */
    public DailyMonitoringReportAdapter(Context context, List<String> strings) {
        this.strings = strings;
        this.context = context;
        mainAdapterHolders = new HashMap<>();
    }

    public OnClickMainAdapter getOnClickMainAdapter() {
        return onClickMainAdapter;
    }

    public void setOnClickMainAdapter(OnClickMainAdapter onClickMainAdapter) {
        this.onClickMainAdapter = onClickMainAdapter;
    }

    @Override
    public MainAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the row code carried in viewType. Any other
        // code leaves view null, which the RecyclerView.ViewHolder constructor rejects with
        // IllegalArgumentException.
        View view = null;
        // viewType is the parsed code, so turning it back into a string gives the list entry
        // again: the entry "4" becomes view type 4 and then "4" here.
        switch (String.valueOf(viewType)) {
            case "0":
                view = LayoutInflater.from(context).inflate(R.layout.item_daily_monitoring_report_heart_rate, parent, false);
                break;
            case "2":
                view = LayoutInflater.from(context).inflate(R.layout.item_daily_monitoring_report_abnormal, parent, false);
                break;
            case "1":
                view = LayoutInflater.from(context).inflate(R.layout.item_daily_monitoring_report_heart_rate_ecg, parent, false);
                break;
            case "3":
                //TODO 散点图
                view = LayoutInflater.from(context).inflate(R.layout.item_daily_monitoring_report_scatter_diagram, parent, false);
                break;
            case "4":
                view = LayoutInflater.from(context).inflate(R.layout.item_daily_monitoring_report_hrv, parent, false);
                break;

        }

        // The holder gets the same code so it looks up only the views of the layout just inflated.
        return new MainAdapterHolder(view, String.valueOf(viewType));
    }

    @Override
    public void onBindViewHolder(MainAdapterHolder holder, final int position) {

        // Codes "0" and "2" do not fold, so their title gets no listener; every other code gets a
        // new toggle listener on each bind.
        if (strings.get(position).equals("0")||strings.get(position).equals("2")){
            holder.llItemReportTitle.setOnClickListener(null);
        }else{
            holder.llItemReportTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow turns in 200 ms, so it finishes before the 300 ms fold.
                    holder.electUmeTitle.setAnimationDuration(300);
                    // The fold's own state picks the direction: a closed row opens and the arrow
                    // goes from 0 to 90 degrees, an open row closes and it goes back from 90 to 0.
                    if (!holder.electUmeTitle.isExpand()) {
                        holder.electUmeTitle.expand();
                        rotateJustAnim(holder.ivItemReportRightBlack,200);
                    } else {
                        holder.electUmeTitle.collapse();
                        rotateAgainstAnim(holder.ivItemReportRightBlack,200);
                    }

                    if (onItemClickListener != null) {
                        // Reports the row's code as an int, read at the position captured when
                        // this listener was made; a tap on the "3" row reports 3.
                        onItemClickListener.OnClickItemListener(holder, Integer.valueOf(strings.get(position)));
                    }
                }
            });
        }
        switch (strings.get(position)) {
            case "0":
                // The callback runs whenever a holder other than the cached one is bound for a
                // code. Rebinding the cached holder neither replaces it nor calls it again.
                if (mainAdapterHolders.get(strings.get(position)) != holder) {
                    mainAdapterHolders.put(String.valueOf(0), holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));

                    }
                }
                break;

            case "1":
                // Each bind starts a foldable row closed, before the cache check, so a recycled
                // holder does not keep an earlier open fold.
                holder.electUmeTitle.initExpand(false);
                if (mainAdapterHolders.get(strings.get(position)) != holder) {
                    mainAdapterHolders.put(String.valueOf(1), holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;

            case "2":
                if (mainAdapterHolders.get(strings.get(position)) != holder) {
                    mainAdapterHolders.put(String.valueOf(2), holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));

                    }
                }
                break;

            case "3":
                //TODO 散点图
                holder.electUmeTitle.initExpand(false);
                if (mainAdapterHolders.get(strings.get(position)) != holder) {
                    mainAdapterHolders.put(String.valueOf(3), holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));

                    }
                }
                break;

            case "4":
                holder.electUmeTitle.initExpand(false);
                if (mainAdapterHolders.get(strings.get(position)) != holder) {
                    mainAdapterHolders.put(String.valueOf(4), holder);
                    if (onClickMainAdapter != null) {
                        onClickMainAdapter.onBindViewHolder(holder, strings.get(position));
                    }
                }
                break;
        }
    }

    /**
     * The argument is matched as a section code: getMainAdapterHolder(3) returns the holder last
     * cached for "3", or null if no "3" row has been bound yet.
     */
    public MainAdapterHolder getMainAdapterHolder(int position) {
        return mainAdapterHolders.get(String.valueOf(position));
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * Written by getItemViewType with the last position it was asked about.
     */
    int lastPosition = 0;

    @Override
    public int getItemViewType(int position) {
        // Each row reports its code as the view type, so holders are only reused for the same code.
        this.lastPosition = position;
        // The entry "1" gives view type 1; "01" also parses to 1, but onBindViewHolder compares
        // the raw string and would match no case for it.
        return Integer.valueOf(strings.get(position));
    }

    private ItemTouchHelperAdapter itemTouchHelperAdapter;

    public ItemTouchHelperAdapter getItemTouchHelperAdapter() {
        return itemTouchHelperAdapter;
    }

    public void setItemTouchHelperAdapter(ItemTouchHelperAdapter itemTouchHelperAdapter) {
        this.itemTouchHelperAdapter = itemTouchHelperAdapter;
    }

    /**
     * Holds one report row; the title, fold and arrow views are looked up for every code, while
     * the other fields are set only for the code given to the constructor and stay null otherwise.
     * It implements ItemTouchHelperViewHolder so DragCallback can cast it when a drag or swipe
     * starts and ends.
     */
    public class MainAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        public RecyclerView rvReport;
        public UMExpandLayout electUmeTitle;
        public TextView tvHeartRateVariability;
        public SimpleHistoryElectView reportShev;
        public RecyclerView rlDailyMonitoringReportHrv;
        public ImageView ivItemReportRightBlack;
        public LinearLayout llItemReportTitle;
        public RecyclerView rlDailyNonitoringReportAbnormal;
        public TextView tvReportAverageHeartRate;
        public TextView tvReportMinimumHeartRate;
        public TextView tvReportHighestHeartRate;
        public TextView tvReportTachycardia;
        public TextView tvReportBradycardia;
        public TextView tvReportContinuedRapid;

        public MainAdapterHolder(final View view, String type) {
            super(view);
            // Every layout needs ll_item_report_title, because onBindViewHolder sets its listener
            // for all codes; the fold and arrow are used only for "1", "3" and "4".
            ivItemReportRightBlack = view.findViewById(R.id.iv_item_report_right_black);
            electUmeTitle = view.findViewById(R.id.elect_ume_title);
            llItemReportTitle = view.findViewById(R.id.ll_item_report_title);
            switch (type) {
                case "0":
                    tvHeartRateVariability = view.findViewById(R.id.tv_heart_rate_variability);
                    reportShev = view.findViewById(R.id.report_shev);
                    tvReportAverageHeartRate = view.findViewById(R.id.tv_report_average_heart_rate);
                    tvReportMinimumHeartRate = view.findViewById(R.id.tv_report_minimum_heart_rate);
                    tvReportHighestHeartRate = view.findViewById(R.id.tv_report_highest_heart_rate);
                    tvReportTachycardia = view.findViewById(R.id.tv_report_tachycardia);
                    tvReportBradycardia = view.findViewById(R.id.tv_report_bradycardia);
                    tvReportContinuedRapid = view.findViewById(R.id.tv_report_continued_rapid);
                    break;

                case "1":
                    rvReport = view.findViewById(R.id.rv_report);
                    break;

                case "2":
                    rlDailyNonitoringReportAbnormal = view.findViewById(R.id.rl_daily_monitoring_report_abnormal);
                    break;

                case "3":
                    //TODO 散点图
                    break;

                case "4":
                    rlDailyMonitoringReportHrv = view.findViewById(R.id.rl_daily_monitoring_report_hrv);
                    break;
            }

        }

        @Override
        public void onClick(View view) {

        }

        /**
         * These bodies are empty, so the pick-up and release calls from DragCallback change
         * nothing on these rows.
         */
        @Override
        public void onItemSelected(Context context) {
        }

        @Override
        public void onItemClear(Context context) {

        }
    }

    /**
     * Turns the view from 0 to 90 degrees about its centre at even speed; fill-after holds the 90
     * degree pose, which is the pose rotateAgainstAnim starts from.
     */
    public void rotateJustAnim(View view, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setFillAfter(true);//保持旋转后的效果
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Mirror of rotateJustAnim, bringing the arrow from 90 back to 0 degrees.
     */
    public void rotateAgainstAnim(View view, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(90, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setFillAfter(true);//保持旋转后的效果
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * The String parameter carries the section code, such as "1", not a list index.
     */
    public interface OnClickMainAdapter {
        public void onBindViewHolder(MainAdapterHolder holder, String position);
    }

}
