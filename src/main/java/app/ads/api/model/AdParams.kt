package app.ads.api.model

/**
 * The splash ad's parameters: [Value.key] is the page URL, [Value.expiration] its end in seconds since the epoch.
 */
class AdParams(val value: Value?) {
    class Value(val key: String?, val expiration: Long?)
}
