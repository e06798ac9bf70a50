/*
 * Builds and posts local notifications with custom collapsed and expanded layouts, mapping each
 * NotificationTypes value to its own channel id and notification id. showNotification puts the
 * title and message into two RemoteViews, wraps the target Intent in a PendingIntent and posts
 * through NotificationManagerCompat. registerNotificationChannels uses the same
 * getChannelFromType, so the channel a notification is posted to matches a registered one.
 * Registration has to run first, or Android 8 and later drop the notification.
 */
package com.jalrevio.firebase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

fun showNotification(
    context: Context,
    message: String?,
    title: String?,
    intent: Intent,
    type: NotificationTypes
) {
    // A null title or message becomes an empty string for the layouts, while setContentText and
    // setContentTitle below still get the raw nullable values, which the builder accepts.
    val notificationLayout = createNotificationLayout(
        title.orEmpty(),
        message.orEmpty(),
        com.jalrevio.core.R.layout.notification_simple_collapsed_layout,
        context
    )
    val notificationLayoutExpanded = createNotificationLayout(
        title.orEmpty(),
        message.orEmpty(),
        com.jalrevio.core.R.layout.notification_simple_expanded_layout,
        context
    )
    val pendingIntent = createPendingIntent(context, intent)
    val builder =
        NotificationCompat.Builder(context, getChannelFromType(type))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setSmallIcon(com.jalrevio.core.R.drawable.ic_notificacao)
            .setPriority(NotificationCompat.PRIORITY_HIGH).setCustomBigContentView(
                notificationLayoutExpanded
            )
            .setCustomContentView(notificationLayout)
            .setContentIntent(pendingIntent)
            .setContentText(message).setContentTitle(title).setAutoCancel(true)

    with(NotificationManagerCompat.from(context)) {
        // One notification id per notification type
        notify(getNotificationIdFromType(type), builder.build())
    }
}

fun getChannelFromType(type: NotificationTypes): String {
    return when (type) {
        NotificationTypes.ORACAO -> "CatchTheFire_oracao"
        NotificationTypes.EVENTO -> "CatchTheFire_evento"
        NotificationTypes.CULTO -> "CatchTheFire_culto"
        NotificationTypes.NOTICIA -> "CatchTheFire_noticia"
        NotificationTypes.PLANO_DE_ORACAO -> "CatchTheFire_plano_de_oracao"
        NotificationTypes.EBD -> "CatchTheFire_ebd"
        NotificationTypes.DEVOCIONAL -> "CatchTheFire_devocional"
        NotificationTypes.COMUM -> "CatchTheFire_notificacao"
    }
}

/**
 * Registers one channel per type, at high importance as the notifications ask for high priority.
 * The app's start calls it, so every channel exists before a notification is posted.
 */
fun registerNotificationChannels(context: Context) {
    val manager = NotificationManagerCompat.from(context)
    NotificationTypes.values().forEach { type ->
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(
                getChannelFromType(type), NotificationManagerCompat.IMPORTANCE_HIGH
            ).setName(type.name).build()
        )
    }
}

/**
 * notify reuses the id, so a new notification of a type replaces the one of that type still shown;
 * two EVENTO messages leave only the later one, under id 2.
 */
fun getNotificationIdFromType(type: NotificationTypes): Int {
    return when (type) {
        NotificationTypes.ORACAO -> 4
        NotificationTypes.EVENTO -> 2
        NotificationTypes.CULTO -> 1
        NotificationTypes.EBD -> 7
        NotificationTypes.DEVOCIONAL -> 8
        NotificationTypes.NOTICIA -> 3
        NotificationTypes.PLANO_DE_ORACAO -> 5
        NotificationTypes.COMUM -> 0
    }
}

/**
 * Every call uses request code 0. Intents that differ only in extras map to one PendingIntent, and
 * FLAG_UPDATE_CURRENT rewrites its extras, so an older notification still shown opens with the
 * newest extras.
 */
private fun createPendingIntent(context: Context, intentToOpen: Intent): PendingIntent? {
    return PendingIntent.getActivity(
        context, 0, intentToOpen,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * The layout resource passed in must contain the title, message and image view ids set here.
 */
private fun createNotificationLayout(
    title: String, message: String,
    notificationLayout: Int,
    context: Context
): RemoteViews? {
    return RemoteViews(context.packageName, notificationLayout).apply {
        setTextViewText(com.jalrevio.core.R.id.tvNotificationTitle, title)
        setTextViewText(com.jalrevio.core.R.id.tvNotificationMessage, message)
// Set the notification image programmatically
        setImageViewResource(com.jalrevio.core.R.id.ivNotificationImage, com.jalrevio.core.R.mipmap.ic_launcher)
    }
}
