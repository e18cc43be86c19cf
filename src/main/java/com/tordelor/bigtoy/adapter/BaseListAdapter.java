/*
 * Generic base for list adapters. It keeps an ordered item list that subclasses render, with
 * helpers to add, insert, remove and clear items, plus a shared inflater, image loader and default
 * display options. The mutators only change the list, so callers must call notifyDataSetChanged
 * themselves to refresh the view. The adapter also acts as a click listener with an empty default,
 * so subclasses can register themselves on child views.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Package-visible, so same-package classes can edit it directly. addItem and addItems recreate
     * it if it is null, but getCount and getItem assume it is non-null.
     */
    List<T> items = new ArrayList<T>();
    protected Context context;

    public LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions;

    public BaseListAdapter(Context context) {
        this.context = context;
        // The inflater is built from the application instance, not from the context argument, so
        // inflated views use the application's context.
        this.inflater = LayoutInflater.from(ToysApplication.instance);
        displayOptions = ImageOptions.getDefaultOptions();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Add new item to list.
     */
    public void addItem(T item) {
        if (null != item) {
            if (null == items) {
                items = new ArrayList<T>();
            }
            items.add(item);
        }
    }

    public void addItems(List<T> item) {
        if (null != item) {
            if (null == items) {
                items = new ArrayList<T>();
            }
            items.addAll(item);
        }

    }

    /**
     * Unlike addItems there are no null checks here: a null list, or an index outside 0..size,
     * throws.
     */
    public void addItemsAt(List<T> item, int index) {
        items.addAll(index, item);
    }

    public List<T> getItems() {
        return items;
    }

    public void insertItem(T item, int index) {
        items.add(index, item);
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Remove an existing item.
     */
    public void removeItem(int index) {
        // An index at or above size is silently ignored, but a negative index still reaches remove
        // and throws.
        if (null != items && items.size() > index) {
            items.remove(index);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is simply the position, so ids shift whenever items are inserted or removed.
        return arg0;
    }

    @Override
    public void onClick(View view) {

    }

}
