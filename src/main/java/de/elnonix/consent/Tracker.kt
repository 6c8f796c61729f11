package de.elnonix.consent

/**
 * Describes the trackers for which end users should give their approval before tracking starts.
 *
 * @param id unique id
 * @param name tracker name
 * @param description tracker description
 * @param callback tracker callback
 */
data class Tracker(
    val id: String,
    val name: String,
    val description: String,
    val callback: TrackerCallback)
