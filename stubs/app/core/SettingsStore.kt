// Stands in for androidx.datastore (DataStoreImpl, its read/update blocks and messages, the preferences file format).
package app.core

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Properties
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileSource(@JvmField val file: File)

// The preferences: string keys and values.
class EmptyData(frozen: Boolean) : LinkedHashMap<String, String>()

object StreamReader {
    fun read(input: InputStream): Any? {
        val data = EmptyData(false)
        Properties().apply { load(input) }.forEach { (k, v) -> data[k as String] = v as String }
        return data
    }
}

object FileErrors {
    fun withParent(parent: String?, e: FileNotFoundException): Throwable =
        FileNotFoundException("${e.message} (parent directory: $parent)").apply { initCause(e) }
}

// DataStoreImpl: reads through CacheRefreshLambda and ValueCombiner; updates go one at a time through an
// actor that hands each to readCacheSource; updates still queued when the scope ends fail through kind 28.
class CacheSource(@JvmField val source: FileSource, private val scope: CoroutineScope) {
    val mutex = Mutex()
    private var load: Deferred<Any?>? = null
    private var version = 0
    private val updates = Channel<UpdateMessage>(Channel.UNLIMITED)

    init {
        scope.launch { for (m in updates) readCacheSource(this@CacheSource, m) }
        scope.coroutineContext.job.invokeOnCompletion { e ->
            updates.close(e)
            while (true) IconPreviewLambda(28).invoke(updates.tryReceive().getOrNull() ?: break, e)
        }
    }

    // The version ValueCombiner asks for is the count of writes.
    suspend fun data(): EmptyData = (suspendCoroutineUninterceptedOrReturn<Any?> {
        CacheRefreshLambda(this, false, ValueCombiner(this, CacheContinuation { _, _ -> version }, null), it).invokeSuspend(Unit)
    } as HashedValue).value as EmptyData

    suspend fun updateData(transform: suspend (EmptyData) -> EmptyData): EmptyData {
        val ack = CompletableResult()
        updates.trySend(UpdateMessage({ transform(it as EmptyData) }, ack, coroutineContext)).getOrThrow()
        return ack.deferred.await() as EmptyData
    }

    suspend fun reload(): Any? = readFileBytes(source).also { synchronized(this) { load = CompletableDeferred(it) } }

    @Synchronized
    fun pendingLoad(): Deferred<Any?> = load ?: scope.async { readFileBytes(source) }.also { load = it }

    // Written to a temp file and renamed, so a reader sees the old or the new file whole.
    fun write(data: EmptyData) {
        val file = source.file
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        FileOutputStream(tmp).use { out -> Properties().apply { putAll(data) }.store(out, null) }
        if (!tmp.renameTo(file)) throw FileNotFoundException("Unable to rename $tmp")
        synchronized(this) { load = CompletableDeferred(data); version++ }
    }
}

// Mode 0 reads the file again, mode 1 the current data.
class FetchBlock(val source: CacheSource, c: Any?, val mode: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? =
        if (mode == 0) source.reload() else source.pendingLoad().await()
}

// The coordinator's lock: taken (waiting) when forced, else tried; block is told whether it holds it.
class RefreshBlock(val force: Boolean, val source: CacheSource, val block: Function2<Any?, Any?, Any?>, c: Any?) :
    suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope): Any? {
        val locked = if (force) true.also { source.mutex.lock() } else source.mutex.tryLock()
        try {
            return (block as suspend (Boolean) -> Any?)(locked)
        } finally {
            if (locked) source.mutex.unlock()
        }
    }
}

class UpdateMessage(val transform: suspend (Any?) -> Any?, val ack: CompletableResult, val context: CoroutineContext)

// Transforms the data read afresh from the file under the lock and writes it when it changed.
class UpdateBlock(val source: CacheSource, val message: UpdateMessage, c: Any?, d: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = source.mutex.withLock {
        val current = suspendCoroutineUninterceptedOrReturn<Any?> { CacheFetchLambda(source, it, 2).invokeSuspend(Unit) }
        val next = message.transform(current)
        if (next != current) source.write(next as EmptyData)
        next
    }
}

class CompletedWithError(@JvmField val cause: Throwable, handled: Boolean)

class CompletableResult {
    @JvmField val deferred = CompletableDeferred<Any?>()

    fun complete(value: Any?): Boolean =
        if (value is CompletedWithError) deferred.completeExceptionally(value.cause) else deferred.complete(value)
}

class HashedValue(hash: Int, version: Int, @JvmField val value: Any?)
