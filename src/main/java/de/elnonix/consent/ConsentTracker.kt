/*
 * Serves as the public entry point. Builder collects trackers, the policy URL and a strings
 * provider. Building a ConsentTracker calls ConsentInteractor.init, so an instance must exist
 * before either display method is used. checkAndDisplay opens ConsentActivity only when the
 * interactor says a notification is due, while showConsentScreen always opens it.
 */
package de.elnonix.consent

import android.content.Context
import android.content.Intent
import de.elnonix.consent.domain.ApiRepository
import de.elnonix.consent.domain.ConsentInteractor
import de.elnonix.consent.domain.LocalRepository
import de.elnonix.consent.domain.StringsProvider

class ConsentTracker private constructor(
    trackers: List<Tracker>,
    notifyDelayConfig: NotifyDelayConfig,
    privacyPolicyUrl: String,
    appIdentifier: String,
    appVersion: String,
    stringsProvider: StringsProvider) {

    init {
        // The interactor and ApiRepository are given this same LocalRepository instance.
        val localRepository = LocalRepository()
        ConsentInteractor.init(
            trackers, notifyDelayConfig, privacyPolicyUrl,
            localRepository,
            ApiRepository(appIdentifier, appVersion, localRepository),
            stringsProvider)
    }

    fun checkAndDisplay(context: Context) {
        if (ConsentInteractor.shouldDisplayConsentNotification(context)) {
            context.startActivity(Intent(context, ConsentActivity::class.java))
        }
    }

    fun showConsentScreen(context: Context) {
        context.startActivity(Intent(context, ConsentActivity::class.java))
    }

    class Builder(
        private val context: Context,
        useInformalLanguage: Boolean
    ) {
        private val trackers = ArrayList<Tracker>()
        /**
         * No builder method here replaces this, so it keeps the defaults: one year when all
         * trackers are accepted and one month when only some are.
         */
        private var notifyDelayConfig = NotifyDelayConfig()
        private var privacyPolicyUrl: String? = null
        private val stringsProvider = StringsProvider(context, useInformalLanguage)

        fun setPrivacyPolicy(privacyPolicyUrl: String) = apply { this.privacyPolicyUrl = privacyPolicyUrl }

        fun addCustom(tracker: Tracker) = apply { trackers.add(tracker) }

        fun build(): ConsentTracker = ConsentTracker(
            trackers,
            notifyDelayConfig,
            privacyPolicyUrl ?: throw IllegalStateException("Missing data privacy policy link"),
            context.packageName,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.take(20),
            stringsProvider)
    }
}
