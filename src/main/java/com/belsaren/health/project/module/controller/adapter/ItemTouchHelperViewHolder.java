package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;

/**
 * 这个接口的目的  是把当前拖拽的view传给 实现了这个接口的viewholder
 * 让这个viewholder自己决定 被选中时  滑出时 要做的一些操作
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 改变被长按
     */
    void onItemSelected(Context context);

    /**
     * 休息状态
     */
    void onItemClear(Context context);
}
