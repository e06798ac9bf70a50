/*
 * Sends a scanned code to the admin API through a Retrofit client built on first use, and
 * publishes each outcome on stateValidateQrCode. Results go out with postValue, which works from
 * any thread. The empty state set by resetStateValidateQrCode marks that the last answer was used.
 */
package com.jalrevio.kids.ui.feature.checkin.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalrevio.core.common.BaseViewModel
import com.jalrevio.kids.BuildConfig
import com.jalrevio.kids.ui.feature.checkin.data.CheckinApi
import com.jalrevio.kids.ui.feature.checkin.data.ValidateQrCodeResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The API's answer, or the error message ("" when there is none). */
data class ValidateQrCodeState(val data: ValidateQrCodeResponse? = null, val error: String = "")

class ScanQrCodeViewModel : BaseViewModel() {

    /** The admin API's base: BuildConfig.domain, unless the kids.domain setting points elsewhere. */
    private val api by lazy {
        // kids.domain is read once, on first use of api, so set it before the first call. Trimming
        // the slashes and adding one leaves the base ending in exactly one slash, as Retrofit
        // requires: "/api//" becomes "/api/".
        Retrofit.Builder()
            .baseUrl(System.getProperty("kids.domain", BuildConfig.domain).trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CheckinApi::class.java)
    }

    private val _stateValidateQrCode = MutableLiveData<ValidateQrCodeState>()
    val stateValidateQrCode: LiveData<ValidateQrCodeState> = _stateValidateQrCode

    /** Forgets the last answer, so that an observer coming back doesn't act on it again. */
    fun resetStateValidateQrCode() {
        // value is set directly, so this must be called on the main thread.
        _stateValidateQrCode.value = ValidateQrCodeState()
    }

    /** Asks the admin API, off the main thread, whether the scanned code is valid. */
    fun validateQrCode(qrCode: String) {
        api.validateQrCode(qrCode).enqueue(object : Callback<ValidateQrCodeResponse> {
            override fun onResponse(
                call: Call<ValidateQrCodeResponse>,
                response: Response<ValidateQrCodeResponse>
            ) {
                // A non-2xx status, such as 404 from a base path the server lacks, becomes an
                // error holding that code.
                _stateValidateQrCode.postValue(
                    if (response.isSuccessful) ValidateQrCodeState(data = response.body())
                    else ValidateQrCodeState(error = "Server answered ${response.code()}.")
                )
            }

            override fun onFailure(call: Call<ValidateQrCodeResponse>, t: Throwable) {
                val error = if (t is IOException) {
                    "Couldn't reach server. Check your internet connection."
                } else {
                    "Unexpected error: ${t.message}"
                }
                _stateValidateQrCode.postValue(ValidateQrCodeState(error = error))
            }
        })
    }
}
