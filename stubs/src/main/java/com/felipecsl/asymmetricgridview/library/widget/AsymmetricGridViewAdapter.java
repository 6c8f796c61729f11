/*
 * Stand-in for AsymmetricGridView 1.x (only 2.0.1 is served, with another API): the adapter puts
 * the items into rows by their column span (an item that does not fit starts the next row) and
 * hands a tap on an item to the grid's item-click listener with the item's index.
 */
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AsymmetricGridViewAdapter<T extends AsymmetricItem> extends BaseAdapter
        implements View.OnClickListener, View.OnLongClickListener {

    protected final Context context;
    protected final AsymmetricGridView listView;
    protected final List<T> items;

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView listView, List<T> items) {
        this.context = context;
        this.listView = listView;
        this.items = items;
    }

    public abstract View getActualView(int position, View convertView, ViewGroup parent);

    /** The index of the first item of each row. */
    private List<Integer> rowStarts() {
        final int columns = listView.getNumColumns();
        List<Integer> starts = new ArrayList<>();
        int used = columns;
        for (int i = 0; i < items.size(); i++) {
            // Only the column span is read. getRowSpan is ignored, so each item fills one row,
            // whereas the 1.x library lets an item reach over several rows.
            int span = Math.min(items.get(i).getColumnSpan(), columns);
            if (used + span > columns) {
                starts.add(i);
                used = 0;
            }
            used += span;
        }
        return starts;
    }

    @Override
    public int getCount() {
        return rowStarts().size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final List<Integer> starts = rowStarts();
        final int end = position + 1 < starts.size() ? starts.get(position + 1) : items.size();
        LinearLayout row = new LinearLayout(context);
        row.setWeightSum(listView.getNumColumns());
        for (int i = starts.get(position); i < end; i++) {
            // This always passes null, so items are built anew, whereas the library passes in
            // views from its pool.
            View view = getActualView(i, null, row);
            view.setTag(items.get(i));
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Math.min(items.get(i).getColumnSpan(), listView.getNumColumns())));
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
        if (listener != null) {
            int index = items.indexOf(v.getTag());
            listener.onItemClick(listView, v, index, index);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();
        int index = items.indexOf(v.getTag());
        return listener != null && listener.onItemLongClick(listView, v, index, index);
    }
}
