package app.ads

private class AdLoadLambda(
    private val owner: AdLoader,
    private val key: String
) {
    suspend operator fun invoke() = owner.reporter.report(key)
}
