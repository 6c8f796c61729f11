/*
 * Shows a consent screen as one list: a fixed header row, then one switch row per tracker.
 * onCreateViewHolder picks the header or line layout from getItemViewType. onBindViewHolder fills
 * only tracker rows, shifting the position past the header. Switch changes are written straight
 * into the TrackerViewModel objects in trackers, so that list also records the user's choices.
 */
package de.elnonix.consent.ui

import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import de.elnonix.consent.R
import de.elnonix.consent.domain.StringsProvider

import java.util.Date

class ConsentItemsAdapter(
    val lastUpdated: Date?,
    val trackers: List<TrackerViewModel>,
    val stringsProvider: StringsProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inner so it can read the adapter's lastUpdated and stringsProvider; its setup runs in init
     * because onBindViewHolder never rebinds a header, so the header stays fixed for the adapter's
     * life.
     */
    inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val timestamp = itemView.findViewById<TextView>(R.id.timestamp)
        private val body = itemView.findViewById<TextView>(R.id.body)

        init {
            // With no last-update date the timestamp line is hidden rather than left blank.
            if (lastUpdated == null) {
                timestamp.visibility = View.GONE
            } else {
                timestamp.visibility = View.VISIBLE
                timestamp.text =
                    timestamp.context.getString(R.string.consent_timestamp, dateFormatter.format(lastUpdated))
            }

            val composedBody = stringsProvider.getString(R.string.consent_header_body)
            val spannableBody = SpannableString(composedBody)

            // Only the first occurrence of the phrase is marked, and the header text must contain
            // it for the span bounds to be valid.
            val indexOfItalicizedBit = composedBody.indexOf("Datenschutzerklärung")
            val endIndexOfItalicizedBit = indexOfItalicizedBit + "Datenschutzerklärung".length

            // Makes the data policy mention in the header text clickable
            spannableBody.setSpan(
                DataPolicyClickableSpan(),
                indexOfItalicizedBit, endIndexOfItalicizedBit,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            body.text = spannableBody
            // Without LinkMovementMethod, taps on the text would not be routed to its spans.
            body.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val consentSwitch = view.findViewById<Switch>(R.id.consent_switch)
        private val title = view.findViewById<TextView>(R.id.title)
        private val body = view.findViewById<TextView>(R.id.body)

        fun bind(tracker: TrackerViewModel) {
            title.text = tracker.name
            body.text = tracker.description
            // A recycled row still holds the previous tracker's listener, which must not hear this
            // tracker's state.
            consentSwitch.setOnCheckedChangeListener(null)
            consentSwitch.isChecked = tracker.enabled

            // The listener mutates the shared TrackerViewModel, so toggling a row updates the
            // adapter's trackers list itself.
            consentSwitch.setOnCheckedChangeListener { _, isChecked ->
                tracker.enabled = isChecked
            }
        }
    }

    override fun onCreateViewHolder(vg: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(vg.context).inflate(R.layout.item_consent_header, vg, false)
            HeaderHolder(view)
        } else {
            val view = LayoutInflater.from(vg.context).inflate(R.layout.item_consent_line, vg, false)
            ItemHolder(view)
        }
    }

    /**
     * One extra row for the header: an empty trackers list still gives a count of 1, which shows
     * the header alone.
     */
    override fun getItemCount(): Int = trackers.size + 1

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        if (vh is ItemHolder) {
            // -1 to account for header
            vh.bind(trackers[position - 1])
        }
    }

    /**
     * Type 0 is the header at position 0 and type 1 is each tracker row; onCreateViewHolder
     * branches on these same values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }
}
