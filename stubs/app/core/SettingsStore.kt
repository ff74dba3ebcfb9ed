// Stands in for androidx.datastore (DataStoreImpl, its read/update blocks and messages, the preferences file format).
package app.core

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Properties
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileSource(@JvmField val file: File)

// The preferences: string keys and values; emptyPreferences() when built frozen.
class EmptyData(@JvmField val frozen: Boolean) : LinkedHashMap<String, String>()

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

class CacheSource(@JvmField val source: FileSource) {
    val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var load: Deferred<Any?>? = null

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
        synchronized(this) { load = CompletableDeferred(data) }
    }
}

// Mode 0 reads the file again, mode 1 the current data.
class FetchBlock(val source: CacheSource, c: Any?, val mode: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? =
        if (mode == 0) source.reload() else source.pendingLoad().await()
}

class RefreshBlock(val force: Boolean, val source: CacheSource, val block: Function2<Any?, Any?, Any?>, c: Any?) :
    suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope): Any? =
        (block as suspend (Any?) -> Any?)(if (force) source.reload() else source.pendingLoad().await())
}

class UpdateMessage(val transform: suspend (Any?) -> Any?, val ack: CompletableResult, val context: CoroutineContext)

// Transforms the current data under the lock and writes it when it changed.
class UpdateBlock(val source: CacheSource, val message: UpdateMessage, c: Any?, d: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = source.mutex.withLock {
        val current = source.pendingLoad().await()
        val next = message.transform(current)
        if (next != current) source.write(next as EmptyData)
        next
    }
}

class CompletedWithError(@JvmField val cause: Throwable, @JvmField val handled: Boolean)

class CompletableResult {
    @JvmField val deferred = CompletableDeferred<Any?>()

    fun complete(value: Any?): Boolean =
        if (value is CompletedWithError) deferred.completeExceptionally(value.cause) else deferred.complete(value)
}

class HashedValue(@JvmField val hash: Int, @JvmField val version: Int, @JvmField val value: Any?)
