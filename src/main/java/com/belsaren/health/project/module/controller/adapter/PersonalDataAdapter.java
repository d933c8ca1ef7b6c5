/*
 * Renders a fixed-order list of personal-data rows, each with a title and a value whose display
 * depends on the row's position. Position 0 shows its value as an image loaded with Glide,
 * position 2 turns a numeric code into text through ConstField.sex, and positions 1, 3, 4 and 5
 * show the raw value text. Two separate listeners are kept: one fires when any row container is
 * clicked, and the other fires only when the value text of row 1 is clicked. Both receive the
 * holder and its position.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.ConstField;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

import java.util.List;

public class PersonalDataAdapter extends RecyclerView.Adapter<PersonalDataAdapter.MineAddModuleAdapterHolder> {


    private Context context;
    private List<BeanPersonalData> rows;
    /**
     * Fired when any row container is clicked.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Fired only by the value TextView of row 1, because only that case attaches a listener to it.
     */
    private OnItemClickListener onItemTextViewClickListener;

    public PersonalDataAdapter(Context context, List<BeanPersonalData> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_personal, parent, false);

        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final MineAddModuleAdapterHolder holder, final int position) {

        // The bean at position supplies both the title (getName) and the value that the switch
        // below interprets.
        BeanPersonalData row = rows.get(position);

        holder.itemTvPersonalTitle.setText(row.getName());
        // Holders are recycled, so each bind first returns every row to the text-value layout and
        // removes the old text-view listener. Without this, a holder reused after showing row 0
        // would keep its image visible and its text hidden, and a holder reused after row 1 would
        // still fire the text callback.
        holder.itemIvPersonalValue.setVisibility(View.GONE);
        holder.itemTvPersonalValue.setVisibility(View.VISIBLE);
        holder.itemEtPersonalValueInputType.setVisibility(View.GONE);
        holder.itemTvPersonalValue.setOnClickListener(null);
        // The row's meaning is chosen by its position, not by any field of the bean, so the list
        // order must match this switch.
        switch (position) {
            case 0:
                // With a null or empty value, the camera icon drawable is loaded instead of a URL.
                // ic_test_avatar covers both the loading and the error states.
                if ((row.getValue() == null) || (row.getValue().equals(""))) {
                    Glide
                            .with(context)
                            .load(ContextCompat.getDrawable(context, R.mipmap.icon_camera))
                            .placeholder(R.mipmap.ic_test_avatar)
                            .error(R.mipmap.ic_test_avatar)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.itemIvPersonalValue);
                } else {
                    // A non-empty value is passed directly to Glide as the image source,
                    // center-cropped, with every disk cache strategy enabled.
                    Glide
                            .with(context)
                            .load(row.getValue())
                            .placeholder(R.mipmap.ic_test_avatar)
                            .error(R.mipmap.ic_test_avatar)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.itemIvPersonalValue);
                }
                // Row 0 reverses the reset: it shows the image view and hides the text value.
                holder.itemIvPersonalValue.setVisibility(View.VISIBLE);
                holder.itemTvPersonalValue.setVisibility(View.GONE);

                break;
            case 1:
                holder.itemTvPersonalValue.setText(row.getValue());
                // Only row 1 makes its value text clickable. A click goes to
                // onItemTextViewClickListener when one is set, and does nothing otherwise.
                holder.itemTvPersonalValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemTextViewClickListener != null)
                            onItemTextViewClickListener.OnClickItemListener(holder, position);
                    }
                });
                break;
            case 3:
                holder.itemTvPersonalValue.setText(row.getValue());
                break;
            case 4:
                holder.itemTvPersonalValue.setText(row.getValue());
                break;
            case 5:
                holder.itemTvPersonalValue.setText(row.getValue());
                break;
            // The value must parse as an integer, for example "1" becomes 1 before getSex. A null
            // or non-numeric value makes Integer.valueOf throw NumberFormatException.
            case 2:
                holder.itemTvPersonalValue.setText(ConstField.sex.getSex(Integer.valueOf(row.getValue()).intValue()));
                break;
        }

        // Every row, including those that also handle text clicks, forwards container clicks to
        // onItemClickListener when one is set.
        holder.itemPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnClickItemListener(holder, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Sets the callback for row 1's value text. It is separate from setOnItemClickListener.
     */
    public void setOnItemTextViewClickListener(OnItemClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_personal_title)
        public TextView itemTvPersonalTitle;
        @BindView(R.id.item_iv_personal_value)
        public CircleImageView itemIvPersonalValue;
        @BindView(R.id.item_tv_personal_value)
        public TextView itemTvPersonalValue;
        @BindView(R.id.item_personal)
        public LinearLayout itemPersonal;
        @BindView(R.id.item_et_personal_value_inputType)
        public EditText itemEtPersonalValueInputType;


        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
