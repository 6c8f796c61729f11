package de.pelrenor.debitel.launcher.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.pelrenor.debitel.launcher.android.utils.Utils;

/**
 * Shows the web page of the ASSET_URL argument, or else the asset named by ASSET_FILENAME.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // links open inside this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments().getString("de.pelrenor.debitel.cloud.android.extras.ASSET_URL");
        if (url == null) {
            url = "file:///android_asset/" + getArguments().getString("de.pelrenor.debitel.cloud.android.extras.ASSET_FILENAME");
        }
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setTitleToActivityFromArguments(this, "name");
    }
}
