/*
 * Persists pending trackers in the SQLite table PT, one row per tracker holding an id, a payload,
 * a class name, an expiration and the HTTP method name. store puts the URL of GET trackers, or the
 * POST body otherwise, into the single data column. listAll reverses this by letting requestType
 * decide which constructor slot receives data. store does not write the tracker's id, and remove
 * deletes the row whose _ID equals the tracker's id. Every method logs and swallows exceptions.
 */
package io.voodoo.ads.sdk.tracking.api

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.logging.Logger

/**
 * Implementation for the [LocalApiService] to store the pending trackers into the local storage.
 *
 * @param db a valid instance of [SQLiteDatabase]
 * @constructor initialize the local api service
 */
class DatabaseTrackerApiService(private val db: SQLiteDatabase) : LocalApiService {

    companion object {
        /**
         * Reads look up each column by name with getColumnIndexOrThrow, so the order here does not
         * affect how rows are decoded.
         */
        private val COLUMNS =
            arrayOf(
                BaseColumns._ID,
                "data",
                "class",
                "expiration",
                "requestType",
            )
    }

    override fun listAll(): List<PendingTracker> {
        val trackers = mutableListOf<PendingTracker>()
        var cursor: Cursor? = null

        try {
            cursor =
                db.query(
                    "PT",
                    COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    "expiration ASC",
                )
            // Rows arrive in ascending expiration order. A missing column or any read error ends
            // the loop and is logged, and the trackers built so far are still returned.
            while (cursor.moveToNext()) {
                val requestType =
                    HttpMethod.fromName(
                        cursor.getString(
                            cursor.getColumnIndexOrThrow("requestType"),
                        ),
                    )
                val data =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "data",
                        ),
                    )

                // The second argument gets data only for GET and the third only for POST. Any
                // other method passes null to both. For example, a GET row with a URL in data puts
                // the URL second and null third.
                val dataItem =
                    PendingTracker(
                        cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)),
                        if (requestType == HttpMethod.GET) data else null,
                        if (requestType == HttpMethod.POST) data else null,
                        cursor.getString(
                            cursor.getColumnIndexOrThrow("class"),
                        ),
                        cursor.getLong(
                            cursor.getColumnIndexOrThrow(
                                "expiration",
                            ),
                        ),
                        requestType,
                    )

                trackers.add(dataItem)
            }
        } catch (exc: Exception) {
            Logger.error("DatabaseTrackerApiService", exc)
        } finally {
            // Runs even when the query or a read throws. cursor is still null if the query itself
            // failed.
            cursor?.close()
        }

        return trackers
    }

    override fun store(pendingTracker: PendingTracker) {
        try {
            val storeValue =
                ContentValues().apply {
                    put(
                        "data",
                        if (pendingTracker.httpMethod == HttpMethod.GET) {
                            pendingTracker.url
                        } else {
                            pendingTracker.postBody
                        },
                    )
                    put("class", pendingTracker.className)
                    put(
                        "expiration",
                        pendingTracker.expiration,
                    )
                    // The enum name is stored so listAll can map it back through
                    // HttpMethod.fromName.
                    put(
                        "requestType",
                        pendingTracker.httpMethod.name,
                    )
                }

            db.insert("PT", null, storeValue)
        } catch (exc: Exception) {
            Logger.error("DatabaseTrackerApiService", exc)
        }
    }

    override fun remove(pendingTracker: PendingTracker) {
        try {
            // The id is bound as a selection argument instead of being concatenated into the SQL.
            db.delete(
                "PT",
                BaseColumns._ID + " = ?",
                arrayOf(pendingTracker.id.toString()),
            )
        } catch (exc: Exception) {
            Logger.error("DatabaseTrackerApiService", exc)
        }
    }
}
