package io.voodoo.ads.sdk.service.context

import okhttp3.HttpUrl
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Signs a URL with a key: HMAC-SHA256 of the whole URL, in lower-case hex. */
object SignatureGenerator {
    fun sign(url: HttpUrl, key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal(url.toString().toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
