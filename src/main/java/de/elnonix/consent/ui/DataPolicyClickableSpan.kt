package de.elnonix.consent.ui

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import de.elnonix.consent.ConsentDataPolicyActivity

/**
 * Opens the data policy screen when the linked word in the consent header is tapped.
 */
class DataPolicyClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.context.startActivity(Intent(widget.context, ConsentDataPolicyActivity::class.java))
    }
}
