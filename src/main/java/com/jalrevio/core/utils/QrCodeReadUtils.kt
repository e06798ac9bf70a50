/*
 * Builds a CodeScanner over the activity and view and starts its preview. codeScanner stays null
 * until startCodeScanner runs, and each call replaces it with a new scanner.
 */
package com.jalrevio.core.utils

import androidx.appcompat.app.AppCompatActivity
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView

/** Reads QR codes through the camera into the given scanner view. */
class QrCodeReadUtils(
    private val activity: AppCompatActivity,
    private val codeScannerView: CodeScannerView
) {
    var codeScanner: CodeScanner? = null

    fun startCodeScanner() {
        codeScanner = CodeScanner(activity, codeScannerView).apply { startPreview() }
    }
}
