/*
 * Runs FetchUrlUseCase against a local MockWebServer that setUp points the SDK at, and checks two
 * things: a body comes back on success, and each failure maps to its ErrorCategory. The failures
 * are a 404, a 400 with a JSON message, an unparsable sync reply, a server that is already shut
 * down, and a read that times out. A third test pins which categories are not recoverable and how
 * LogLevel reads its wire names.
 */
package io.voodoo.ads.sdk

import io.voodoo.ads.sdk.domain.error.ApiException
import io.voodoo.ads.sdk.domain.error.SdkNotInitializedException
import io.voodoo.ads.sdk.domain.usecase.FetchUrlUseCase
import io.voodoo.ads.sdk.domain.usecase.SyncUseCase
import io.voodoo.ads.sdk.service.builder.RequestInfoBuilder
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.tracking.api.call.DownloadCall
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory.*
import io.voodoo.ads.sdk.tracking.api.logging.LogLevel
import io.voodoo.ads.sdk.tracking.api.result.AsyncResult
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FetchUrlUseCaseTest {
    private val server = MockWebServer()

    @Before fun setUp() = startSdk(server)
    @After fun tearDown() = server.shutdown()

    private fun fetch() = FetchUrlUseCase(ServiceContainer.getInstance().repository).fetchUrl(server.url("/f").toString())

    /**
     * The result is cast to Error and its exception to ApiException, so a Success or another
     * exception type fails with a ClassCastException rather than an assertion message.
     */
    private fun category(result: AsyncResult<*>) = ErrorCategory.fromError((result as AsyncResult.Error).exception as ApiException)

    @Test fun fetchesTheBody() {
        server.enqueue(MockResponse().setBody("asset"))
        assertEquals("asset", (fetch() as AsyncResult.Success).value!!.string())
    }

    @Test fun failuresMapToTheirCategories() {
        server.enqueue(MockResponse().setResponseCode(404))
        assertEquals(HTTP_ERROR, category(fetch()))
        // A 400 with a message body is expected to give WS_ERROR, unlike the bare 404 just above.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"message":"bad key"}"""))
        assertEquals(WS_ERROR, category(fetch()))
        // This incomplete JSON object is queued before the sync call, so SyncUseCase takes it as
        // its reply; the queue hands out responses in order whatever the path, and the result is
        // expected to be PARSE_ERROR.
        server.enqueue(MockResponse().setBody("{"))
        val context = ServiceContainer.getInstance().context
        val sync = SyncUseCase(ServiceContainer.getInstance().repository)
            .syncAd(RequestInfoBuilder.buildShortRequestInfo(context, SdkInstance.instance))
        assertEquals(PARSE_ERROR, category(sync))
        // A throwaway server gives a URL and is then shut down, so the fetch reaches a port
        // nothing listens on and should give NETWORK_ERROR.
        val closed = MockWebServer().run { url("/f").toString().also { shutdown() } }
        assertEquals(NETWORK_ERROR, category(FetchUrlUseCase(ServiceContainer.getInstance().repository).fetchUrl(closed)))
        // NO_RESPONSE keeps the connection open without ever replying.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        // The 200 ms read timeout ends that wait quickly instead of after OkHttp's default of ten
        // seconds, so DownloadCall reports TIMEOUT_ERROR.
        val client = OkHttpClient.Builder().readTimeout(200, TimeUnit.MILLISECONDS).build()
        assertEquals(TIMEOUT_ERROR, category(DownloadCall(server.url("/f").toString(), client).execute()))
    }

    @Test fun categoriesAndLevels() {
        assertEquals(NO_CONNECTION_ERROR, ErrorCategory.fromError(SdkNotInitializedException()))
        // values() keeps declaration order, so this pins both that these two are the only
        // non-recoverable categories and their order.
        assertEquals(listOf(NO_CONNECTION_ERROR, WS_ERROR), ErrorCategory.values().filter { !it.isRecoverable() })
        // An unknown wire name is not tried here; null and "none" both give NONE.
        assertEquals(listOf(LogLevel.ERROR, LogLevel.WARNING, LogLevel.NONE, LogLevel.NONE),
            listOf("error", "warning", "none", null).map { LogLevel.fromWireName(it) })
    }
}
