/*
 * Stand-in for AsymmetricGridView 1.x (only 2.0.1 is served, with another API): a ListView whose
 * AsymmetricGridViewAdapter lays the items out in rows of getNumColumns() columns.
 */
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.widget.ListView;

public class AsymmetricGridView extends ListView {

    private int mRequestedColumnCount = 1;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        mRequestedColumnCount = requestedColumnCount;
    }

    public int getNumColumns() {
        return mRequestedColumnCount;
    }
}
