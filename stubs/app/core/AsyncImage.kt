// Stands in for Coil's SubcomposeAsyncImage: AsyncImagePainter with its state flow, the scope and the size resolver.
package app.core

import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

// Loads its request through ImageFetcher (kind 3 fetches, kind 2 decodes) and publishes each state.
class ImagePainter(private val request: Any?) {
    @JvmField val stateFlow = MutableStateFlow<Any>(EmptyState.INSTANCE)

    suspend fun load() {
        val r = request as ImageRequest? ?: return run { stateFlow.value = EmptyState.INSTANCE }
        stateFlow.value = LoadingState.INSTANCE
        stateFlow.value = try {
            withContext(Dispatchers.IO) {
                val fetched = ImageFetcher(r, null, 3).invoke(this, null) as ImageResult? ?: error("Image not fetched")
                val bitmap = ImageFetcher(FetchState(fetched, r.options), null, 2).invoke(this, null) as Bitmap? ?: error("Not an image")
                SuccessState(SuccessResult(bitmap, fetched.dataSource))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorState()
        }
    }
}

class PainterLoad(private val painter: ImagePainter) : CacheContinuation {
    override fun invoke(scope: Any?, cont: Any?): Any? = suspendWith(cont) { painter.load() }
}

interface ImageSizer

class ConstraintSizer : ImageSizer {
    @JvmField var constraints = 0L
    fun applyConstraints(c: Long) { constraints = c }
}

class ConstrainedScope(@JvmField val constraints: Long)

class ImageSlotScope(scope: ConstrainedScope, @JvmField val painter: ImagePainter, @JvmField val contentDescription: String?)

object AsyncImages {
    // The painter is remembered per request and loads while in composition; content runs in a box with
    // open constraints (no measure pass feeds real ones yet).
    @JvmStatic
    fun subcomposeAsyncImage(request: Any?, description: String?, content: ComposeContentFunction, c: UiComposer) {
        val painter = remember(c, request) { ImagePainter(request) }
        Effects.launchedEffect(painter, PainterLoad(painter), c)
        val box = ComposeEffectTask(ConstraintSizer(), content, painter, description, 3)
        Nodes.emit(c, EmptyModifier.INSTANCE) { box.invoke(ConstrainedScope(Constraints.of(0, 0xFFFF, 0, 0xFFFF)), c, 0) }
    }
}
