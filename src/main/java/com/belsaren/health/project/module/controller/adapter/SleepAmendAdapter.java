/*
 * Shows one row per sleep record with its begin and end times, and lets the user edit either time
 * through a bottom time-picker dialog that writes the chosen value straight into the list passed
 * to the constructor. onBindViewHolder colors each time against an optional history list set by
 * setHistory. showDateModuleDialog builds the dialog and checks the new time against the other end
 * of the record. getAmendInde reports which positions differ from history. When history is
 * non-empty it is read by index, so it must be at least as long as the record list.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.list.BeanList;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.rests.RecordBehaviorNumPickView;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * describe: 睡眠模块适配器
 */
public class SleepAmendAdapter extends RecyclerView.Adapter<SleepAmendAdapter.MineAddModuleAdapterHolder> {

    private Context context;
    private List<BeanList> sleepList;
    /**
     * Reference values for each position. While it is empty nothing is compared: set times show in
     * color_222222 and getAmendInde returns only position 0.
     */
    private List<BeanList> history = new ArrayList<>();
    /**
     * Non-null only while a dialog exists. showDateModuleDialog does nothing while it is set, and
     * the dismiss listener resets it.
     */
    UpDateModuleDialog upDateModuleDialog;
    /**
     * The day the records belong to, parsed from the constructor's string. It bounds the picker's
     * day range and supplies a begin time for records that have none.
     */
    private Date date;

    public SleepAmendAdapter(Context context, List<BeanList> list, String date) {
        this.context = context;
        // The list is kept by reference, so edits confirmed in the dialog change the caller's list
        // too.
        sleepList = list;
        this.date = DateUtil.getDateByDateFormat(date);
    }

    @NonNull
    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sleep_amend, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAddModuleAdapterHolder holder, final int position) {
        // sleep and position are captured by the click listeners below, so each click acts on the
        // record bound here.
        final BeanList sleep = sleepList.get(position);
        if (sleep.getBeginDateTime() != null) {
            // With history, a time equal to the history entry at the same position is drawn in
            // color_cccccc and a changed one in color_222222.
            if (history.size() != 0) {
                if (sleep.getBeginDateTime().equals(history.get(position).getBeginDateTime())) {
                    holder.tvSleepAmendStart.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
                } else {
                    holder.tvSleepAmendStart.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                }
            } else {
                holder.tvSleepAmendStart.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            }
            holder.tvSleepAmendStart.setText(sleep.getBeginDateTime());
        } else {
            // A missing begin time shows a hint string in the lighter color instead.
            holder.tvSleepAmendStart.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.tvSleepAmendStart.setText(context.getString(R.string.add_entrance_sleep_time));
        }
        if (sleep.getEndDateTime() != null) {
            if (history.size() != 0) {
                if (sleep.getEndDateTime().equals(history.get(position).getEndDateTime())) {
                    holder.tvSleepAmendEnd.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
                } else {
                    holder.tvSleepAmendEnd.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                }
            } else {
                holder.tvSleepAmendEnd.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            }
            holder.tvSleepAmendEnd.setText(sleep.getEndDateTime());
        } else {
            holder.tvSleepAmendEnd.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.tvSleepAmendEnd.setText(context.getString(R.string.add_sober_sleep_time));
        }
        holder.tvSleepAmendStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateModuleDialog(sleep, 0, position);
            }
        });
        holder.tvSleepAmendEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end can be edited only once a begin exists, which guarantees a non-null
                // begin when the dialog opens with type 1.
                if (sleep.getBeginDateTime() == null) {
                    Toast.makeText(context, context.getString(R.string.earlier_add_entrance_sleep_time), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDateModuleDialog(sleep, 1, position);
            }
        });
    }

    /**
     * Replaces the comparison list without refreshing any rows, so colors change only on the next
     * bind.
     */
    public void setHistory(List<BeanList> history) {
        this.history = history;
    }

    /**
     * Opens the picker for the begin time (type 0) or the end time (type 1) of the record at
     * position. On confirm it writes the new time into sleepList only if begin stays strictly
     * before end. The values it checks against are captured when the dialog opens.
     */
    private void showDateModuleDialog(final BeanList list, final int type, final int position) {
        if (upDateModuleDialog == null) {
            upDateModuleDialog = new UpDateModuleDialog(context, R.layout.dialog_record_sleep, R.style.UpDownDialogStyle);
            upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    Window dialogWindow = upDateModuleDialog.getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            });
            // show() runs the dialog's creation, where the OnCreate hook docks the window to the
            // bottom at full width; the views are looked up only after this call.
            upDateModuleDialog.show();
            final RecordBehaviorNumPickView nv_dialog_record_sleep = upDateModuleDialog.findViewById(R.id.nv_dialog_record_sleep);
            // beginDateTime below falls back to a value derived from the adapter's date when the
            // record has no begin.
            TextView tv_dialog_record_sleep_title = upDateModuleDialog.findViewById(R.id.tv_dialog_record_sleep_title);
            //获取入睡时间
            final Date beginDateTime = list.getBeginDateTime() != null ? DateUtil.getDateByFormat(list.getBeginDateTime(), "yyyy-MM-dd HH:mm")
                    : DateUtil.getDateByDateFormat(DateUtil.getDateFormat(date));
            // The end value used to preselect and validate: the stored end, else the begin, else
            // null. For example, begin 23:10 with no end opens the end picker at 23:10. It is
            // never null for type 1.
            final Date finalEndDateTime;
            if (list.getEndDateTime() != null) {
                finalEndDateTime = DateUtil.getDateByFormat(list.getEndDateTime(), "yyyy-MM-dd HH:mm");
            } else {
                if (list.getBeginDateTime() != null) {
                    finalEndDateTime = DateUtil.getDateByFormat(list.getBeginDateTime(), "yyyy-MM-dd HH:mm");
                } else {
                    finalEndDateTime = null;
                }
            }
            final Calendar calendar = Calendar.getInstance();
            nv_dialog_record_sleep.setHour(0, 23);
            nv_dialog_record_sleep.setMinute(0, 59);
            // Hours span 0 to 23 and minutes 0 to 59. Selectable days run from
            // DateUtil.getCalcDate(date, -1) to date.
            nv_dialog_record_sleep.setDate(DateUtil.getCalcDate(date, -1), date);
            switch (type) {
                case 0: {
                    calendar.setTime(beginDateTime);
                    nv_dialog_record_sleep.setNewDate(beginDateTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    tv_dialog_record_sleep_title.setText(context.getString(R.string.entrance_sleep_time));
                    break;
                }
                case 1: {
                    calendar.setTime(finalEndDateTime);
                    nv_dialog_record_sleep.setNewDate(finalEndDateTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    tv_dialog_record_sleep_title.setText(context.getString(R.string.sober_sleep_time));
                    break;
                }
            }
            TextView tv_dialog_record_sleep_right = upDateModuleDialog.findViewById(R.id.tv_dialog_record_sleep_right);
            tv_dialog_record_sleep_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date day = nv_dialog_record_sleep.getDate();
                    int hour = nv_dialog_record_sleep.getHour();
                    int minute = nv_dialog_record_sleep.getMinute();
                    switch (type) {
                        case 0: {
                            // Day, hour and minute are joined into the same yyyy-MM-dd HH:mm form
                            // that the records are parsed with.
                            String dayString = DateUtil.dateFormat(day, "yyyy-MM-dd") + " " + DateUtil.zeroize(hour, 10) + ":" + DateUtil.zeroize(minute, 10);
                            // A new begin is checked only when an end exists. It must be strictly
                            // earlier than that end; an equal time gets a toast and leaves the
                            // record unchanged.
                            if (list.getEndDateTime() != null) {
                                Date beforeDateTime = DateUtil.getDateByFormat(dayString, "yyyy-MM-dd HH:mm");
                                if (finalEndDateTime.getTime() - beforeDateTime.getTime() <= 0) {
                                    Toast.makeText(context, context.getString(R.string.amend_sleep_time_error), Toast.LENGTH_SHORT).show();
                                } else {
                                    sleepList.get(position).setBeginDateTime(dayString);
                                }
                            } else {
                                sleepList.get(position).setBeginDateTime(dayString);
                            }
                            break;
                        }
                        case 1: {
                            String dayString = DateUtil.dateFormat(day, "yyyy-MM-dd") + " " + DateUtil.zeroize(hour, 10) + ":" + DateUtil.zeroize(minute, 10);
                            Date afterDateTime = DateUtil.getDateByFormat(dayString, "yyyy-MM-dd HH:mm");
                            // A new end must be strictly later than the begin. Example: begin
                            // 23:10 and chosen end 23:10 give a difference of 0, which is
                            // rejected.
                            if (afterDateTime.getTime() - beginDateTime.getTime() <= 0) {
                                Toast.makeText(context, context.getString(R.string.amend_sleep_time_error2), Toast.LENGTH_SHORT).show();
                            } else {
                                sleepList.get(position).setEndDateTime(dayString);
                            }
                            break;
                        }
                    }
                    // The rows are refreshed and the dialog closed even when the value was
                    // rejected.
                    notifyDataSetChanged();
                    upDateModuleDialog.dismiss();
                }
            });
            TextView tv_dialog_record_sleep_left = upDateModuleDialog.findViewById(R.id.tv_dialog_record_sleep_left);
            tv_dialog_record_sleep_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (upDateModuleDialog != null) {
                        upDateModuleDialog.dismiss();
                    }
                }
            });
            // Resetting the field on every dismissal lets the next click build a fresh dialog with
            // a newly captured record, type and position.
            upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    upDateModuleDialog = null;
                }
            });
        }
    }

    /**
     * Returns the positions whose begin or end differs from history, compared null-safely with
     * TextUtils.equals. For example, history [A, B] with only B's end edited gives [1]. Without
     * history it returns [0] whatever the edits.
     */
    public List<Integer> getAmendInde() {
        List<Integer> indexes = new ArrayList<>();
        if (history.size() != 0) {
            for (int i = 0; i < sleepList.size(); i++) {
                BeanList beanList = sleepList.get(i);
                BeanList original = history.get(i);
                if (TextUtils.equals(beanList.getBeginDateTime(), original.getBeginDateTime()) && TextUtils.equals(beanList.getEndDateTime(), original.getEndDateTime())) {
                } else {
                    indexes.add(i);
                }
            }
        } else {
            indexes.add(0);
        }
        return indexes;
    }

    @Override
    public int getItemCount() {
        return sleepList.size();
    }

    /**
     * The fields are package-visible so the generated ViewBinding class can assign and clear them.
     */
    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sleep_amend_start)
        TextView tvSleepAmendStart;
        @BindView(R.id.tv_sleep_amend_end)
        TextView tvSleepAmendEnd;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int pontion);
    }
}
