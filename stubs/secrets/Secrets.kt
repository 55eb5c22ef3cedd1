// Stand-in for the native store of the release's keys, which are kept out of the source tree:
// this build holds none and answers with the same placeholder as the manifest.
package secrets

object Secrets {
    @JvmStatic
    fun getApiKey(): String = "ffffffffffffffffffffffffffffffff"
}
