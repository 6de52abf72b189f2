/*
 * Robolectric tests of a service's lifecycle. Running normally, it hands out a binder that lives
 * until destroy, answers START_NOT_STICKY and does not stop itself. With "safedk.disabled" naming
 * com.mintegral.msdk, it stops itself during create and answers a null binder and 0.
 */
package com.mintegral.msdk.shell

import android.app.Service
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MTGServiceTest {
    @After
    fun clearSetting() {
        System.clearProperty("safedk.disabled")
    }

    @Test
    fun lifecycleGoesToThePluginFramework() {
        val controller = Robolectric.buildService(MTGService::class.java).create()
        val service = controller.get()
        // The !! fails the test if onBind answers null.
        val binder = service.onBind(Intent())!!
        assertTrue(binder.isBinderAlive)
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(Intent(), 0, 1))
        controller.destroy()
        // Destroying the service is expected to kill the binder it handed out.
        assertFalse(binder.isBinderAlive)
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun switchedOffItStopsItselfAndAnswersEmpty() {
        System.setProperty("safedk.disabled", "com.mintegral.msdk")
        val service = Robolectric.buildService(MTGService::class.java).create().get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(service.onBind(Intent()))
        assertEquals(0, service.onStartCommand(Intent(), 0, 1))
    }
}
