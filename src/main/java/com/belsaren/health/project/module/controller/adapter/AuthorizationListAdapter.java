/*
 * Shows friend entries as authorization rows in a RecyclerView. Each bind sets the name, a time
 * line made of a label plus the entry's auth time, and a Glide-loaded avatar with a fallback icon
 * chosen by sex. It then picks which action group is visible, either from the entry's status or
 * from a fixed delete-only mode when type is true. A keyList of stringified positions is kept
 * beside friendList. The three click handlers report a row's index in keyList, and delect removes
 * keys, so later indices shift down. The authorization and neglect listeners are called without a
 * null check, so they must be set before those buttons can be clicked.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.share.BeanShare;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationListAdapter extends RecyclerView.Adapter<AuthorizationListAdapter.MineAddModuleAdapterHolder> {

    /**
     * Used to inflate rows, to start Glide requests and to read the time label string.
     */
    private Context context;
    /**
     * Held by reference, not copied. getItemCount and the keyList rebuild both read its current
     * size.
     */
    private List<BeanShare.FriendListBean> friendList;

    /**
     * Delete-button callback. It may be null, since its click handler checks for that.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Callback for tvAuthorizationAuthorization clicks. It is invoked without a null check.
     */
    private OnItemClickListener onItemAuthorizationClickListener;
    /**
     * Callback for tvAuthorizationNeglect clicks. It is also invoked without a null check.
     */
    private OnItemClickListener onItemNeglectClickListener;


    // false：按条目状态显示；true：【我的授权】模式，只显示删除
    private boolean type = false;

    //拿出集合关键字
    private List<String> keyList = new ArrayList<>();

    public AuthorizationListAdapter(Context context, List<BeanShare.FriendListBean> friendList) {
        this.context = context;
        this.friendList = friendList;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row XML's layout params
        // apply and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_authorization_list, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(MineAddModuleAdapterHolder holder, final int position) {

        BeanShare.FriendListBean bean = friendList.get(position);

        // Sex value 2 picks the woman icon, and every other value picks the man icon. The chosen
        // drawable is both the placeholder and the error image.
        int error_avatar;
        if (bean.getSex() == 2) {
            error_avatar = R.mipmap.icon_woman;
        } else {
            error_avatar = R.mipmap.icon_man;
        }

        holder.tvAuthorizationListName.setText(bean.getName());
        // The label and getAuthTime are joined directly, with no separator added here.
        holder.tvAuthorizationListTime.setText(context.getString(R.string.authorization_time) + bean.getAuthTime());

        // DiskCacheStrategy.ALL caches both the downloaded original and the center-cropped result.
        Glide.with(context).load(bean.getHeadImageUrl()).placeholder(error_avatar).error(error_avatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.civAuthorizationList);

        // In delete-only mode the entry's status is ignored and setType gets 4.
        if (type) {
            setType(holder, 4);
        } else {
            setType(holder, bean.getStatus());
        }

        // Only the last row hides its divider. keyList is built to "0" through "n-1" on the first
        // bind while it is empty, and rebuilt whenever the last row is bound.
        if (keyList.isEmpty()) {
            initKeyList();
        }
        // With 5 friends, positions 0 to 3 show the divider and position 4 hides it. Both branches
        // set visibility, so a recycled holder is always reset.
        if (position != (friendList.size() - 1)) {
            holder.partingLine.setVisibility(View.VISIBLE);
        } else {
            // Rebuilding here restores "0" to "n-1", which undoes any earlier delect removals
            // whenever the last row is bound again.
            initKeyList();
            holder.partingLine.setVisibility(View.GONE);
        }

        //响应点击
        holder.llAuthorizationListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Callbacks get the position's index within keyList, not the adapter position.
                    // indexOf gives -1 when that key is absent.
                    onItemClickListener.OnClickItemListener(holder, keyList.indexOf(String.valueOf(position)));
                }
            }
        });

        holder.tvAuthorizationAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same keyList mapping as delete. After delect(1) on "0","1","2","3", a
                // click on position 2 reports index 1.
                onItemAuthorizationClickListener.OnClickItemListener(holder, keyList.indexOf(String.valueOf(position)));
            }
        });

        holder.tvAuthorizationNeglect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemNeglectClickListener.OnClickItemListener(holder, keyList.indexOf(String.valueOf(position)));
            }
        });
    }

    /**
     * 初始化KEY集合
     */
    private void initKeyList() {
        // Cleared first, so repeated calls never leave duplicate keys.
        keyList.clear();
        // Keys are positions as strings, so indexOf(String.valueOf(position)) equals position
        // until delect removes an entry.
        for (int i = 0; i < friendList.size(); i++) {
            keyList.add(String.valueOf(i));
        }
    }

    /**
     * 设置模式
     *
     * @param holder
     * @param status 0=【忽略】;1=【已授权】;2=【待授权】;3=【待确认】;4=【我的授权】模式;
     */
    private void setType(MineAddModuleAdapterHolder holder, int status) {
        // Each status from 0 to 4 shows exactly one of the four action groups. Statuses 0 and 3
        // both show the neglect group. Any other value matches no case and changes no visibility,
        // so a recycled holder keeps the previous row's state.
        switch (status) {
            case 0://忽略
                holder.llAuthorizationListCompile.setVisibility(View.GONE);
                holder.llAuthorizationListSucceed.setVisibility(View.GONE);
                holder.llAuthorizationListNeglect.setVisibility(View.VISIBLE);
                holder.llAuthorizationListDelete.setVisibility(View.GONE);
                break;
            case 1://已授权
                holder.llAuthorizationListCompile.setVisibility(View.GONE);
                holder.llAuthorizationListSucceed.setVisibility(View.VISIBLE);
                holder.llAuthorizationListNeglect.setVisibility(View.GONE);
                holder.llAuthorizationListDelete.setVisibility(View.GONE);
                break;
            case 2://待授权
                holder.llAuthorizationListCompile.setVisibility(View.VISIBLE);
                holder.llAuthorizationListSucceed.setVisibility(View.GONE);
                holder.llAuthorizationListNeglect.setVisibility(View.GONE);
                holder.llAuthorizationListDelete.setVisibility(View.GONE);
                break;
            case 3://待确认
                holder.llAuthorizationListCompile.setVisibility(View.GONE);
                holder.llAuthorizationListSucceed.setVisibility(View.GONE);
                holder.llAuthorizationListNeglect.setVisibility(View.VISIBLE);
                holder.llAuthorizationListDelete.setVisibility(View.GONE);
                break;
            case 4://我的授权
                holder.llAuthorizationListCompile.setVisibility(View.GONE);
                holder.llAuthorizationListSucceed.setVisibility(View.GONE);
                holder.llAuthorizationListNeglect.setVisibility(View.GONE);
                holder.llAuthorizationListDelete.setVisibility(View.VISIBLE);
                break;
        }
    }

    //Adapter中添加删除方法
    public void delect(int i) {
        keyList.remove(i);
    }

    /**
     * Applies on the next bind. Rows already shown keep their groups until they are rebound.
     */
    public void setType(boolean type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The row count follows friendList, not keyList, so delect does not change how many rows
        // appear.
        return friendList.size();
    }


    /**
     * 自定义一个ViewHolder继承RecyclerView.viewHolder
     */
    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_authorization_list)
        CircleImageView civAuthorizationList;
        @BindView(R.id.tv_authorization_list_name)
        TextView tvAuthorizationListName;
        @BindView(R.id.tv_authorization_list_time)
        TextView tvAuthorizationListTime;
        @BindView(R.id.ll_authorization_list_delete)
        LinearLayout llAuthorizationListDelete;
        @BindView(R.id.parting_line)
        View partingLine;
        @BindView(R.id.ll_authorization_list_compile)
        LinearLayout llAuthorizationListCompile;
        @BindView(R.id.ll_authorization_list_succeed)
        LinearLayout llAuthorizationListSucceed;
        @BindView(R.id.ll_authorization_list_neglect)
        LinearLayout llAuthorizationListNeglect;
        @BindView(R.id.tv_authorization_neglect)
        TextView tvAuthorizationNeglect;
        @BindView(R.id.tv_authorization_authorization)
        TextView tvAuthorizationAuthorization;

        public MineAddModuleAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemAuthorizationClickListener() {
        return onItemAuthorizationClickListener;
    }

    public void setOnItemAuthorizationClickListener(OnItemClickListener onItemAuthorizationClickListener) {
        this.onItemAuthorizationClickListener = onItemAuthorizationClickListener;
    }

    public OnItemClickListener getOnItemNeglectClickListener() {
        return onItemNeglectClickListener;
    }

    public void setOnItemNeglectClickListener(OnItemClickListener onItemNeglectClickListener) {
        this.onItemNeglectClickListener = onItemNeglectClickListener;
    }
}
