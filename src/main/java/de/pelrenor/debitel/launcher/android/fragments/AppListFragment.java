/*
 * onCreateView creates a two-column asymmetric grid and stores it in mGridView, which
 * onViewCreated, the response listener and onItemClick later read, so it must run first.
 * onViewCreated sets the title from the "name" argument and fetches the app list from "apps_url".
 * The listener turns each AppEntry into a grid cell and sets a new AppAdapter. A tapped cell opens
 * its app's store page.
 */
package de.pelrenor.debitel.launcher.android.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.google.common.collect.Lists;

import de.pelrenor.debitel.launcher.android.adapters.AppAdapter;
import de.pelrenor.debitel.launcher.android.content.entities.AppEntry;
import de.pelrenor.debitel.launcher.android.content.entities.AsymmetricAppEntry;
import de.pelrenor.debitel.launcher.android.gson.AppEntryList;
import de.pelrenor.debitel.launcher.android.requests.SimpleToastFeedbackListener;
import de.pelrenor.debitel.launcher.android.utils.UrlRepository;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The apps of one category, loaded from the category's "apps_url", in the asymmetric grid. The
 * first app spans two columns and two rows.
 */
public class AppListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * A single client serves all instances, so every category screen shares its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AsymmetricGridView mGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGridView = new AsymmetricGridView(getActivity());
        mGridView.setRequestedColumnCount(2);
        mGridView.setOnItemClickListener(this);
        return mGridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setTitleToActivityFromArguments(this, "name");

        Request.Builder request = new Request.Builder().url(getArguments().getString("apps_url"));
        // The common headers are added to the builder before the request is built.
        CLIENT.newCall(UrlRepository.appendCommonHeaders(request).build()).enqueue(
                new SimpleToastFeedbackListener<AppEntryList>(getActivity().getApplicationContext(), AppEntryList.class) {
                    @Override
                    public void onResponse(AppEntryList result) {
                        // the answer may come after the user left this screen
                        if (result == null || getActivity() == null) return;
                        List<AsymmetricAppEntry> items = Lists.newArrayListWithCapacity(result.size());
                        for (AppEntry entry : result) {
                            // The span is 2 only while items is still empty: three apps get spans
                            // 2, 1 and 1.
                            int span = items.isEmpty() ? 2 : 1;
                            items.add(new AsymmetricAppEntry(entry, span, span));
                        }
                        // A new adapter replaces any earlier one, so each response shows the whole
                        // list.
                        mGridView.setAdapter(new AppAdapter(AppListFragment.this, mGridView, items));
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects AppAdapter to hand back the AsymmetricAppEntry items it was given.
        AppEntry entry = ((AsymmetricAppEntry) parent.getAdapter().getItem(position)).entry;
        Utils.showAppInStore(getActivity(), entry.name, Uri.parse(entry.storeUrl));
    }
}
