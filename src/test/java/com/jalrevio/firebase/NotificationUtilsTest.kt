/*
 * Robolectric test that posts through showNotification, then reads back each post through
 * NotificationManager's shadow: its channel, its id, the texts of its custom views and its tap
 * intent.
 */
package com.jalrevio.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.jalrevio.core.R
import com.jalrevio.kids.ui.feature.checkin.presentation.activity.CheckinActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    private fun texts(views: RemoteViews): List<String> {
        // Applying the RemoteViews into a throwaway parent inflates them, so the title and message
        // TextViews can be read as they are shown.
        val shown = views.apply(context, FrameLayout(context))
        return listOf(R.id.tvNotificationTitle, R.id.tvNotificationMessage)
            .map { shown.findViewById<TextView>(it)!!.text.toString() }
    }

    private fun posted(id: Int): Notification = shadowOf(manager).getNotification(id)

    @Test
    fun eachTypePostsOnItsChannelUnderItsId_newerReplacesOlder_tapOpensIntent() {
        // The app's start registers the channels
        Robolectric.buildActivity(CheckinActivity::class.java).setup()
        val open = Intent(context, CheckinActivity::class.java).putExtra("news", 12)

        showNotification(context, "Service at 7pm", "Sunday", Intent(open), NotificationTypes.CULTO)
        showNotification(context, "Pray with us", "Prayer", Intent(open), NotificationTypes.ORACAO)
        // This second CULTO post, with null texts, replaces the first under the same id. That is
        // why two posts remain and id 1 shows empty texts.
        showNotification(context, null, null, open, NotificationTypes.CULTO)

        assertEquals(2, shadowOf(manager).size())
        assertEquals("CatchTheFire_oracao", posted(4).channelId)
        assertEquals(listOf("Prayer", "Pray with us"), texts(posted(4).contentView))
        assertEquals(listOf("Prayer", "Pray with us"), texts(posted(4).bigContentView))
        assertEquals("CatchTheFire_culto", posted(1).channelId)
        assertEquals(listOf("", ""), texts(posted(1).contentView))
        assertEquals(
            NotificationManager.IMPORTANCE_HIGH,
            manager.getNotificationChannel("CatchTheFire_culto").importance
        )
        // The channel count does not follow what was posted: eight channels exist after posts of
        // only two types.
        assertEquals(8, manager.notificationChannels.size)

        // The tap intent of the replacing post must start an activity carrying the extra from
        // open, 12.
        posted(1).contentIntent.send()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(12, started.getIntExtra("news", 0))
    }
}
