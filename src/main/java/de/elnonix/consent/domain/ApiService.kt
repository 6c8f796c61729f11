/*
 * Declares the Retrofit endpoint that uploads one device's tracker consent as a PUT request body.
 */
package de.elnonix.consent.domain

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {

    @PUT("/device/{DEVICE_ID}")
    fun saveTrackingConsent(
        @Path("DEVICE_ID") id: String,
        @Body apiBody: ApiBody
    ): Call<ResponseBody>
}
