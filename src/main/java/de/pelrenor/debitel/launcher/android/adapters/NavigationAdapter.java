/*
 * Lists navigation entries followed by static entries in one array adapter, using a second layout
 * for the static tail. Names that parse as numbers are shown as string resources, others as plain
 * text.
 */
package de.pelrenor.debitel.launcher.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class NavigationAdapter extends ConditionalArrayAdapter<NavigationEntry> {
	private final int staticEntriesSize;
	
	public NavigationAdapter(final Context context, final List<NavigationEntry> entries, final List<NavigationEntry> staticEntries) {
		super(context, unite(entries, staticEntries));
		this.staticEntriesSize = staticEntries.size();
	}

	@Override
	public int selectLayoutIndex(int position) {
		// For example, 5 entries and 2 static ones give a count of 7: positions 0–4 use layout 0
		// and positions 5–6 use layout 1.
		if (position < getCount() - staticEntriesSize) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int[] getLayouts() {
		return new int[] { R.layout.list_item_navigation, R.layout.list_item_navigation_static };
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		NavigationEntry item = getItem(position);
		// A numeric name is treated as a string resource id and resolved through setText(int).
		if (NumberUtils.isNumber(item.name)) {
			setText(view, android.R.id.text1, NumberUtils.toInt(item.name));
		} else {
			setText(view, android.R.id.text1, item.name);
		}
		setImage(view, android.R.id.icon, item.imageUrl);
		return view;
	}
	
	@SafeVarargs
	private static <T> List<T> unite(final List<T> ... lists) {
		int size = 0;
		// A null varargs array is replaced by an empty one. Sizes are summed first so the result
		// list is allocated once, and the lists keep their order.
		for (final List<T> list : Utils.nvl(lists, new List[] {})) {
			size += list.size();
		}
		final List<T> ret = Lists.newArrayListWithCapacity(size);
		for (final List<T> list : Utils.nvl(lists, new List[] {})) {
			ret.addAll(list);
		}
		return ret;
	}
}
