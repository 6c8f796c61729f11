package de.elnonix.consent

/**
 * Called with the user's choice for a tracker each time the consent screen stores it.
 */
interface TrackerCallback {
    fun enableTracker(enable: Boolean)
}
