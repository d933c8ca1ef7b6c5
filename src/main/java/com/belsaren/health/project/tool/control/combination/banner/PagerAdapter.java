/*
 * Supplies banner pages from a fixed array of reusable views. A page position picks view slot
 * position modulo the array length, and item position modulo the list size. Each time a page is
 * created or selected, the listener receives that slot's ViewHolder and the item index so that it
 * can fill the image. Only the list's size is read, not its values.
 */
package com.belsaren.health.project.tool.control.combination.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends InfinitePagerAdapter {
    List<Integer> textList = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    /**
     * Filled on first use of each slot and kept for the adapter's lifetime.
     */
    View[] viewList;

    public PagerAdapter(int maxLen) {
        viewList = new View[maxLen];
    }

    public void setTextList(List<Integer> textList) {
        this.textList = textList;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int extPosition = position % viewList.length;
        ViewHolder viewHolder;
        View view;

        // The first use of a slot inflates the view and stores its holder as the tag; later uses
        // read the holder back from the tag.
        if (viewList[extPosition] == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_banner_img, container, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            viewList[extPosition] = view;
        } else {
            viewHolder = (ViewHolder) viewList[extPosition].getTag();
        }
        bindViewHolder(position);
        container.addView(viewList[extPosition]);
        return viewList[extPosition];
    }

    public void bindViewHolder(int position) {
        int extPosition = position % viewList.length;
        if (viewList[extPosition] != null) {
            ViewHolder viewHolder = (ViewHolder) viewList[extPosition].getTag();
            // An empty textList has no item to bind, and the modulo by its size would fail.
            if (textList.isEmpty()) {
                return;
            }
            // Example: position 100 with 3 items binds item 1 into slot 100 % 6 = 4.
            int itemPosition = position % textList.size();
            if (onItemClickListener != null) {
                onItemClickListener.OnClickItemListener(viewHolder, itemPosition);
            }
        }
    }

    public static class ViewHolder {
        public ImageView banner_img;

        public ViewHolder(View view) {
            banner_img = view.findViewById(R.id.banner_img);
        }

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getRealCount() {
        // getExtendItem divides by this value and returns the position unchanged when it is 0.
        return textList.size();
    }

    @Override
    public void onPageSelected(int position, int extPosition) {
        bindViewHolder(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View pView, Object pObject) {
        // instantiateItem returns the view itself, so a page's key is its own view.
        return pView == pObject;
    }

}
