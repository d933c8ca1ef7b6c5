/*
 * Shows a list of tag items as selectable chips, with a bottom dialog for adding custom tags and a
 * close icon for removing them, and reports the selection through Change. The adapter shares two
 * containers with its caller: list, the items shown, and typeMaps, the selection keyed by each
 * item's position as a string. Click handlers edit typeMaps, and sometimes list, then call
 * upDateMap to hand the map to Change and notifyDataSetChanged to redraw. While list holds fewer
 * than max items, a trailing entry named by the abnormal_else_sign string is kept at its end and
 * opens the add dialog.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.verification.DataCheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbnormalSignDialogAdapter extends RecyclerView.Adapter<AbnormalSignDialogAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The displayed items. This is the list passed to the constructor, refilled in place by
     * upDate, so the caller sees every insertion and removal.
     */
    private List<BeanGetAbnomalList.RowsBean.AbnTagBean> list;

    /**
     * Selected items keyed by String.valueOf(position). Keys must be shifted whenever an item
     * before them is removed, as the close handler does. Key "0" is never kept together with any
     * other key by the click handlers.
     */
    private Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> typeMaps;

    /**
     * Size limit for adding the trailing entry. With max 0, the entry is never added.
     */
    private int max = 0;

    private Change change;

    /**
     * The add-sign dialog while it is showing, and null after it is dismissed.
     */
    UpDateModuleDialog amendModuleDialog;


    /**
     * beans supplies the items, while list and map are the caller's containers that this adapter
     * fills and mutates. upDate runs here, so Change fires from inside the constructor when change
     * is non-null.
     */
    public AbnormalSignDialogAdapter(Context context, List<BeanGetAbnomalList.RowsBean.AbnTagBean> beans, int max,
                                     Change change, List<BeanGetAbnomalList.RowsBean.AbnTagBean> list,
                                     Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> map) {
        this.mContext = context;
        this.max = max;
        this.change = change;
        this.list = list;
        this.typeMaps = map;
        upDate(beans);
    }

    public interface Change {
        void Change(Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> typemaps);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_abnormal_sign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BeanGetAbnomalList.RowsBean.AbnTagBean mapsBean = list.get(position);
        holder.tvItemAbnormalSign.setText(mapsBean.getName());
        // The selected state comes from the map, not from the bean.
        BeanGetAbnomalList.RowsBean.AbnTagBean selected = typeMaps.get(String.valueOf(position));
        // Position 0 uses bg_stroke_1fc675_20 when selected. Other positions take their selected
        // look from the bean type: types 0 and 2 share one style and type 3 has another.
        if (position == 0) {
            if (selected != null) {
                holder.itemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_1fc675_20));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_1fc675));
            } else {
                holder.itemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_f8f8f8_20));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }
        } else {
            if (selected != null) {
                switch (mapsBean.getType()) {
                    case 2:
                    case 0: {
                        holder.itemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_ff6547_20));
                        holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_ff6547));
                    }
                    break;
                    case 3: {
                        holder.itemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_ffbb96_16));
                        holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_fa541c));
                    }
                    break;
                }
            } else {
                holder.itemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_f8f8f8_20));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }
        }
        // The trailing entry is recognised by name, so any item whose name equals that string gets
        // no close icon and opens the add dialog instead of toggling.
        if (mapsBean.getName().equals(mContext.getString(R.string.abnormal_else_sign))) {
            holder.llItemAbnormalSignClose.setOnClickListener(null);
            holder.ivItemAbnormalSignClose.setVisibility(View.GONE);
            holder.itemAbnormalSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showabnormalEcgDialog();
                }
            });
        } else {
            switch (mapsBean.getType()) {
                case 0:
                case 1:
                case 2: {
                    // Selecting position 0 clears every other selection, and deselecting it just
                    // removes its key.
                    if (position == 0) {
                        holder.llItemAbnormalSignClose.setOnClickListener(null);
                        holder.ivItemAbnormalSignClose.setVisibility(View.GONE);
                        holder.itemAbnormalSign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // selected is captured at bind time. notifyDataSetChanged rebinds, so
                                // the next click sees fresh state.
                                if (selected == null) {
                                    typeMaps.clear();
                                    typeMaps.put(String.valueOf(position), mapsBean);
                                } else {
                                    typeMaps.remove(String.valueOf(position));
                                }
                                upDateMap();
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        holder.llItemAbnormalSignClose.setOnClickListener(null);
                        holder.ivItemAbnormalSignClose.setVisibility(View.GONE);
                        holder.itemAbnormalSign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selecting any other item drops key "0", so position 0 and the
                                // rest are not selected together.
                                if (selected == null) {
                                    typeMaps.put(String.valueOf(position), mapsBean);
                                    if (typeMaps.get("0") != null) {
                                        typeMaps.remove("0");
                                    }
                                } else {
                                    typeMaps.remove(String.valueOf(position));
                                }
                                upDateMap();
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
                break;
                // Type 3 items, the ones the add dialog creates, also show a close icon that
                // deletes the item.
                case 3: {
                    holder.llItemAbnormalSignClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeMaps.remove(String.valueOf(position));
                            list.remove(mapsBean);
                            // Shift the selection keys after the removed item down by one
                            Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> map = new HashMap<>();
                            // Example: keys {1,3,4} and closing position 3. "3" is already
                            // removed, "1" is kept, and "4" becomes "3", giving {1,3}.
                            for (String typename : typeMaps.keySet()) {
                                int key = Integer.valueOf(typename);
                                if (key <= position) {
                                    map.put(typename, typeMaps.get(typename));
                                } else {
                                    key = key - 1;
                                    map.put(String.valueOf(key), typeMaps.get(typename));
                                }
                            }
                            typeMaps.clear();
                            typeMaps.putAll(map);
                            // Removing an item can bring list back under max, so the trailing
                            // entry may need to be appended again.
                            addElseSign();
                            upDateMap();
                            notifyDataSetChanged();
                        }
                    });
                    holder.ivItemAbnormalSignClose.setVisibility(View.VISIBLE);
                    holder.itemAbnormalSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selected == null) {
                                typeMaps.put(String.valueOf(position), mapsBean);
                                if (typeMaps.get("0") != null) {
                                    typeMaps.remove("0");
                                }
                            } else {
                                typeMaps.remove(String.valueOf(position));
                            }
                            upDateMap();
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds selections rather than replacing them, because typeMaps is not cleared. Each bean whose
     * type isn't 0 is marked selected at its index. Afterwards the trailing entry is added and
     * Change is notified.
     */
    public void upDate(List<BeanGetAbnomalList.RowsBean.AbnTagBean> beans) {
        list.clear();
        list.addAll(beans);
        for (int i = 0; i < beans.size(); i++) {
            BeanGetAbnomalList.RowsBean.AbnTagBean bean = beans.get(i);
            if (bean.getType() != 0) {
                typeMaps.put(String.valueOf(i), bean);
            }
        }
        addElseSign();
        upDateMap();
    }

    /**
     * Passes the live map, not a copy, so a listener that keeps it sees later changes.
     */
    public void upDateMap() {
        if (change != null) {
            change.Change(typeMaps);
        }
    }

    public Map<String, BeanGetAbnomalList.RowsBean.AbnTagBean> getTypeMaps() {
        return typeMaps;
    }

    public List<BeanGetAbnomalList.RowsBean.AbnTagBean> getList() {
        return list;
    }

    /**
     * Example with max 4: [A, B] becomes [A, B, entry], and an empty list becomes [entry]. [A, B,
     * C, D] is left alone, as is a list that already ends with the entry.
     */
    private void addElseSign() {
        String s = mContext.getString(R.string.abnormal_else_sign);
        if (list.size() < max) {
            if (list.size() != 0) {
                if (!list.get(list.size() - 1).getName().equals(s)) {
                    BeanGetAbnomalList.RowsBean.AbnTagBean bean = new BeanGetAbnomalList.RowsBean.AbnTagBean();
                    bean.setName(s);
                    bean.setType(0);
                    list.add(bean);
                }
            } else {
                BeanGetAbnomalList.RowsBean.AbnTagBean bean = new BeanGetAbnomalList.RowsBean.AbnTagBean();
                bean.setName(s);
                bean.setType(0);
                list.add(bean);
            }

        }

    }

    /**
     * Opening a new dialog first dismisses any that is already showing, so the field refers to at
     * most one dialog.
     */
    public void showabnormalEcgDialog() {
        if (amendModuleDialog != null) {
            amendModuleDialog.dismiss();
        }
        amendModuleDialog = new UpDateModuleDialog(mContext,
                R.layout.dialog_add_abnormal_sign, R.style.UpDownDialogStyle);
        // Bottom gravity and full width are applied in the OnCreate callback, which is registered
        // before show().
        amendModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window dialogWindow = amendModuleDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        amendModuleDialog.show();
        TextView tv_add_abnormal_sign_right = amendModuleDialog.findViewById(R.id.tv_add_abnormal_sign_right);
        EditText et_add_abnormal_sign = amendModuleDialog.findViewById(R.id.et_add_abnormal_sign);

        // Strips emoji and limits the input to 22 characters
        et_add_abnormal_sign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String s = DataCheckUtils.removeEmoji(source.toString());
                String newText = et_add_abnormal_sign.getText().toString() + s;
                // Example: with 20 characters already entered and "abcd" typed, newText has 24, so
                // s becomes newText.substring(20, 22), which is "ab".
                if (newText.length() > 22) {
                    s = newText.substring(et_add_abnormal_sign.getText().toString().length(), 22);
                }
                // The length after the edit decides whether the confirm button is highlighted, so it
                // stays highlighted while anything is entered.
                if (dest.length() - (dend - dstart) + s.length() != 0) {
                    tv_add_abnormal_sign_right.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                } else {
                    tv_add_abnormal_sign_right.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                }
                return s;
            }
        }});

        amendModuleDialog.findViewById(R.id.tv_add_abnormal_sign_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amendModuleDialog != null) {
                    amendModuleDialog.dismiss();
                }
            }
        });

        tv_add_abnormal_sign_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rest runs only when ButtonUtils.isFastDoubleClick returns true for that id.
                // Input that is blank after trimming is ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_sign_right)) {
                    String s = et_add_abnormal_sign.getText().toString().trim();
                    if (s.equals("")) {
                        return;
                    }

                    BeanGetAbnomalList.RowsBean.AbnTagBean bean = new BeanGetAbnomalList.RowsBean.AbnTagBean();
                    bean.setName(s);
                    bean.setType(3);
                    // The last item is taken to be the trailing entry and is replaced by the new
                    // type 3 tag, which is selected at its new index. Example with max 5: [A, B,
                    // entry] becomes [A, B, new] with key "2", and addElseSign appends the entry
                    // again because 3 < 5. With max 3, no entry is appended.
                    list.remove(list.size() - 1);
                    list.add(bean);
                    typeMaps.put(String.valueOf(list.size() - 1), bean);
                    // A newly added tag removes the position 0 selection, just as a manual pick
                    // does.
                    if (typeMaps.get("0") != null) {
                        typeMaps.remove("0");
                    }
                    addElseSign();
                    upDateMap();
                    notifyDataSetChanged();
                    amendModuleDialog.dismiss();
                }
            }
        });

        // Clearing the field tells the cancel handler and the next open that no dialog is showing.
        amendModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                amendModuleDialog = null;
            }
        });
    }

    /**
     * ButterKnife.bind in the constructor fills the fields once, and they stay valid for every
     * later rebind of this holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_abnormal_sign)
        TextView tvItemAbnormalSign;
        @BindView(R.id.item_abnormal_sign)
        LinearLayout itemAbnormalSign;
        @BindView(R.id.iv_item_abnormal_sign_close)
        ImageView ivItemAbnormalSignClose;
        @BindView(R.id.ll_item_abnormal_sign_close)
        LinearLayout llItemAbnormalSignClose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
