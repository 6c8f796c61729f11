/*
 * Shows the tracker consent screen and writes the user's choices back through ConsentInteractor.
 * Trackers from the stored config are turned into TrackerViewModel items for a RecyclerView
 * adapter. Save writes whatever the adapter holds at that moment, while accept-all writes copies
 * with every tracker enabled. Both paths finish the activity, and the back button only shows a
 * warning, so the screen can only be left by one of the two.
 */
package de.elnonix.consent

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import android.widget.Toast
import de.elnonix.consent.domain.ConsentInteractor
import de.elnonix.consent.domain.TrackerModel
import de.elnonix.consent.ui.ConsentItemsAdapter
import de.elnonix.consent.ui.TrackerViewModel

internal class ConsentActivity : AppCompatActivity() {

    private lateinit var consentAdapter: ConsentItemsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The floating button and the toolbar accept-all text both go to the same acceptAll path.
        findViewById<AppCompatButton>(R.id.fab).setOnClickListener { acceptAll() }
        findViewById<TextView>(R.id.toolbar_accept_all).setOnClickListener { acceptAll() }
        findViewById<TextView>(R.id.toolbar_save_btn).setOnClickListener { save() }

        val trackerConfig = ConsentInteractor.getTrackerConfig(this)
        val trackers = trackerConfig.trackers.map {
            TrackerViewModel(it.id, it.name, it.description, it.enabled)
        }
        // The adapter also gets the config's lastUpdate and the shared strings provider, not just
        // the list.
        consentAdapter =
            ConsentItemsAdapter(trackerConfig.lastUpdate, trackers, ConsentInteractor.stringsProvider)

        findViewById<RecyclerView>(R.id.items_rv).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@ConsentActivity)
            adapter = consentAdapter
        }
    }

    private fun save() {
        saveTrackers(consentAdapter.trackers)
        finish()
    }

    /**
     * super is not called, so back only shows the warning toast and leaves the screen open.
     */
    override fun onBackPressed() {
        Toast.makeText(
            this,
            getString(R.string.consent_back_button_warning),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun acceptAll() {
        // copy keeps id, name and description and changes only enabled.
        saveTrackers(consentAdapter.trackers.map { it.copy(enabled = true) })
        finish()
    }

    /**
     * Converts each view model back to a TrackerModel field by field before handing the list to
     * the interactor.
     */
    private fun saveTrackers(trackers: List<TrackerViewModel>) {
        ConsentInteractor.saveTrackerConfig(this, trackers.map {
            TrackerModel(it.id, it.name, it.description, it.enabled)
        })
    }
}
