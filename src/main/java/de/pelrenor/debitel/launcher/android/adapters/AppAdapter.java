/*
 * Feeds app entries to an asymmetric grid, giving the first entry a big layout and the rest a
 * standard one. In list mode the base adapter's getView calls getActualView, which inflates by
 * view type, fills name and description and loads the image with Glide. Position 0 loads the big
 * image URL; all other positions load the normal one.
 */
package de.pelrenor.debitel.launcher.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.AsymmetricAppEntry;
import de.pelrenor.debitel.launcher.android.fragments.AppListFragment;

import java.util.List;

public class AppAdapter extends ConditionalAsymmetricGridAdapter<AsymmetricAppEntry> {
	private final AppListFragment appListFragment;
	private final LayoutInflater layoutInflater;

	public AppAdapter(final AppListFragment appListFragment, final AsymmetricGridView listView, final List<AsymmetricAppEntry> items) {
		super(appListFragment.getActivity(), listView, items);
        this.appListFragment = appListFragment;
		LOG.info("having {} entries within {}", items.size(), listView);
		// The inflater comes from the fragment's activity, so the fragment must already be
		// attached when the adapter is built.
		layoutInflater = LayoutInflater.from(appListFragment.getActivity().getBaseContext());
	}

	@Override
	public int[] getLayouts() {
		return new int[] { R.layout.list_item_apps_big, R.layout.list_item_apps };
	}

	@Override
	public View getActualView(int position, View convertView, ViewGroup parent) {
		LOG.info("rendering view for position {}", position);
		if (convertView == null) {
			// Because the view type equals the layout index, a recycled convertView always matches
			// the layout this position needs, so only new views are inflated.
			final int layout = getLayouts()[getItemViewType(position)];
			convertView = layoutInflater.inflate(layout, parent, false);
		}
		AsymmetricAppEntry item = getItem(position);
		setText(convertView, android.R.id.text1, item.entry.name);
		setText(convertView, android.R.id.text2, item.entry.description);
		// Position 0 has layout index 0 and gets bigImageUrl; for example, position 3 has index 1
		// and gets imageUrl.
		setImage(convertView, android.R.id.icon, selectLayoutIndex(position) > 0 ? item.entry.imageUrl : item.entry.bigImageUrl);
		return convertView;
	}
	
    /**
     * Loads the image from url and shows in the specified ImageView
     * 
     * @param view The view to search for the image view
     * @param elementId The id in the view to address the image view
     * @param image The url to be loaded
     */
    public void setImage(final View view, final int elementId, final String image) {
    	final ImageView imageView = ButterKnife.findById(view, elementId);
		// Binding Glide to the fragment ties the load to the fragment's lifecycle.
		Glide.with(appListFragment).load(image).into(imageView);
    }
    
	@Override
	public int selectLayoutIndex(int position) {
		if (position == 0) {
			return 0;
		}
		return 1;
	}
}
