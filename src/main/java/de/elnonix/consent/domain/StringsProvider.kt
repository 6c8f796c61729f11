/*
 * Resolves string resources, swapping selected texts for informal variants when informal language
 * is enabled.
 */
package de.elnonix.consent.domain

import android.content.Context
import android.util.Log
import de.elnonix.consent.R

class StringsProvider(private val context: Context, private val useInformalLanguage: Boolean) {

    /**
     * Keys are the default resource ids and values are their informal counterparts; only these
     * entries have informal variants.
     */
    private val informal = mapOf(
        R.string.consent_firebase_description to R.string.consent_firebase_description_informal,
        R.string.consent_adjust_description to R.string.consent_adjust_description_informal,
        R.string.consent_google_ad_manager_description to R.string.consent_google_ad_manager_description_informal,
        R.string.consent_szm_description to R.string.consent_szm_description_informal,
        R.string.consent_survey_description to R.string.consent_survey_description_informal,
        R.string.consent_taboola_description to R.string.consent_taboola_description_informal,
        R.string.consent_trusted_dialog_description to R.string.consent_trusted_dialog_description_informal,
        R.string.consent_header_title to R.string.consent_header_title_informal,
        R.string.consent_header_body to R.string.consent_header_body_informal,
    )

    /**
     * In formal mode the id is used unchanged. In informal mode it is looked up in the map, and an
     * unmapped id is logged and then falls back to the original resource.
     */
    fun getString(resId: Int): String {
        val id = if (useInformalLanguage) {
            informal[resId]
        } else {
            resId
        }

        if (id == null) {
            Log.e("ConsentLayer", "Informal mapping for string $resId not found")
        }

        return context.getString(id ?: resId)

    }
}
