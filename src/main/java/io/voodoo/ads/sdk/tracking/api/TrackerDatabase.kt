/*
 * Opens the SQLite file for pending trackers at schema version 1.
 */
package io.voodoo.ads.sdk.tracking.api

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

/** The pending trackers' database: table PT as [DatabaseTrackerApiService] reads and writes it. */
class TrackerDatabase(context: Context) : SQLiteOpenHelper(context, "va_trackers.db", null, 1) {

    /**
     * Runs only when the database file does not exist yet; the id column auto-increments.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE PT (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data TEXT, class TEXT, expiration INTEGER, requestType TEXT)"
        )
    }

    /**
     * The empty body leaves an existing table as it is when the version number rises.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
