/*
 * Robolectric test that getDatabase gives the same instance on a second call, creates its named
 * file on first open, and hands out all six DAOs.
 */
package com.jalrevio.core.database

import android.content.Context
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IgrejaDatabaseTest {
    @Test
    fun oneDatabaseInTheNamedFileWithSixDaos() {
        val context: Context = RuntimeEnvironment.getApplication()
        val database = IgrejaDatabase.getDatabase(context)
        assertSame(database, IgrejaDatabase.getDatabase(context))

        // Room opens the file lazily; reading writableDatabase makes it exist before the file
        // check.
        database.openHelper.writableDatabase
        assertTrue(context.getDatabasePath("CatchTheFire-database").exists())
        listOf(
            database.igrejaDao(), database.sermonDao(), database.menuDao(),
            database.cartoesDao(), database.planosDao(), database.notificacoesDao()
        ).forEach { assertNotNull(it) }
    }
}
