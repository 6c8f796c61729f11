/*
 * Stand-in for AsymmetricGridView 1.x (only 2.0.1 is served, with another API): a grid cell
 * with its span.
 */
package com.felipecsl.asymmetricgridview.library.model;

public interface AsymmetricItem {

    int getColumnSpan();

    int getRowSpan();
}
