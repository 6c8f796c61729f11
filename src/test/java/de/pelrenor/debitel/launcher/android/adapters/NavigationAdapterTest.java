/*
 * Builds a NavigationAdapter over two dynamic entries followed by NavigationHelper.staticEntries.
 * For each position it checks the layout chosen through getItemViewType and getLayouts, the text
 * shown, and the text color. The expected count of six means the static list adds four entries
 * here.
 */
package de.pelrenor.debitel.launcher.android.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.utils.NavigationHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NavigationAdapter: dynamic entries then the static ones, each kind in its layout; numeric names are string ids. */
@RunWith(RobolectricTestRunner.class)
public class NavigationAdapterTest {

    @Test
    public void layoutPerPositionAndNumericNamesResolved() {
        Context context = RuntimeEnvironment.getApplication();
        NavigationEntry games = new NavigationEntry();
        games.name = "Spiele";
        // The name is given as the resource id R.string.info, and the adapter shows it as the
        // resolved string "Info"; the plain name "Spiele" is shown as is.
        NavigationEntry info = new NavigationEntry(1L, R.string.info, "mdlauncher://show/offline");
        NavigationAdapter adapter = new NavigationAdapter(context, Arrays.asList(games, info), NavigationHelper.staticEntries);
        assertEquals(6, adapter.getCount());
        ListView parent = new ListView(context);
        String[] texts = {"Spiele", "Info", "Einstellungen", "Datenschutz-Einstellungen", "Impressum", "Datenschutz"};
        for (int i = 0; i < 6; i++) {
            int layout = i < 2 ? R.layout.list_item_navigation : R.layout.list_item_navigation_static;
            assertEquals(layout, adapter.getLayouts()[adapter.getItemViewType(i)]);
            TextView text = adapter.getView(i, null, parent).findViewById(android.R.id.text1);
            assertEquals(texts[i], text.getText().toString());
            // Static rows have the color 0xFF757575 and dynamic rows any other color, so this one
            // check covers both groups.
            assertEquals(i < 2, text.getCurrentTextColor() != 0xFF757575);
        }
    }
}
