/*
 * Stand-in for com.budiyev.android:code-scanner, which no registry here serves: the members this
 * app calls. It previews the device camera into a CodeScannerView and decodes QR codes from the
 * preview frames with zxing.
 */
package com.budiyev.android.codescanner

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceView
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** The view the camera preview is shown in. */
class CodeScannerView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs)

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(error: Throwable)
}

@Suppress("DEPRECATION")
class CodeScanner(context: Context, private val scannerView: CodeScannerView) {
    private var decodeCallback: DecodeCallback? = null
    private var errorCallback: ErrorCallback? = null
    private var camera: Camera? = null
    private var previewing = false

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun setErrorCallback(callback: ErrorCallback?) {
        errorCallback = callback
    }

    /** Opens the camera if needed and previews; a camera failure goes to the error callback. */
    fun startPreview() {
        if (previewing) return
        try {
            // The camera opens synchronously here, so a failure reaches the error callback before
            // startPreview returns; the library opens it on a thread of its own.
            val opened = camera ?: Camera.open(backCameraId())
            camera = opened
            opened.setPreviewDisplay(scannerView.holder)
            opened.setPreviewCallback { frame, _ -> decode(frame) }
            opened.startPreview()
            previewing = true
        } catch (e: Exception) {
            releaseResources()
            errorCallback?.onError(e)
        }
    }

    private fun backCameraId(): Int = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
        Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing ==
            Camera.CameraInfo.CAMERA_FACING_BACK
    } ?: throw IllegalStateException("No back-facing camera")

    /** A frame holding a QR code stops the preview and goes to the decode callback. */
    private fun decode(frame: ByteArray) {
        val opened = camera ?: return
        val size = opened.parameters.previewSize
        val source = PlanarYUVLuminanceSource(
            frame, size.width, size.height, 0, 0, size.width, size.height, false
        )
        val result = try {
            // Only QR codes are read here, unlike the library, whose default formats cover every
            // format it supports.
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            return
        }
        opened.setPreviewCallback(null)
        opened.stopPreview()
        previewing = false
        decodeCallback?.onDecoded(result)
    }

    /** Releases the camera; safe to call when it is already released. */
    fun releaseResources() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        previewing = false
    }
}
