package unnamed

// Runs the query block through the storage backend and returns its result.
suspend fun PrefsStorage.storageQueryCoroutine(
    first: ValueRef,
    options: QueryOptions,
    second: ValueRef,
    third: ValueRef,
    name: String,
    number: Int?,
    tag: String,
): Any? {
    val query = QueryBlock(first, options, second, third, name, number, tag, null)
    // The result comes back unchecked as Any?, so the caller must cast it.
    return backend.execute(QueryWrapper(query, null, 1))
}
