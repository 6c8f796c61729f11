package de.pelrenor.debitel.launcher.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Base for list adapters that pick a layout per row. Subclasses supply the layouts and the
 * selector, then fill the view returned by getView.
 */
public abstract class ConditionalArrayAdapter <T> extends ArrayAdapter<T> {

    // common inflater for this adapter
	private final LayoutInflater layoutInflater;

    public ConditionalArrayAdapter(final Context context, final List<T> objects) {
		// The -1 resource is never inflated because getView below inflates from getLayouts
		// instead.
		super(context, -1, objects);
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
	/**
	 * Returns a set of resources for your implementation, where each element of this array represents another type to be used.
	 * The method {@link #selectLayoutIndex(int)} will select an index within this array for a given position in the adapter.
	 * @return a set of layout ressources to use for {@link #getView(int, View, ViewGroup)}
	 */
	public abstract int[] getLayouts();
	
	/**
	 * Should calculate the layout to use depending on the given position for your dataset.
	 * @param position the position within your adapter
	 * @return an index within {@link #getLayouts()}
	 */
	public abstract int selectLayoutIndex(final int position);
	
	/**
	 * Returns the count of layouts for this adapter.
	 */
	@Override
    public final int getViewTypeCount() {
		// Android needs this count to stay fixed, and every getItemViewType result must lie in
		// 0..count-1. So getLayouts must always return the same length, and selectLayoutIndex must
		// stay below it.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is. The framework only hands back views of the same type,
		// so its layout already matches.
		if (convertView == null) {
			final int layout = getLayouts()[getItemViewType(position)];
			convertView = layoutInflater.inflate(layout, parent, false);
		}
		return convertView;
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
    
    /**
     * Sets the text for a given element in the specified view
     * 
     * @param view The view to search for the element to set the text into
     * @param elementId The id in the view to address the text view
     * @param resource The resource whose content is used
     */
    public void setText(final View view, final int elementId, final int resource) {
        ((TextView) view.findViewById(elementId)).setText(resource);
    }
    
    /**
     * Loads the image from url and shows in the specified ImageView
     * 
     * @param view The view to search for the image view
     * @param elementId The id in the view to address the image view
     * @param image The url to be loaded
     */
    public void setImage(final View view, final int elementId, final String image) {
    	// Glide loads asynchronously and replaces any earlier request on this ImageView, so a
    	// recycled row does not later show the old row's image.
    	final ImageView imageView = view.findViewById(elementId);
		Glide.with(getContext()).load(image).into(imageView);
    }
}
