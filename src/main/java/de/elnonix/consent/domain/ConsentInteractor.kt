/*
 * Holds the consent library's process-wide state and decides when to show the consent
 * notification, how to build the tracker list for display, and how to apply and persist a user's
 * choices. Every function reads the lateinit fields, so init must be called before any of them. A
 * save flows from saveTrackerConfig through the trackers' callbacks, then local storage, then the
 * API repository. The notification check compares the stored model against the configured
 * trackers, the current time and the library version.
 */
package de.elnonix.consent.domain

import android.content.Context
import de.elnonix.consent.BuildConfig
import de.elnonix.consent.NotifyDelayConfig
import de.elnonix.consent.Tracker
import java.util.Calendar
import java.util.Date

internal object ConsentInteractor {

    /**
     * Set only by init; reading any of these before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notifyDelayConfig: NotifyDelayConfig
    private lateinit var apiRepository: ApiRepository
    private lateinit var localRepository: LocalRepository
    private lateinit var configTrackers: List<Tracker>

    lateinit var stringsProvider: StringsProvider

    internal lateinit var privacyPolicyUrl: String

    internal fun init(
        configTrackers: List<Tracker>,
        notifyDelayConfig: NotifyDelayConfig,
        privacyPolicyUrl: String,
        localRepository: LocalRepository,
        apiRepository: ApiRepository,
        stringsProvider: StringsProvider
    ) {
        ConsentInteractor.notifyDelayConfig = notifyDelayConfig
        ConsentInteractor.privacyPolicyUrl = privacyPolicyUrl
        ConsentInteractor.configTrackers = configTrackers
        ConsentInteractor.apiRepository = apiRepository
        ConsentInteractor.localRepository = localRepository
        ConsentInteractor.stringsProvider = stringsProvider
    }

    /**
     * Returns true if the stored re-ask time has passed, the configured tracker ids differ from
     * the stored ones, or the library version increased while some tracker is disabled.
     */
    internal fun shouldDisplayConsentNotification(context: Context): Boolean {
        val storedModel = localRepository.getStoredTrackerConfig(context)
        val oldLibVersion = localRepository.getStoredVersion(context)
        val currentLibVersion = BuildConfig.LIB_VERSION
        // The old version is read first and then overwritten, so the version-update condition can
        // be true only on the first call after an upgrade.
        localRepository.updateStoredVersion(currentLibVersion, context)

        return isAfterSetTime(storedModel) ||
            newTrackerAdded(storedModel) ||
            showOnVersionUpdate(storedModel, oldLibVersion, currentLibVersion)
    }

    private fun showOnVersionUpdate(
        model: TrackerStoreModel,
        storedVersion: Int,
        currentVersion: Int
    ): Boolean {
        // after a library update, ask again if any tracker is still disabled
        return currentVersion > storedVersion && model.trackers.any { !it.enabled }
    }

    /**
     * Builds one entry per configured tracker, in configuration order. Its enabled flag comes from
     * the stored entry with the same id, or false if none is stored. Stored trackers that are no
     * longer configured are dropped.
     */
    internal fun getTrackerConfig(context: Context): TrackerConfigModel {
        val storedModel = localRepository.getStoredTrackerConfig(context)

        val trackerModels = mutableListOf<TrackerModel>()
        configTrackers.forEach { tracker ->
            trackerModels.add(
                TrackerModel(
                    id = tracker.id,
                    name = tracker.name,
                    description = tracker.description,
                    enabled = storedModel.trackers.firstOrNull { it.id == tracker.id }?.enabled
                        ?: false
                )
            )
        }

        return TrackerConfigModel(
            lastUpdate = storedModel.lastUpdate,
            trackers = trackerModels
        )
    }

    /**
     * Trackers are switched first through their callbacks. The model is then saved locally and
     * passed on with the same timestamp and re-ask date.
     */
    internal fun saveTrackerConfig(context: Context, trackers: List<TrackerModel>) {
        updateTrackers(trackers)

        val model = TrackerStoreModel(
            lastUpdate = Calendar.getInstance().time,
            updateAfter = getUpdateAfter(trackers),
            trackers = trackers
        )
        localRepository.saveTrackerConfig(model, context)
        apiRepository.sendUpdateTrackers(model, context)
    }

    private fun getUpdateAfter(trackers: List<TrackerModel>): Date {
        // True when at least one tracker is disabled, for example [on, off]. That case selects the
        // partiallyAccepted delay. Only an all-enabled or empty list selects allAccepted.
        val noneOrSomeTrackerActive = trackers.any { !it.enabled }
        val delay = if (noneOrSomeTrackerActive) {
            notifyDelayConfig.partiallyAccepted
        } else {
            notifyDelayConfig.allAccepted
        }
        // Adds the configured amount in the configured Calendar unit to the current time. For
        // example, a value of 3 with Calendar.MONTH gives a date three months from now.
        return Calendar.getInstance().apply {
            add(delay.field, delay.value)
        }.time
    }

    private fun updateTrackers(updateTrackerModels: List<TrackerModel>) {
        // Each id passed in must match a configured tracker; otherwise the !! throws
        // NullPointerException.
        updateTrackerModels.forEach { updateTracker ->
            val configTracker = configTrackers.firstOrNull { updateTracker.id == it.id }!!
            configTracker.callback.enableTracker(updateTracker.enabled)
        }
    }

    private fun newTrackerAdded(model: TrackerStoreModel): Boolean {
        val storedIds = model.trackers.map { it.id }.toSet()
        val configIds = configTrackers.map { it.id }.toSet()

        // Set comparison, so a removed tracker counts as well as an added one, while order and
        // duplicate ids do not. For example, stored {a, b} versus configured {a, b, c} gives true.
        return storedIds != configIds
    }

    private fun isAfterSetTime(model: TrackerStoreModel): Boolean {
        val now = Calendar.getInstance().time
        // Strict comparison: at the exact updateAfter millisecond this is still false.
        return now.time > model.updateAfter.time
    }
}
