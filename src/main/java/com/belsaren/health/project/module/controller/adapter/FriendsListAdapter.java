/*
 * Lists the people a user can pick in a RecyclerView. Each row shows a round avatar loaded with
 * Glide, a name, and a check mark on the row whose index equals the stored type. A null entry in
 * the list is drawn as the logged-in user read from CacheManager, with a suffix string appended to
 * the nickname. Clicks hand the row's holder and index to the listener. setType only stores the
 * index, so the mark moves once the rows are bound again.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

import java.util.List;

//好友列表
public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.Holder> {
    private Context context;
    private List<BeanShareList.RowsBean> rowsBeanList;
    private OnItemClickListener onItemClickListener;
    /**
     * Selected row index; it starts at 0, so the first row shows the check mark before any click.
     */
    private int type = 0;

    public FriendsListAdapter(Context context, List<BeanShareList.RowsBean> rowsBeanList) {
        this.context = context;
        this.rowsBeanList = rowsBeanList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friends_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        int res;
        BeanShareList.RowsBean rowsBean = rowsBeanList.get(position);
        // Border color and width are reset on every bind so that every recycled holder gets the
        // same avatar outline.
        holder.civFriendsListHead.setBorderColor(ContextCompat.getColor(context, R.color.color_eeeeee));
        holder.civFriendsListHead.setBorderWidth((int) context.getResources().getDimension(R.dimen.padding_1));
        if (rowsBean == null) {
            // a null row stands for the logged-in user
            BeanGetUser user = CacheManager.getUserInfo();
            // Sex code 2 picks the woman icon, and any other value, such as 1 or 0, picks the man
            // icon. That icon serves as both the placeholder and the error image.
            res = user.getSex() == 2 ? R.mipmap.icon_woman : R.mipmap.icon_man;
            //好友名称
            holder.tvFriendsListName.setText(user.getNickName() + context.getString(R.string.myself));
            //好友头像
            Glide.with(context)
                    .load(user.getHeadImgUrl())
                    .placeholder(res)
                    .error(res)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.civFriendsListHead);

        } else {
            //好友名称
            holder.tvFriendsListName.setText(rowsBean.getName());
            res = rowsBean.getSex() == 2 ? R.mipmap.icon_woman : R.mipmap.icon_man;
            //好友头像
            Glide.with(context)
                    .load(rowsBean.getHeadImageUrl())
                    .placeholder(res)
                    .error(res)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.civFriendsListHead);
        }
        //选中状态
        if (type == position) {
            // Visibility is set in both branches because a recycled holder may still show the mark
            // from the row it held before.
            holder.ivFriendsList.setVisibility(View.VISIBLE);
        } else {
            holder.ivFriendsList.setVisibility(View.GONE);
        }
        //item点击事件
        holder.itemFriendsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the holder itself, so it can reach the row's views
                    // directly. The index passed is the one captured when this row was bound.
                    onItemClickListener.OnClickItemListener(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null entries count as rows, so a list holding the current user as null plus two friends
        // yields three rows.
        return rowsBeanList.size();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row's widgets; ButterKnife.bind in the constructor fills the annotated fields by
     * id.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_friends_list_head)
        CircleImageView civFriendsListHead;        //头像
        @BindView(R.id.tv_friends_list_name)
        TextView tvFriendsListName;          //好友名称
        @BindView(R.id.iv_friends_list)
        ImageView ivFriendsList;             //选中状态
        @BindView(R.id.item_friends_list)
        LinearLayout itemFriendsList;        //item布局
        @BindView(R.id.v_friends_list_line)
        View vFriendsListLine;               //横线

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
