package de.pelrenor.debitel.launcher.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A grid adapter that can conditionally cycle between different layouts.<br>
 * See {@link #selectLayoutIndex(int)} and its implementation here for further explaination.
 */
public abstract class ConditionalAsymmetricGridAdapter<T extends AsymmetricItem> extends AsymmetricGridViewAdapter<T> {
	/**
	 * Shared by subclasses, which log through it as well.
	 */
	protected final static Logger LOG = LoggerFactory.getLogger("adapter_async_grid");
	
	public ConditionalAsymmetricGridAdapter(final Context context, final AsymmetricGridView listView, final List<T> items) {
		super(context, listView, items);
	}
	
    /**
     * Should calculate the layout to use depending on the given position for your dataset.
     * @param position the position within your adapter
     * @return an index within {@link #getLayouts()}
     */
    public abstract int selectLayoutIndex(final int position);
	
	/**
	 * Returns a set of resources for your implementation, where each element of this array represents another type to be used.
	 * The method {@link #selectLayoutIndex(int)} will select an index within this array for a given position in the adapter.
	 * @return a set of layout ressources to use for {@link #getView(int, View, ViewGroup)}
	 */
	public abstract int[] getLayouts();
	
	/**
	 * Returns the count of layouts for this adapter.
	 */
	@Override
    public final int getViewTypeCount() {
		// Must not change while the adapter is attached. selectLayoutIndex has to stay below this
		// count.
		return getLayouts().length;
	}
	
	/**
	 * Returns the type of the layout to be used for the given position.
	 */
	@Override
    public final int getItemViewType(int position) {
    	return selectLayoutIndex(position);
    }
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		LOG.info("getView(...) for grid {}", isGrid());
		// With more than one column the base grid lays out the rows. A single column skips it and
		// renders each item directly.
		if (isGrid()) {
			return super.getView(position, convertView, parent);
		} else {
			View view = getActualView(position, convertView, parent);
	        // The list path bypasses the base getView, so the item tag and the click and
	        // long-click listeners are set here instead.
	        view.setTag(getItem(position));
	        view.setOnClickListener(this);
	        view.setOnLongClickListener(this);
	        return view;
		}
	}
	
	@Override
	public int getCount() {
		// Grid mode uses the base count; list mode shows exactly one row per item.
		return isGrid() ? super.getCount() : items.size();
	}
	
	/**
	 * Inspects the current {@link #listView} which is inherited by
	 * {@link AsymmetricGridViewAdapter} 
	 * @return true if this view is rendered in grid mode instead of list mode 
	 */
	private boolean isGrid() {
		// A single column means list mode.
		return listView.getNumColumns() > 1;
	}
	
    /**
     * Sets the text for a given element in the specified view
     * 
     * @param view The view to search for the element to set the text into
     * @param elementId The id in the view to address the text view
     * @param text The text to be displayed
     */
    public void setText(final View view, final int elementId, final String text) {
        ((TextView) view.findViewById(elementId)).setText(text);
    }
}
