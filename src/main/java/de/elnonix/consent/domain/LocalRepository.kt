/*
 * Persists consent state, the installed library version and a per-installation UUID in one private
 * SharedPreferences file. Writes use apply(), so they are queued asynchronously rather than
 * committed before returning.
 */
package de.elnonix.consent.domain

import android.content.Context
import java.util.UUID

class LocalRepository {

    /**
     * In-memory cache, so the preferences are read at most once per instance once an id exists.
     */
    private var uuid: String? = null

    fun getStoredTrackerConfig(context: Context): TrackerStoreModel {
        val preference = context.getSharedPreferences("FreenetConsentTracker", Context.MODE_PRIVATE)
        // When nothing is saved yet, "{}" is handed to TrackerStoreModel.parse.
        return TrackerStoreModel.parse(preference.getString("ConsentTracker", "{}")!!)
    }

    fun saveTrackerConfig(
        trackerStoreModel: TrackerStoreModel,
        context: Context
    ) {
        val json = TrackerStoreModel.stringify(trackerStoreModel)
        context.getSharedPreferences("FreenetConsentTracker", Context.MODE_PRIVATE).edit()
            .putString("ConsentTracker", json).apply()
    }

    /**
     * Returns the stored id if present. Otherwise it generates a random UUID and saves it, so
     * later instances reuse the same value.
     */
    fun getOrCreateUUID(context: Context): String {
        if (uuid == null) {
            val sharedPrefs = context.getSharedPreferences(
                "FreenetConsentTracker",
                Context.MODE_PRIVATE
            )
            if (sharedPrefs.contains("DeviceUUID")) {
                // The device already has an installation ID, simply return that
                uuid = sharedPrefs.getString("DeviceUUID", "")
            } else {
                // Device doesn't have an installation ID in its shared prefs,
                // so we generate a random one and write it to SharedPreferences.
                uuid = UUID.randomUUID().toString()
                sharedPrefs.edit().putString("DeviceUUID", uuid).apply()
            }
        }
        return uuid!!
    }

    /**
     * Returns 0 when no version has been stored yet, so any positive current version counts as
     * newer.
     */
    fun getStoredVersion(context: Context): Int {
        return context.getSharedPreferences("FreenetConsentTracker", Context.MODE_PRIVATE)
            .getInt("LibVersion", 0)
    }

    fun updateStoredVersion(version: Int, context: Context) {
        context.getSharedPreferences("FreenetConsentTracker", Context.MODE_PRIVATE).edit()
            .putInt("LibVersion", version).apply()
    }
}
