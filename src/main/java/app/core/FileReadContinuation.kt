/*
 * Two suspend helpers. readCacheSource runs an UpdateBlock in the message's context combined with
 * the caller's, then completes the message's ack with either the result or a CompletedWithError.
 * readFileBytes reads a file through StreamReader and returns EmptyData(true) when the file does
 * not exist.
 */
package app.core

import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

internal suspend fun readCacheSource(source: CacheSource, message: UpdateMessage): Boolean {
    val ack = message.ack
    val result = try {
        // Catching Throwable means that cancellation inside the block also ends in
        // CompletedWithError instead of propagating to the caller.
        Result.success(withContext(message.context + coroutineContext, UpdateBlock(source, message, null, null)))
    } catch (t: Throwable) {
        Result.failure(t)
    }
    val error = result.exceptionOrNull()
    return if (error == null) ack.complete(result.getOrThrow())
    else {
        ack.complete(CompletedWithError(error, false))
    }
}

internal suspend fun readFileBytes(source: FileSource): Any? {
    try {
        return FileInputStream(source.file).use { StreamReader.read(it) }
    } catch (missing: FileNotFoundException) {
        if (!source.file.exists()) {
            return EmptyData(true)
        }
        // The file exists, so read it again and report the real failure.
        try {
            return FileInputStream(source.file).use { StreamReader.read(it) }
        } catch (e: Exception) {
            // If the retry fails with FileNotFoundException again, that exception is passed to
            // FileErrors.withParent with the parent directory; any other exception is rethrown
            // unchanged.
            throw if (e is FileNotFoundException) FileErrors.withParent(source.file.parent, e) else e
        }
    }
}
