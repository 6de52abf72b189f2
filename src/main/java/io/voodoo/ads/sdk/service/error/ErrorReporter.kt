/*
 * Logs an exception locally and, when the synced level admits it, sends it as a log event with
 * app, SDK, device and optional campaign details. The category defaults from the exception when it
 * is an ApiException, else unknown. Sending runs on an IO coroutine, so propagate returns at once.
 * SdkInstance.init must run first, and ServiceContainer.init too once an event passes the level
 * check.
 */
package io.voodoo.ads.sdk.service.error

import android.os.Build
import io.voodoo.ads.sdk.domain.error.ApiException
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.usecase.LogEventUseCase
import io.voodoo.ads.sdk.logging.Logger
import io.voodoo.ads.sdk.service.context.appName
import io.voodoo.ads.sdk.service.context.appVersion
import io.voodoo.ads.sdk.service.context.getConnectivity
import io.voodoo.ads.sdk.service.context.locale
import io.voodoo.ads.sdk.service.context.orientationString
import io.voodoo.ads.sdk.service.core.SdkInstance
import io.voodoo.ads.sdk.service.di.ServiceContainer
import io.voodoo.ads.sdk.tracking.api.call.gson
import io.voodoo.ads.sdk.tracking.api.logging.ErrorCategory
import io.voodoo.ads.sdk.tracking.api.logging.LogEventRequestBody
import io.voodoo.ads.sdk.tracking.api.logging.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends errors to the ad server as log events. A recoverable category is a warning, the others
 * errors; an event goes out only when the level the sync answered takes it (none before a sync).
 */
class ErrorReporter private constructor() {

    /**
     * A SupervisorJob keeps one failed send from cancelling the scope, so later reports still go
     * out.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun propagate(
        e: Exception,
        category: ErrorCategory = (e as? ApiException)?.let { ErrorCategory.fromError(it) } ?: ErrorCategory.UNKNOWN_ERROR,
        ad: Campaign? = null
    ) {
        val sdk = SdkInstance.instance
        Logger.error("ErrorReporter", e, sdk.isDebug)
        val level = if (category.isRecoverable()) LogLevel.WARNING else LogLevel.ERROR
        // An event is dropped when its level number exceeds the synced level's number; without a
        // sync answer, fromWireName receives null.
        if (level.level > LogLevel.fromWireName(sdk.sessionState.syncData?.logLevel).level) return
        val context = ServiceContainer.getInstance().context
        // The message falls back to the ApiException's response when the exception has none; the
        // campaign goes as its Gson JSON.
        val body = LogEventRequestBody(
            level.id,
            "android",
            category.name,
            System.currentTimeMillis(),
            e.message ?: (e as? ApiException)?.response,
            e.stackTraceToString(),
            context.appName,
            context.appVersion ?: "unknown",
            sdk.gameCode,
            sdk.sdkVersion,
            ad?.let { gson.toJson(it) },
            sdk.sessionState.advertisingInfo?.deviceUuid,
            Build.VERSION.SDK_INT.toString(),
            context.locale.toString(),
            context.getConnectivity(),
            Build.MODEL,
            context.orientationString
        )
        // The use case is built per report from the container's current repository, so a re-init
        // is picked up.
        val logEventUseCase = LogEventUseCase(ServiceContainer.getInstance().logEventRepository)
        scope.launch { logEventUseCase.sendLogEvent(body) }
    }

    companion object {
        /**
         * Created eagerly with the companion; every caller shares this one scope.
         */
        private val instance = ErrorReporter()

        fun getInstance() = instance
    }
}
