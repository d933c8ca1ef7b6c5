/*
 * Shows behavior records as list rows, with a date header only where the day changes from the row
 * above. Each row takes its icon and name from a BehaviorLabel list indexed by the record's tag
 * type. The description falls back to a placeholder in a lighter color when empty, and the time
 * line shows start and stop. Header visibility compares each record's date part with the previous
 * record's, so records grouped by day get one header per day. Row clicks go to the
 * OnItemClickListener with the position captured at bind time.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.List;

public class RecordBehaviorListAdapter extends RecyclerView.Adapter<RecordBehaviorListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear after a RecyclerView
     * notify call.
     */
    private List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> records;
    private OnItemClickListener listener;
    private String stringNowDate = "";
    private String stringYesterDay = "";
    /**
     * Looked up by position with the record's tag type, so every tag type must be a valid index
     * into this list.
     */
    List<BehaviorLabel> behaviorLabels;
    public RecordBehaviorListAdapter(Context context, List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> records) {
        this.context = context;
        this.records = records;
        behaviorLabels = new BehaviorLabelUtils().getMap();
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns the empty initial value until setStringNowDate has run.
     */
    public String getStringNowDate() {
        return stringNowDate;
    }

    /**
     * Both cached strings come from DateUtil at call time, so they stay fixed until this is called
     * again.
     */
    public void setStringNowDate() {
        this.stringNowDate = DateUtil.getToday();//当前日期
        this.stringYesterDay = DateUtil.getYesterday();//昨天
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_behavior_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean record = records.get(position);
        // An out-of-range tag type makes this get throw before anything in the row is set.
        BehaviorLabel label = behaviorLabels.get(record.getTagType());
        holder.ivItemRecordBehaviorList.setImageDrawable(ContextCompat.getDrawable(context, label.getImgNoBackground()));
        String dateTime = records.get(position).getTagStartTime();
        //日期
        String dateStr = "";
        //时间
        String timeStr;
        // The text before the first space becomes dateStr. timeStr keeps that space plus the next
        // five characters, so " 08:30:00" becomes " 08:30". With no space, indexOf gives -1 and
        // substring throws, so dateStr stays empty. If only the length-6 cut fails, dateStr keeps
        // its parsed value.
        try {
            dateStr = dateTime.substring(0, dateTime.indexOf(" "));
            timeStr = dateTime.substring(dateTime.indexOf(" "));
            timeStr = timeStr.substring(0, 6);
        } catch (Exception e) {
            timeStr = "";
        }
        //比较时间
        int state;
        // The first row always gets a header. A row with no date part never does. Any other row
        // gets a header only when its date differs from the previous record's date part, which is
        // cut before that record's first space.
        if (position == 0) {
            state = View.VISIBLE;
        } else if (dateStr.equals("")){
            state = View.GONE;
        }else if (records.get(position - 1).getTagStartTime().substring(0, records.get(position - 1).getTagStartTime().indexOf(" ")).equals(dateStr)){
            state = View.GONE;
        } else {
            state = View.VISIBLE;
        }
        if (state == View.VISIBLE) {
            // The date part is split on "-" as year, month and day. Integer.valueOf drops leading
            // zeros, so a month part of "03" becomes 3.
            String[] monthDays = dateStr.split("-");//分
            String monthDay = Integer.valueOf(monthDays[1]) + "-" + Integer.valueOf(monthDays[2]);
            holder.tvItemRecordBehaviorListTitle.setText(LocaleUtils.getDateMonth(monthDay));
            // Both branches set visibility because recycled holders may still carry the other
            // state.
            holder.tvItemRecordBehaviorListTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvItemRecordBehaviorListTitle.setVisibility(View.GONE);
        }
        holder.tvItemRecordBehaviorListName.setText(label.getName());
        // Both branches set the color as well as the text, so a recycled row does not keep the
        // color of its previous record.
        if(record.getTagDescr().equals("")){
            holder.tvItemRecordBehaviorListText.setText(context.getString(R.string.do_not_describe));
            holder.tvItemRecordBehaviorListText.setTextColor(context.getResources().getColor(R.color.color_DEDEDE));
        }else{
            holder.tvItemRecordBehaviorListText.setText(record.getTagDescr());
            holder.tvItemRecordBehaviorListText.setTextColor(context.getResources().getColor(R.color.color_171717));
        }
        //startTime
        int[] startTime = DateUtil.getHourMinuteSecondFromDate(DateUtil.getDateByDateTimeFormat(record.getTagStartTime()));
        int[] stopTime = DateUtil.getHourMinuteSecondFromDate(DateUtil.getDateByDateTimeFormat(record.getTagStopTime()));
        // Start and stop are parsed again from the record's raw fields. Only the first two entries
        // of each array are shown, each joined with a colon, as "start - stop".
        holder.tvItemRecordBehaviorListTime.setText(DateUtil.zeroize(startTime[0], 10) + ":" + DateUtil.zeroize(startTime[1], 10) + " - " + DateUtil.zeroize(stopTime[0], 10) + ":" + DateUtil.zeroize(stopTime[1], 10));
        // The listener is read when the click happens, so one set after binding still receives it.
        // The position is the one captured when this row was last bound.
        holder.ItemRecordBehaviorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecordBehaviorListAdapter.this.listener != null) {
                    RecordBehaviorListAdapter.this.listener.OnClickItemListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_record_behavior_list_title)
        TextView tvItemRecordBehaviorListTitle;
        @BindView(R.id.iv_item_record_behavior_list)
        ImageView ivItemRecordBehaviorList;
        @BindView(R.id.tv_item_record_behavior_list_name)
        TextView tvItemRecordBehaviorListName;
        @BindView(R.id.tv_item_record_behavior_list_text)
        TextView tvItemRecordBehaviorListText;
        @BindView(R.id.tv_item_record_behavior_list_time)
        TextView tvItemRecordBehaviorListTime;

        @BindView(R.id.item_record_behavior_list)
        LinearLayout ItemRecordBehaviorList;


        public ViewHolder(View itemView) {
            super(itemView);
            // This must run in the constructor, because onBindViewHolder uses the fields straight
            // away.
            ButterKnife.bind(this, itemView);

        }
    }

}
