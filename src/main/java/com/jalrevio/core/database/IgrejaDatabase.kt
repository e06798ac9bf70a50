/*
 * Room database with one entity table that hands out six DAOs. It is built once per process
 * through getDatabase on the application context, so callers share one instance and no Activity is
 * held by the database.
 */
package com.jalrevio.core.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jalrevio.core.activities.eventos.cartoes.CartoesDao
import com.jalrevio.core.database.dao.IgrejaDao
import com.jalrevio.core.database.dao.MenuDao
import com.jalrevio.core.database.dao.NotificacoesDao
import com.jalrevio.core.database.dao.PlanosDao
import com.jalrevio.core.database.dao.SermonDao

@Database(entities = [IgrejaEntity::class], version = 1)
abstract class IgrejaDatabase : RoomDatabase() {
    abstract fun igrejaDao(): IgrejaDao
    abstract fun sermonDao(): SermonDao
    abstract fun menuDao(): MenuDao
    abstract fun cartoesDao(): CartoesDao
    abstract fun planosDao(): PlanosDao
    abstract fun notificacoesDao(): NotificacoesDao

    companion object {
        @Volatile
        private var INSTANCE: IgrejaDatabase? = null

        fun getDatabase(context: Context): IgrejaDatabase {
            if (INSTANCE == null) {
                synchronized(IgrejaDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            IgrejaDatabase::class.java,
                            "CatchTheFire-database"
                        )
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
