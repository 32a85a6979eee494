/*
 * Opens the private "keychain" SharedPreferences file and runs storage queries against it on the
 * IO dispatcher, so disk access stays off the caller's thread.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The keychain's storage over the app's SharedPreferences. */
class PrefsStorage(context: Context) {
    val store = Store(context.getSharedPreferences("keychain", Context.MODE_PRIVATE))
    val backend = Backend()

    /** The preferences that hold the entries, and the context their reads and writes run in. */
    class Store(val prefs: SharedPreferences) {
        val context: CoroutineContext = Dispatchers.IO
    }

    /** Runs queries against the store, in the store's context. */
    inner class Backend {
        /**
         * withContext suspends the caller until wrapper.run returns on Dispatchers.IO, then hands
         * back its result.
         */
        suspend fun execute(wrapper: QueryWrapper): Any? = withContext(store.context) { wrapper.run(store) }
    }
}
