/*
 * Retrofit interface that posts a QR code as a form field, with the Gson shapes of the JSON
 * answer.
 */
package com.jalrevio.kids.ui.feature.checkin.data

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The church admin API's kids check-in calls. */
interface CheckinApi {
    @FormUrlEncoded
    @POST("kids/checkin/validate-qr-code")
    fun validateQrCode(@Field("qr_code") qrCode: String): Call<ValidateQrCodeResponse>
}

/**
 * A JSON answer with no data key leaves data null.
 */
data class ValidateQrCodeResponse(val data: ValidateQrCodeData?)

data class ValidateQrCodeData(val qr_code_is_valid: Boolean)
