/*
 * Runs the two PendingTracker stores through the same store, listAll and remove calls:
 * DatabaseTrackerApiService over the PT table that TrackerDatabase creates, and
 * CacheTrackerApiService over an LruCache. Both are expected to list rows by ascending expiration.
 * The SQLite store numbers ids from 1 in insert order and must close each cursor it opens, even
 * when a row cannot be read back.
 */
package io.voodoo.ads.sdk

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.util.LruCache
import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.tracking.api.CacheTrackerApiService
import io.voodoo.ads.sdk.tracking.api.DatabaseTrackerApiService
import io.voodoo.ads.sdk.tracking.api.TrackerDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackerStoreTest {
    private val get = PendingTracker(url = "http://t/1", className = "A", expiration = 30, httpMethod = HttpMethod.GET)
    private val post = PendingTracker(postBody = "{}", className = "B", expiration = 10, httpMethod = HttpMethod.POST)

    @Test fun sqliteRoundTripOfGetAndPostRows() {
        val store = DatabaseTrackerApiService(TrackerDatabase(RuntimeEnvironment.getApplication()).writableDatabase)
        store.store(get)
        store.store(post)
        val rows = store.listAll()
        // The POST row has expiration 10 and the GET row 30, so POST lists first although it was
        // stored second; GET, stored first, gets id 1.
        assertEquals(listOf(post.copy(id = 2), get.copy(id = 1)), rows)
        store.remove(rows[0])
        assertEquals(listOf("A"), store.listAll().map { it.className })
    }

    @Test fun listAllClosesItsCursorAlsoWhenARowFails() {
        val cursors = mutableListOf<Cursor>()
        // The cursor factory records every cursor this database opens so the test can later check
        // that each was closed.
        val db = SQLiteDatabase.openOrCreateDatabase(File(RuntimeEnvironment.getApplication().cacheDir, "pt.db")) { _, driver, table, query ->
            SQLiteCursor(driver, table, query).also { cursors += it }
        }
        // onCreate is called directly to create the PT table in this separately opened file.
        TrackerDatabase(RuntimeEnvironment.getApplication()).onCreate(db)
        val store = DatabaseTrackerApiService(db)
        store.store(get)
        store.listAll()
        // This raw row has requestType 'X' and neither url nor body; listAll is expected to leave
        // it out and still return the good row.
        db.execSQL("INSERT INTO PT (class, expiration, requestType) VALUES ('C', 40, 'X')")
        assertEquals(listOf(get.copy(id = 1)), store.listAll())
        // Two listAll calls made two cursors, and both must be closed, including the one whose
        // read hit the bad row.
        assertEquals(listOf(true, true), cursors.map { it.isClosed })
    }

    @Test fun memoryStoreOrdersByExpirationAndEvicts() {
        // With room for two entries, the third store pushes out the least recently used one, the
        // GET row.
        val store = CacheTrackerApiService(LruCache(2))
        val late = get.copy(id = 99, expiration = 50)
        listOf(get, post, late).forEach { store.store(it) }
        // The POST row (expiration 10) lists before late (expiration 50).
        assertEquals(listOf(post, late), store.listAll())
        store.remove(post)
        assertEquals(listOf(late), store.listAll())
    }
}
