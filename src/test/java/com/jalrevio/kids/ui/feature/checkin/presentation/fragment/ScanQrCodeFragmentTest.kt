/*
 * Robolectric tests of the check-in start screen, end to end. AdminServer answers validation posts
 * over local HTTP, ShadowCamera provides a back camera, and generated preview frames with a QR
 * code drive the scanner's decoding. startServer must run before launch, because the ViewModel
 * reads kids.domain when it first builds its client.
 */
package com.jalrevio.kids.ui.feature.checkin.presentation.fragment

import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jalrevio.core.utils.QrCodeReadUtils
import com.jalrevio.kids.R
import com.jalrevio.kids.ui.feature.checkin.presentation.activity.CheckinActivity
import com.jalrevio.kids.ui.feature.checkin.presentation.viewmodel.ScanQrCodeViewModel
import com.jalrevio.stubs.AdminServer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog

/** The app's start, run as Robolectric runs it, with the admin API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class ScanQrCodeFragmentTest {
    /**
     * Stays null in the scanner-error test, which starts no server; stopServer then skips it.
     */
    private var server: HttpServer? = null
    private lateinit var controller: ActivityController<CheckinActivity>

    @Before
    fun addBackCamera() {
        // Without a back-facing camera the scanner cannot open and shows its error dialog; the
        // scanner-error test clears this info to reach that path.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
        })
    }

    @After
    fun stopServer() {
        server?.stop(0)
        System.clearProperty("kids.domain")
    }

    private fun startServer(vararg codes: String, path: String = "") {
        server = AdminServer.start(0, codes.toList())
        // Port 0 picks a free port, which is read back from the server. A path puts the API under
        // a route the server has no context for, so it answers 404.
        System.setProperty("kids.domain", "http://127.0.0.1:${server!!.address.port}/$path")
    }

    private fun launch(): CheckinActivity {
        controller = Robolectric.buildActivity(CheckinActivity::class.java).setup()
        return controller.get()
    }

    private fun navHost(activity: CheckinActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun scanFragment(activity: CheckinActivity) =
        navHost(activity).childFragmentManager.primaryNavigationFragment as ScanQrCodeFragment

    private fun camera(fragment: ScanQrCodeFragment): Camera? {
        // The fields are read by name, so renaming qrCodeUtils or CodeScanner's camera breaks
        // these tests. The camera is null once it has been released.
        val utils = ScanQrCodeFragment::class.java.getDeclaredField("qrCodeUtils")
            .apply { isAccessible = true }.get(fragment) as QrCodeReadUtils
        return utils.codeScanner!!.javaClass.getDeclaredField("camera")
            .apply { isAccessible = true }.get(utils.codeScanner) as Camera?
    }

    /** An NV21 preview frame (640x480, the camera's default) showing a QR code of [text]. */
    private fun qrFrame(text: String): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        // NV21 is a 640x480 luma plane followed by half as many chroma bytes, 460800 in all. The
        // chroma bytes stay at 128, meaning no colour.
        val frame = ByteArray(640 * 480 * 3 / 2) { 128.toByte() }
        for (y in 0 until 480) for (x in 0 until 640) {
            // The 400x400 code is centred: (640-400)/2 = 120 across and (480-400)/2 = 40 down, so
            // pixel (120, 40) reads matrix[0, 0]. The rest of the luma plane is white.
            val dark = x in 120 until 520 && y in 40 until 440 && matrix[x - 120, y - 40]
            frame[y * 640 + x] = if (dark) 0 else 255.toByte()
        }
        return frame
    }

    private fun scan(activity: CheckinActivity, text: String) {
        shadowOf(camera(scanFragment(activity))).invokePreviewCallback(qrFrame(text))
    }

    /**
     * Idling the main looper runs posted work such as LiveData updates, and the sleep gives the
     * HTTP call's background thread time. After ten seconds it gives up, and the caller's
     * assertion reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun dialogText(id: Int) =
        ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun scannerOpensWithDarkTitledToolbarAndPreview_pauseReleasesResumeRestarts() {
        startServer("KID-42")
        val activity = launch()
        val fragment = scanFragment(activity)
        val toolbar = fragment.binding.toolbar
        assertEquals("Check-in", activity.supportActionBar!!.title)
        assertEquals("Check-in", toolbar.title)
        assertEquals(0xFF000000.toInt(), (toolbar.background as ColorDrawable).color)
        assertTrue(fragment.binding.scannerView.isShown)
        val first = camera(fragment)!!
        assertTrue(shadowOf(first).isPreviewing)

        // Pause must release the camera and resume must preview again, possibly on a new Camera,
        // so camera(fragment) is read again.
        controller.pause()
        assertTrue(shadowOf(first).isReleased)
        controller.resume()
        assertTrue(shadowOf(camera(fragment)).isPreviewing)
    }

    @Test
    fun heldCodeLeadsToCheckinKidWithCameraReleased_unknownCodeStays() {
        startServer("KID-42")
        val activity = launch()
        val fragment = scanFragment(activity)
        val first = camera(fragment)!!

        // KID-7 is not held, so the answer is valid false and the screen must stay put with no
        // dialog.
        scan(activity, "KID-7")
        val viewModel = fragment.setupViewModel() as ScanQrCodeViewModel
        idleUntil { viewModel.stateValidateQrCode.value != null }
        assertFalse(viewModel.stateValidateQrCode.value!!.data!!.data!!.qr_code_is_valid)
        assertEquals(R.id.scanQrCodeFragment, navHost(activity).navController.currentDestination!!.id)
        assertNull(ShadowDialog.getLatestDialog())

        // A decode stops the preview, so a pause and resume restart it before the next frame.
        controller.pause()
        controller.resume()
        val camera = camera(fragment)!!
        scan(activity, "KID-42")
        idleUntil { navHost(activity).navController.currentDestination!!.id == R.id.checkinKidFragment }
        assertEquals(R.id.checkinKidFragment, navHost(activity).navController.currentDestination!!.id)
        assertTrue(shadowOf(first).isReleased && shadowOf(camera).isReleased)

        // Back on the scanner, the valid result already used does not move on again.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.scanQrCodeFragment, navHost(activity).navController.currentDestination!!.id)
    }

    @Test
    fun unreachableServerShowsInternetDialog_serverErrorShowsUnexpectedDialog() {
        startServer()
        // Stopping the server leaves kids.domain on a closed port, so the post fails with an
        // IOException and the no-internet dialog shows.
        server!!.stop(0)
        var activity = launch()
        scan(activity, "KID-42")
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("No internet connection.", dialogText(R.id.tvDialogTitle))
        assertEquals("Check your connection and try again.", dialogText(R.id.tvDialogText))
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivDialogClose)!!.visibility)
        // Destroying the activity and resetting ShadowDialog keeps the first dialog from ending
        // the next wait.
        controller.destroy()
        ShadowDialog.reset()

        startServer("KID-42", path = "no-such-api/")
        activity = launch()
        scan(activity, "KID-42")
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Something went wrong.", dialogText(R.id.tvDialogTitle))
        assertEquals(R.id.scanQrCodeFragment, navHost(activity).navController.currentDestination!!.id)
    }

    @Test
    fun scannerErrorShowsValidateQrDialogWithTryAgainAndNoClose() {
        // With no camera info, finding a back camera throws inside startPreview, so the error
        // dialog is already up when launch returns.
        ShadowCamera.clearCameraInfo()
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Could not read the QR code.", dialogText(R.id.tvDialogTitle))
        val button = dialog.findViewById<Button>(R.id.btnDialog)!!
        assertEquals("Try again", button.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ivDialogClose)!!.visibility)
        button.performClick()
        assertFalse(dialog.isShowing)
    }
}
