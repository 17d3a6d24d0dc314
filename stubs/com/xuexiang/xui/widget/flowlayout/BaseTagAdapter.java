// Stand-in for com.xuexiang.xui (XUI): BaseTagAdapter, the adapter of FlowTagLayout; it holds the tags and the selected positions.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> mData = new ArrayList<>();
    final List<Integer> mSelected = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    public void addTags(List<? extends T> tags) {
        if (tags != null) mData.addAll(tags);
        notifyDataSetChanged();
    }

    public void addTags(T[] tags) {
        addTags(Arrays.asList(tags));
    }

    public void clearAndAddTags(List<? extends T> tags) {
        mData.clear();
        mSelected.clear();
        addTags(tags);
    }

    public void clearAndAddTags(T[] tags) {
        clearAndAddTags(Arrays.asList(tags));
    }

    public void clearAndAddTags(T tag) {
        clearAndAddTags(Collections.singletonList(tag));
    }

    public void clearData() {
        mData.clear();
        mSelected.clear();
        notifyDataSetChanged();
    }

    /** Replaces the tag at position. */
    public void updateElement(T tag, int position) {
        if (position < 0 || position >= mData.size()) return;
        mData.set(position, tag);
        notifyDataSetChanged();
    }

    /** Makes position the only selected tag. */
    public void setSelectedPosition(int position) {
        mSelected.clear();
        if (position >= 0 && position < mData.size()) mSelected.add(position);
        notifyDataSetChanged();
    }
}
