/*
 * Robolectric check of DatabaseHandler's contacts: two rows added with addContactData come back
 * from getContactData in insertion order, read from columns 1 to 3. None remain once the file's
 * version is changed behind the handler.
 */
package com.dorlevik.please

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHandlerTest {

    @Test
    fun contactsAreReadBackInOrderAndDroppedWhenTheVersionChanges() {
        val context = RuntimeEnvironment.getApplication()
        val handler = DatabaseHandler(context, null)
        handler.addContactData("Mom", 501234567, "family")
        handler.addContactData("Dr Levi", 502345678, "doctor")

        val rows = mutableListOf<List<Any>>()
        handler.getContactData()!!.use { cursor ->
            while (cursor.moveToNext()) rows.add(listOf(cursor.getString(1), cursor.getInt(2), cursor.getString(3)))
        }
        assertEquals(listOf(listOf("Mom", 501234567, "family"), listOf("Dr Levi", 502345678, "doctor")), rows)
        // Closing drops the handler's open database, so the next read reopens the file and sees
        // the rewritten version.
        handler.close()

        // A database left at another version is opened through onDowngrade, and so onUpgrade.
        SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseHandler.DATABASE_NAME).path, null, 0)
            .apply { version = 2 }.close()
        assertEquals(0, handler.getContactData()!!.use { it.count })
    }
}
