/*
 * Shows the privacy policy page, whose URL comes from ConsentInteractor, in a WebView with
 * JavaScript enabled. The toolbar's up arrow runs the normal back handling.
 */
package de.elnonix.consent

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.webkit.WebViewClient
import de.elnonix.consent.domain.ConsentInteractor

internal class ConsentDataPolicyActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_data_policy)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).
            setNavigationOnClickListener { onBackPressed() }

        findViewById<WebView>(R.id.policy_web_view).settings.javaScriptEnabled = true
        // With a plain WebViewClient set, links open inside this WebView and are not handed to an
        // external browser.
        findViewById<WebView>(R.id.policy_web_view).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.policy_web_view).loadUrl(ConsentInteractor.privacyPolicyUrl)
    }
}
