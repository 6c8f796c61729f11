/*
 * Holds one tracker's row data; the row's switch changes enabled.
 */
package de.elnonix.consent.ui

data class TrackerViewModel(
    val id: String,
    val name: String,
    val description: String,
    var enabled: Boolean
)
