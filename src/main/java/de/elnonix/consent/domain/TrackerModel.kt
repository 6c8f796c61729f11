/*
 * One tracker's id, display texts and on/off choice, stored as JSON.
 */
package de.elnonix.consent.domain

import kotlinx.serialization.Serializable

@Serializable
data class TrackerModel(
    val id: String,
    val name: String,
    val description: String,
    val enabled: Boolean
)
