/*
 * Tracker list with last update time, as returned for display.
 */
package de.elnonix.consent.domain

import java.util.Date

data class TrackerConfigModel(
    val lastUpdate: Date?,
    val trackers: List<TrackerModel>
)
