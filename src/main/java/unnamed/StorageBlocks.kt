/*
 * Reads and writes the keychain SharedPreferences through small wrappers. ReadStorageBlock returns
 * every entry, and StorageReadTask lets that read be passed as a suspend block. QueryWrapper runs
 * a QueryBlock against PrefsStorage.Store, as PrefsStorage.Backend.execute does on the IO
 * dispatcher. A QueryBlock writes its three keys in one commit and returns the entries that
 * result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

// The trailing completion/arity parameters below are those of the compiled lambdas these types
// stand for; they are accepted and not used.

/** Reads every entry of the storage. */
class ReadStorageBlock(private val storage: PrefsStorage, completion: Any?, arity: Int) {
    /**
     * Returns every stored key and value; an empty store gives an empty map.
     */
    fun read(): Map<*, *> = storage.store.prefs.all
}

/** Runs a [ReadStorageBlock] as the block of withContext. */
class StorageReadTask(
    private val block: ReadStorageBlock,
    completion: Any?,
    arity: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope is ignored, so the read runs on whatever dispatcher the caller chose.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = block.read()
}

/** Names one key of the store. */
class ValueRef(val key: String)

/** What a [QueryBlock] is told; it reads nothing from it. */
class QueryOptions

/** Writes name under [first], number under [second] (removed when null) and tag under [third]. */
class QueryBlock(
    private val first: ValueRef,
    options: QueryOptions,
    private val second: ValueRef,
    private val third: ValueRef,
    private val name: String,
    private val number: Int?,
    private val tag: String,
    completion: Any?,
) {
    /** Writes the values and returns the entries after the write. */
    fun run(store: PrefsStorage.Store): Map<*, *> {
        // All three changes go through one editor, so a single commit applies them together.
        val editor = store.prefs.edit().putString(first.key, name)
        // A null number removes the key instead of writing a value, so a later read finds no entry
        // under second.
        if (number == null) editor.remove(second.key) else editor.putInt(second.key, number)
        // commit writes synchronously, so the entries read on the next line already include this
        // write.
        editor.putString(third.key, tag).commit()
        return store.prefs.all
    }
}

/** Runs a [QueryBlock] against the store. */
class QueryWrapper(private val query: QueryBlock, completion: Any?, arity: Int) {
    /**
     * Returns whatever QueryBlock.run returns, unchanged.
     */
    fun run(store: PrefsStorage.Store): Map<*, *> = query.run(store)
}
