/*
 * Room DAO with no queries; the database returns it from cartoesDao().
 */
package com.jalrevio.core.activities.eventos.cartoes

import androidx.room.Dao

@Dao
interface CartoesDao
