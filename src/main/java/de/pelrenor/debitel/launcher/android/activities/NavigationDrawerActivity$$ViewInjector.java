/*
 * ButterKnife view binding for `NavigationDrawerActivity`. `inject` looks up the drawer layout and
 * its list by id and stores them in the activity's protected fields. `reset` clears both fields.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.elnonix.mobilelauncher.R;

public class NavigationDrawerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NavigationDrawerActivity target, Object source) {
    // The string is the field description that `findRequiredView` reports when the id is not found
    // in the source view.
    target.mDrawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerListView = (ListView) finder.findRequiredView(source, R.id.navi_list, "field 'mDrawerListView'");
  }

  public static void reset(NavigationDrawerActivity target) {
    target.mDrawerLayout = null;
    target.mDrawerListView = null;
  }
}
