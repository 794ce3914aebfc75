package com.android.applibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas; getView hands on to getConvertView.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected List<T> mDatas = new ArrayList<>();
    protected Context mContext;

    public BasicAdapter(Context context) {
        mContext = context;
    }

    /**
     * Builds the row for position. convertView is a recycled row or null.
     */
    public abstract View getConvertView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Null for a position outside the data, such as -1 for a list header.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }

    /**
     * Appends; null is ignored. Nothing here notifies the list, so callers do that.
     */
    public void addSonList(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    /**
     * Replaces the data; null leaves it empty.
     */
    public void addSonListBeforeClean(List<T> list) {
        mDatas.clear();
        addSonList(list);
    }
}
