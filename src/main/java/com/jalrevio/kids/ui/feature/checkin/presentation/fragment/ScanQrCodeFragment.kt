/*
 * Camera screen for kids check-in: it decodes a QR code, asks the ViewModel to validate it and
 * navigates to the check-in screen when the result says the code is valid. The scanner is created
 * in onViewCreated, its preview is started in onResume, and its resources are freed in onPause and
 * before navigating. Decoded text goes to validateQrCode, and the answer comes back through the
 * stateValidateQrCode LiveData observed here. Scanner failures skip the ViewModel and show a retry
 * dialog directly.
 */
package com.jalrevio.kids.ui.feature.checkin.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalrevio.core.common.BaseViewModel
import com.jalrevio.core.utils.QrCodeReadUtils
import com.jalrevio.core.utils.extensions.initDarkToolbarFragment
import com.jalrevio.kids.R
import com.jalrevio.kids.common.dialogErrorGeneric
import com.jalrevio.kids.databinding.FragmentScanQrCodeBinding
import com.jalrevio.kids.ui.feature.checkin.presentation.viewmodel.ScanQrCodeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScanQrCodeFragment :
    ViewBindFragment<FragmentScanQrCodeBinding>(R.layout.fragment_scan_qr_code) {

    private lateinit var qrCodeUtils: QrCodeReadUtils
    private lateinit var scannedQrCode: String
    /**
     * Scoped to the activity, not this fragment, so the validation state outlives this fragment's
     * view and is shared with other fragments of the same activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ScanQrCodeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDarkToolbarFragment(
            binding.toolbar,
            getString(R.string.string_checkin)
        )

        setupScannerView()
    }

    private fun setupScannerView() {
        qrCodeUtils = QrCodeReadUtils(
            requireActivity() as AppCompatActivity,
            binding.scannerView
        )
        qrCodeUtils.startCodeScanner()
        // The callbacks are set after startCodeScanner and use safe calls, so when codeScanner is
        // null nothing is decoded or reported.
        resultCallBackQrCode()
        errorCallBackQrCode()
    }

    fun resultCallBackQrCode() {
        qrCodeUtils.codeScanner?.setDecodeCallback {
            // scannedQrCode is assigned only here. Reading it before a code is decoded throws.
            scannedQrCode = it.text
            viewModel.validateQrCode(scannedQrCode)
        }
    }

    fun errorCallBackQrCode(){
        qrCodeUtils.codeScanner?.setErrorCallback {
            dialogError()
        }
    }

    override fun setupObservers() {
        observeValidateQR()
    }

    private fun observeValidateQR() {
        viewModel.stateValidateQrCode.observe(viewLifecycleOwner) { state ->
            if (state.data?.data?.qr_code_is_valid == true) {
                qrCodeUtils.codeScanner?.releaseResources()
                // LiveData replays its last value to new observers. Resetting this ViewModel's
                // state stops a returning observer from seeing a valid result again and
                // navigating twice.
                viewModel.resetStateValidateQrCode()
                NavHostFragment.findNavController(this).navigate(R.id.checkinKidFragment)
            } else if (!state.error.isBlank()) {
                if (state.error == "Couldn't reach server. Check your internet connection.")
                    dialogErrorInternet()
                else
                    dialogErrorUnexpected()
            }
        }
    }

    private fun dialogError() {
        dialogErrorGeneric(
            R.drawable.stripe_ic_error,
            getString(R.string.kids_error_validate_qr),
            buttonText = getString(R.string.main_info_btn_tentar),
            closeVisibility = View.GONE
        )
    }

    private fun dialogErrorUnexpected() {
        dialogErrorGeneric(
            R.drawable.stripe_ic_error,
            getString(R.string.string_error_unexpected_part1),
            getString(R.string.string_error_unexpected_part2),
            closeVisibility = View.GONE
        )
    }

    private fun dialogErrorInternet() {
        dialogErrorGeneric(
            R.drawable.stripe_ic_error,
            getString(R.string.string_error_internet_connection_part1),
            getString(R.string.string_error_internet_connection_part2),
            closeVisibility = View.GONE
        )
    }

    override fun setupViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * qrCodeUtils is set in onViewCreated, which runs before onResume, so the lateinit is ready
     * here.
     */
    override fun onResume() {
        super.onResume()
        qrCodeUtils.codeScanner?.startPreview()
    }

    /**
     * Releases the camera each time the fragment pauses; onResume starts the preview again when
     * the fragment comes back.
     */
    override fun onPause() {
        qrCodeUtils.codeScanner?.releaseResources()
        super.onPause()
    }
}
