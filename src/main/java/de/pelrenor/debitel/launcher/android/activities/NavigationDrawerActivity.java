/*
 * Activity with a navigation drawer whose entries are loaded from the launcher API. Each
 * `onPostResume`, and each drawer opening once a connection is available, fetches the entry list.
 * The list is put into a `NavigationAdapter`, and the fragment for the selected position is
 * swapped into the container. An empty or failed response falls back to a single offline info
 * entry. `selectedPosition` is shared by selection, state saving and restoring, and intent
 * handling: it records which entry's fragment is shown, and -1 means none yet.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.adapters.NavigationAdapter;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.gson.NavigationEntryList;
import de.pelrenor.debitel.launcher.android.requests.SimpleToastFeedbackListener;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor;
import de.pelrenor.debitel.launcher.android.service.connectivity.IConnectivityChangedListener;
import de.pelrenor.debitel.launcher.android.utils.NavigationHelper;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * connectivity aware drawer
 */
public class NavigationDrawerActivity extends LauncherActivity {
    private static final Logger LOG = LoggerFactory.getLogger("fragment_nav_drawer");
    /**
     * -1 means no fragment shown yet. Only values of 0 or more are written to saved state.
     */
    protected int selectedPosition = -1;

    /**
     * Both views are filled by the generated ButterKnife injector in `onCreate`.
     */
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Title restored to the action bar when the drawer closes.
     */
    private CharSequence mTitle;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_nav_drawer);
        // Must follow `setContentView`, because injection looks up `drawer_layout` and `navi_list`
        // in the inflated layout.
        ButterKnife.inject(this);
        mDrawerListView.setOnItemClickListener(
                new DrawerItemClickListener());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bundle falls back to an empty one, so the position becomes -1.
        selectedPosition = Utils.<Bundle>nvl(savedInstanceState, new Bundle()).getInt("selected_navigation_drawer_position", -1);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Refetches the drawer entries on every resume, which also reapplies any pending launch
        // intent action.
        executeRequest();

    }

    @Override
    public void setTitle(final CharSequence title) {
        mTitle = title;
        // Stored so the drawer toggle can put it back after the drawer has shown the activity
        // title.
        getActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                R.drawable.ic_drawer,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // When the user opens the drawer execute request again
                LauncherApplication.sConnectivityMonitor.executeImmediatelyOrWhenConnectionComesBack(
                        new IConnectivityChangedListener() {
                            @Override
                            public void onNetworkActivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> message) {
                                executeRequest();
                            }

                            @Override
                            public void onNetworkDeactivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> message) {
                            }

                        }, ConnectivityMonitor.ConnectionType.MOBILE);


                // While open, the action bar shows the activity's own title rather than the
                // content title kept in `mTitle`.
                getActionBar().setTitle(NavigationDrawerActivity.super.getTitle());
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Aligns the drawer indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        openDrawerIfIndicated();
    }

    public boolean isDrawerOpen() {
        // Tests the list view because it is the drawer child inside `mDrawerLayout`.
        return mDrawerLayout.isDrawerOpen(mDrawerListView);
    }

    /**
     * Negative positions are clamped to 0, so the initial -1 loads entry 0. If the position equals
     * the current one, nothing is replaced and only the drawer may close. If the entry yields no
     * fragment, the drawer closes, the consent screen opens, `selectedPosition` is unchanged, and
     * `closeDrawer` is ignored.
     */
    protected void selectDrawerItem(int nextPosition, boolean closeDrawer) {
        nextPosition = Math.max(nextPosition, 0);

        LOG.info("soll {} ist {}", nextPosition, selectedPosition);
        // update the main content by replacing fragments
        if (nextPosition != selectedPosition) {
            LOG.info("selecting item at position {}", nextPosition);
            final Fragment fragment = NavigationHelper.instantiateFragmentFrom(getAdapter().getItem(nextPosition));

            if (fragment != null) {
                // Updated only once a fragment exists, so a failed selection keeps the previous
                // position.
                selectedPosition = nextPosition;
                final FragmentManager fragmentManager = getFragmentManager();

                // plain commit() only on API 26+ while the state is not saved yet
                if ((Build.VERSION.SDK_INT < 26) || fragmentManager.isStateSaved()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }

                // run the transaction immediately
                fragmentManager.executePendingTransactions();

            } else {
                mDrawerLayout.closeDrawer(mDrawerListView);
                LauncherApplication.sConsentTracker.showConsentScreen(NavigationDrawerActivity.this);
                return;
            }

        }


        // close the drawer if requested
        if (closeDrawer) {
            mDrawerLayout.closeDrawer(mDrawerListView);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is stored for -1, so a restore then reads the default of -1.
        if (selectedPosition >= 0) {
            outState.putInt("selected_navigation_drawer_position", selectedPosition);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // If the nav drawer is open, show the global app actions in the action bar
        if (mDrawerLayout != null && isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.global, menu);
            showGlobalContextActionBar();
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        boolean handled = mDrawerToggle.onOptionsItemSelected(item);
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Updates the action bar to show the global app 'context',
     * rather than just what's in the current screen.
     */
    private void showGlobalContextActionBar() {
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(super.getTitle());
    }


    protected NavigationAdapter getAdapter() {
        // Null until the first request response sets an adapter.
        return (NavigationAdapter) mDrawerListView.getAdapter();
    }

    public void openDrawerIfIndicated() {
        LOG.info("openDrawerIfIndicated");
        // open drawer on first start
        if (!LauncherPreferences.getInstance().isPresent("key_open_drawer_on_first_start")) {
            LauncherPreferences.getInstance().putBoolean("key_open_drawer_on_first_start", true);
            LOG.info("open the drawer");
            mDrawerLayout.openDrawer(mDrawerListView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // User taps always close the drawer after selection.
            selectDrawerItem(position, true);
        }
    }

    private void executeRequest() {
        // The response callback rebuilds the adapter from the result plus
        // `NavigationHelper.staticEntries`, then chooses what to select.
        LauncherApplication.launcherApi.getNavigationEntryList("Android", true, Utils.getDeviceType(), getString(R.string.mandator),
                new SimpleToastFeedbackListener<NavigationEntryList>(getApplicationContext(), NavigationEntryList.class) {
                    @Override
                    public void onResponse(final NavigationEntryList result) {

                        // A null result and a zero-size result both lead to the fallback entry.
                        if (result == null || result.size() == 0) {
                            LOG.info("empty entries");

                            // present some fallback entries instead of blank ones
                            showFallbackEntries();

                        } else {
                            LOG.info("having {} entries", result.size());
                            mDrawerListView.setAdapter(new NavigationAdapter(NavigationDrawerActivity.this, result, NavigationHelper.staticEntries));
                            // check if intent specifies an item to display
                            if (StringUtils.equals(MainActivity.INTENT_SHOW_APP_IN_STORE, getIntent().getAction())) {
                                // open the store for a specific app
                                Uri uri = getIntent().getData();
                                LOG.info("opening store for {}", uri.toString());

                                // make sure this event is only triggered once
                                setIntent(new Intent(NavigationDrawerActivity.this, MainActivity.class));

                                Utils.showAppInStore(NavigationDrawerActivity.this, "notif", uri);
                                // This re-selects the current entry, e.g. -1 on a first launch
                                // becomes 0 and loads that entry's fragment.
                                selectDrawerItem(selectedPosition, false);
                            } else if (StringUtils.equals(MainActivity.INTENT_SHOW_CATEGORY, getIntent().getAction())) {
                                // `parseId` reads the number in the data URI's last path segment,
                                // e.g. `.../show_cat/7` gives 7.
                                Long id = ContentUris.parseId(getIntent().getData());
                                LOG.info("selecting category with id {}", id);
                                // An unknown id falls back to position 0.
                                selectDrawerItem(getPositionForId(id), false);

                                // make sure this event is only triggered once
                                setIntent(new Intent(NavigationDrawerActivity.this, MainActivity.class));
                            } else {
                                selectDrawerItem(selectedPosition, false);
                            }
                        }
                    }

                    @Override
                    public void onError(final Exception exception) {
                        super.onError(exception);
                        showFallbackEntries();
                    }

                    private void showFallbackEntries() {
                        // The single offline info entry has id 1, and the list is then forced to
                        // position 0.
                        NavigationEntry navigationEntry = new NavigationEntry(1L, R.string.info, "mdlauncher://show/offline");
                        mDrawerListView.setAdapter(new NavigationAdapter(NavigationDrawerActivity.this, Collections.<NavigationEntry>singletonList(navigationEntry), NavigationHelper.staticEntries));
                        selectDrawerItem(0, false);
                    }
                });
    }

    /**
     * Linear scan comparing each entry's long id. For example, id 7 at index 2 returns 2. Returns
     * 0 when there is no adapter yet or no entry matches.
     */
    protected int getPositionForId(long id) {
        if (getAdapter() != null) {
            ArrayAdapter adapter = getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                NavigationEntry navigationEntry = (NavigationEntry) adapter.getItem(i);
                LOG.info("item at pos {} has id {}", i, navigationEntry.id);
                if (navigationEntry.id == id) {
                    return i;
                }
            }
        }

        return 0;
    }
}
