/*
 * Builds the Retrofit service from the consent_api_url string resource on each call. It maps a
 * TrackerStoreModel onto ApiBody and posts it under the device UUID that LocalRepository returns.
 * The outcome is seen only by the callback below.
 */
package de.elnonix.consent.domain

import android.content.Context
import android.util.Log
import de.elnonix.consent.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Sends the stored consent to the consent API. The call runs asynchronously; a failure is only
 * logged.
 */
class ApiRepository(
    private val appIdentifier: String,
    private val appVersion: String,
    private val localRepository: LocalRepository
) {

    fun sendUpdateTrackers(model: TrackerStoreModel, context: Context) {
        // Retrofit rejects a base URL that does not end in a slash; the converter writes ApiBody
        // as JSON.
        val apiService = Retrofit.Builder()
            .baseUrl(context.getString(R.string.consent_api_url))
            .addConverterFactory(Json.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(ApiService::class.java)
        // expiresAt is updateAfter in epoch milliseconds, and consent maps each tracker id to its
        // flag: trackers a=true and b=false become {"a":true,"b":false}; with a repeated id, the
        // last tracker wins.
        val body = ApiBody(
            os = "android",
            appIdentifier = appIdentifier,
            version = appVersion,
            expiresAt = model.updateAfter.time,
            consent = model.trackers.associate { it.id to it.enabled }
        )
        // The UUID is looked up, or created, before the request is queued.
        apiService.saveTrackingConsent(localRepository.getOrCreateUUID(context), body)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A non-2xx answer lands here rather than in onFailure, so its HTTP code is
                    // logged.
                    if (!response.isSuccessful) {
                        Log.e("ConsentLayer", "Sending the consent failed with HTTP ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network and conversion errors arrive here; nothing is retried.
                    Log.e("ConsentLayer", "Sending the consent failed", t)
                }
            })
    }
}
