/*
 * Checks three small pieces. JsonPrimitiveSerializer accepts only primitive JSON, null included,
 * and reports JsonPrimitive as its serial name. SavedStateOwnerImpl saves its own registry's
 * providers into a Compose-style registry and reads them back through a new one.
 * UnderlineStrikeSpan sets the paint's underline and strike flags from its two arguments.
 */
package app.core

import android.os.Bundle
import android.text.TextPaint
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerializationAndStateTest {
    // A saveable-state registry as Compose keeps one: values restored by key, providers asked on save.
    private class Registry(private val restored: Map<*, *>) : SaveableStateRegistry {
        /**
         * Kept in registration order; performSave calls each provider at save time, not when it
         * registers.
         */
        val providers = LinkedHashMap<String, Action>()

        override fun registerProvider(key: String, provider: Action): SaveableStateRegistry.Entry {
            providers[key] = provider
            return object : SaveableStateRegistry.Entry {}
        }

        /**
         * Accepts any value, so nothing is filtered out of a save.
         */
        override fun canBeSaved(value: Any?) = true

        override fun performSave(): Map<*, *> = providers.mapValues { it.value.invoke() }

        override fun consumeRestored(key: String) = restored[key]
    }

    @Test
    fun jsonPrimitiveSerializerDecodesOnlyPrimitives() {
        assertEquals(JsonPrimitive(42), Json.decodeFromString(JsonPrimitiveSerializer.instance, "42"))
        assertEquals(JsonPrimitive("a"), Json.decodeFromString(JsonPrimitiveSerializer.instance, "\"a\""))
        // JsonNull counts as a primitive, so null decodes rather than failing.
        assertEquals(JsonNull, Json.decodeFromString(JsonPrimitiveSerializer.instance, "null"))
        val e = assertThrows(SerializationException::class.java) { Json.decodeFromString(JsonPrimitiveSerializer.instance, "[1]") }
        assertTrue(e.message!!.startsWith("Unexpected JSON element, expected JsonPrimitive, had class kotlinx.serialization.json.JsonArray"))
        assertEquals("kotlinx.serialization.json.JsonPrimitive", JsonPrimitiveSerializer.instance.descriptor.serialName)
    }

    @Test
    fun savedStateOwnerSavesItsRegistryIntoTheComposeRegistryAndRestoresIt() {
        val first = Registry(emptyMap<String, Any>())
        // The bundle provider runs only when first.performSave is called on the next line.
        SavedStateOwnerImpl(first).savedStateRegistry.impl.register("poem", Action { Bundle().apply { putInt("page", 3) } })
        // The saved map becomes the restored map of a fresh registry, as after a restart.
        val again = SavedStateOwnerImpl(Registry(first.performSave()))
        assertEquals(3, again.savedStateRegistry.impl.consume("poem")!!.getInt("page"))
        // lifecycle must hand back the same object on each read.
        assertSame(again.lifecycle, again.lifecycle)
    }

    @Test
    fun underlineStrikeSpanSetsBothDecorations() {
        val paint = TextPaint()
        UnderlineStrikeSpan(true, false).updateDrawState(paint)
        assertEquals(true to false, paint.isUnderlineText to paint.isStrikeThruText)
        // The second call sets underline back to false, so the span sets both flags rather than
        // only turning them on.
        UnderlineStrikeSpan(false, true).updateDrawState(paint)
        assertEquals(false to true, paint.isUnderlineText to paint.isStrikeThruText)
    }
}
