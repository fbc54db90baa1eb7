/*
 * Keeps the app's local SQLite store of three tables: login tokens, emergency contacts and
 * fall-alert timestamps. SQLiteOpenHelper runs onCreate on first open, and runs onUpgrade or
 * onDowngrade when DATABASE_VERSION differs from the stored version. Both version paths drop every
 * table and rebuild it, so stored rows are lost. Readers get a raw cursor over a whole table and
 * must close it themselves, while addContactData opens and closes the database within its own
 * call.
 */
package com.dorlevik.please

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHandler(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, DATABASE_VERSION) {
    override fun onCreate(nativeDataBase: SQLiteDatabase) {
        try {
            // IF NOT EXISTS lets onUpgrade call this again after its drops without failing on a
            // table that still exists. Column index 1 of the token table is the value
            // ECardScanController reads as the token.
            val qry = ("CREATE TABLE IF NOT EXISTS " + TOKEN_TABLE_NAME
                    + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, token VARCHAR(225))")
            val contactQry = ("CREATE TABLE IF NOT EXISTS " + CONTACT_TABLE_NAME
                    + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(20), contact INT(12), contactType VARCHAR(20))")
            val fallAlert = ("CREATE TABLE IF NOT EXISTS " + FALL_ALERT_DISABLE_NOTIFICATION
                    + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, datetime DATETIME)")
            //execute SQLite Query
            nativeDataBase.execSQL(qry)
            nativeDataBase.execSQL(contactQry)
            nativeDataBase.execSQL(fallAlert)
        } catch (exp: Exception) {
        }
    }

    override fun onUpgrade(nativeDataBase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val dropContactQry = "DROP TABLE IF EXISTS $CONTACT_TABLE_NAME"
        val dropTokenQry = "DROP TABLE IF EXISTS $TOKEN_TABLE_NAME"
        val dropFallAlertQry = "DROP TABLE IF EXISTS $FALL_ALERT_DISABLE_NOTIFICATION"
        //execute SQLite Query
        nativeDataBase.execSQL(dropContactQry)
        nativeDataBase.execSQL(dropTokenQry)
        nativeDataBase.execSQL(dropFallAlertQry)
        // Rebuilding here is needed because the drops above leave no tables behind, and later
        // reads and inserts would fail against a missing table.
        onCreate(nativeDataBase)
    }

    override fun onDowngrade(nativeDataBase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A lower stored version takes the same drop-and-rebuild path, so a downgrade also clears
        // tokens, contacts and alert times.
        onUpgrade(nativeDataBase, oldVersion, newVersion)
    }

    /**
     * For Contact Panel Data
     **/
    fun addContactData(name: String, contact: Int, contactType: String) {
        val objContentValues = ContentValues()
        objContentValues.put("name", name)
        objContentValues.put("contact", contact)
        objContentValues.put("contactType", contactType)
        val db = this.writableDatabase
        db.insert(CONTACT_TABLE_NAME, null, objContentValues)
        db.close()
    }

    /**
     * Returns every contact row in the column order ID, name, contact, contactType. The caller
     * owns the cursor and must close it.
     */
    fun getContactData(): Cursor? {
        val db = this.writableDatabase
        return db.rawQuery("SELECT * FROM $CONTACT_TABLE_NAME", null)
    }

    fun getTokenData(): Cursor? {
        val db = this.writableDatabase
        return db.rawQuery("SELECT * FROM $TOKEN_TABLE_NAME", null)
    }

    /**
     * Each read of this property runs a new query, so two reads give two separate cursors that
     * each need closing.
     */
    val fallAlertTable: Cursor?
        get() {
            val db = this.writableDatabase
            return db.rawQuery("SELECT * FROM $FALL_ALERT_DISABLE_NOTIFICATION", null)
        }

    companion object {
        const val DATABASE_NAME: String = "AKEmergencyHelp.db"
        private val DATABASE_VERSION = 1
        val CONTACT_TABLE_NAME: String = "emergencycontact"
        val TOKEN_TABLE_NAME: String = "emergencylogintoken"
        val FALL_ALERT_DISABLE_NOTIFICATION: String = "fallalertnotification"
    }
}
