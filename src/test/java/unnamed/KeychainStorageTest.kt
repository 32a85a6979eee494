/*
 * Tests the keychain module's storage access and query coroutines on Robolectric preferences. One
 * test holds the module's mutex to show that access waits for it before listing stored keys.
 * Another swaps in storage that isn't PrefsStorage to show that access rejects and leaves the
 * mutex free. The last writes entries through the query coroutine and checks that access lists
 * only the keys that still hold values.
 */
package unnamed

import com.dorsalix.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.oblador.keychain.KeychainModule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeychainStorageTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh module.
     */
    private val module = KeychainModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

    private fun keys(promise: RecordingPromise) = (promise.value as WritableArray).toArrayList().toSet()

    @Test
    fun accessResolvesStoredKeysUnderMutex() = runBlocking<Unit> {
        (module.prefsStorage as PrefsStorage).store.prefs.edit().putString("k", "v").commit()
        val promise = RecordingPromise()
        module.mutex.lock()
        val job = launch { module.storageAccessCoroutine(promise) }
        // Gives the launched coroutine time to reach the lock, so the zero call count shows it is
        // blocked there.
        delay(300)
        assertEquals(0, promise.calls) // still waiting for the lock
        module.mutex.unlock()
        job.join()
        assertEquals(setOf("k"), keys(promise))
    }

    @Test
    fun accessRejectsOtherStorage() = runBlocking<Unit> {
        // Any storage object that isn't a PrefsStorage makes access reject.
        module.prefsStorage = Any()
        val promise = RecordingPromise()
        module.storageAccessCoroutine(promise)
        assertEquals("E_STORAGE_ACCESS_ERROR", promise.code)
        // The rejection must not leave the mutex held.
        assertFalse(module.mutex.isLocked)
    }

    @Test
    fun queryWritesEntriesThenAccessListsThem() = runBlocking<Unit> {
        val storage = module.prefsStorage as PrefsStorage
        val (a, b, c) = listOf("a", "b", "c").map(::ValueRef)
        assertEquals(mapOf("a" to "n", "b" to 5, "c" to "t"), storage.storageQueryCoroutine(a, QueryOptions(), b, c, "n", 5, "t"))
        // A null value for b leaves b out of the result, and the access check below shows it is
        // gone from storage too.
        assertEquals(mapOf("a" to "m", "c" to "u"), storage.storageQueryCoroutine(a, QueryOptions(), b, c, "m", null, "u"))
        val promise = RecordingPromise()
        module.storageAccessCoroutine(promise)
        assertEquals(setOf("a", "c"), keys(promise))
    }
}
