package de.elnonix.consent.domain

import kotlinx.serialization.Serializable

/**
 * Serialized by kotlinx.serialization as the request body of ApiService.saveTrackingConsent.
 */
@Serializable
data class ApiBody(
    val os: String,
    val appIdentifier: String,
    val version: String,
    val expiresAt: Long,
    /** Maps tracker id to its consent value */
    val consent: Map<String, Boolean>
)
