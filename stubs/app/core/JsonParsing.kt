// Stands in for kotlinx.serialization.json.Json (parser, configuration, content accessors) as FileListCache calls it.
package app.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// Fields in JsonConfiguration order: encodeDefaults, ignoreUnknownKeys, isLenient, allowStructuredMapKeys.
class HttpConfig(val connectTimeoutMs: Boolean, val ignoreUnknownKeys: Boolean, val isLenient: Boolean, val followRedirects: Boolean)

object AppConfig {
    object Default {
        val configuration = Json.configuration.run { HttpConfig(encodeDefaults, ignoreUnknownKeys, isLenient, allowStructuredMapKeys) }
    }
}

class HttpClient(c: HttpConfig) {
    private val json = Json {
        encodeDefaults = c.connectTimeoutMs
        ignoreUnknownKeys = c.ignoreUnknownKeys
        isLenient = c.isLenient
        allowStructuredMapKeys = c.followRedirects
    }

    fun parse(text: String): JsonElement = json.parseToJsonElement(text)
}

object JsonElements {
    fun contentOrNull(p: JsonPrimitive): String? = p.contentOrNull
}

val JsonArray.content: List<JsonElement> get() = this
val JsonObject.content: Map<String, JsonElement> get() = this
