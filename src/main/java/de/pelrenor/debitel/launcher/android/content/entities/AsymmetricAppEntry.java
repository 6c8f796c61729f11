/*
 * Wraps an AppEntry with fixed spans that the asymmetric grid reads through AsymmetricItem, so the
 * grid can size a cell without knowing it holds an app.
 */
package de.pelrenor.debitel.launcher.android.content.entities;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * An app as a cell of the asymmetric grid.
 */
public class AsymmetricAppEntry implements AsymmetricItem {

    public final AppEntry entry;
    private final int columnSpan;
    private final int rowSpan;

    /**
     * AppListFragment passes 2 for the first app and 1 for the rest.
     */
    public AsymmetricAppEntry(AppEntry entry, int columnSpan, int rowSpan) {
        this.entry = entry;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }
}
