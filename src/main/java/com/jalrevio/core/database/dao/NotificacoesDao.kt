/*
 * Room DAO with no queries; the database returns it from notificacoesDao().
 */
package com.jalrevio.core.database.dao

import androidx.room.Dao

@Dao
interface NotificacoesDao
