package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.oblador.keychain.KeychainModule
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Reads the stored entries while holding the module's mutex and resolves the promise with them.
 *
 * The promise is rejected with the code "E_STORAGE_ACCESS_ERROR" when reading fails.
 */
suspend fun KeychainModule.storageAccessCoroutine(
    promise: Promise,
) {
    // Calls on this module run one at a time; withLock releases the lock even when reading throws.
    mutex.withLock {
        try {
            // A storage of another type fails this cast and is rejected below.
            val storage = prefsStorage as PrefsStorage
            val readBlock = ReadStorageBlock(storage, null, 2)
            val entries = withContext(storage.store.context, StorageReadTask(readBlock, null, 3)) as Map<*, *>
            promise.resolve(Arguments.makeNativeArray(entries.keys.toList()))
        } catch (e: Throwable) {
            promise.reject("E_STORAGE_ACCESS_ERROR", e)
        }
    }
}
