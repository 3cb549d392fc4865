/*
 * List adapter whose rows come from listContent rather than from ArrayAdapter's own storage.
 * getCount and getView read that list, and subclasses supply createItem to build a row view and
 * updateItem to fill it for one element. Neither setter notifies the adapter, so callers refresh
 * it themselves after replacing the list.
 */
package com.tormefen.baselib.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    protected List<T> listContent;
    protected String sFilter;
    protected boolean bEditable = false;

    protected abstract View createItem();

    protected abstract void updateItem(View view, T content, int index);


    public BaseArrayAdapter(Context context) {
        // Resource id 0 because rows are built by createItem, never inflated through ArrayAdapter.
        super(context, 0);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (getListContent() == null) {
            return 0;
        }
        return getListContent().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; createItem runs only when there is none, and updateItem
        // must then overwrite every field.
        if (convertView == null) {
            convertView = createItem();
        }
        T content = getListContent().get(position);

        updateItem(convertView, content, position);
        return convertView;
    }

    public List<T> getListContent() {
        return listContent;
    }

    public void setListContent(List<T> listContent) {
        this.listContent = listContent;
    }

    public void setContentList(List<T> listContent, Comparator<T> comparator) {
        if (comparator != null && listContent != null) {
            // Sorts the passed list in place, so the caller's list is reordered too; a null
            // comparator keeps the given order.
            Collections.sort(listContent, comparator);
        }

        this.listContent = listContent;
    }


    public void setFilter(String sFilter) {
        this.sFilter = sFilter;

    }

    public boolean isEditable() {
        return bEditable;
    }

    /**
     * Returns this so the call can be chained.
     */
    public BaseArrayAdapter<T> setEditable(boolean bEditable) {
        this.bEditable = bEditable;
        return this;
    }
}
