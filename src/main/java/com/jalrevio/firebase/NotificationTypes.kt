/*
 * The eight kinds that showNotification takes; the kind picks which channel a notification is
 * posted on.
 */
package com.jalrevio.firebase

enum class NotificationTypes {
    ORACAO, EVENTO, CULTO, NOTICIA, PLANO_DE_ORACAO, EBD, DEVOCIONAL, COMUM
}
