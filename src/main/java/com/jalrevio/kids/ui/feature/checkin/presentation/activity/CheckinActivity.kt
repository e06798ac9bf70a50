/*
 * Hosts the check-in navigation through its layout, and registers the notification channels
 * whenever it is created.
 */
package com.jalrevio.kids.ui.feature.checkin.presentation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalrevio.firebase.registerNotificationChannels
import com.jalrevio.kids.R

/** The app's start: hosts the kids check-in navigation graph, from the QR scanner on. */
class CheckinActivity : AppCompatActivity(R.layout.activity_checkin) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // By now super.onCreate has set the layout given to the constructor.
        registerNotificationChannels(this)
    }
}
