/*
 * Holds the dark-theme flag in a state flow backed by a preferences file. setDark updates the flow
 * at once and writes the file from an IO scope in the background.
 */
package app.core

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// The dark/light choice, kept in the settings store; read at start so the first screen already has it.
class ThemeSettings(context: Context) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val store = CacheSource(FileSource(File(context.filesDir, "settings.preferences_pb")), scope)
    /**
     * runBlocking holds the constructing thread until the stored data is read. A missing key, or
     * any value other than "true", means light.
     */
    private val state = MutableStateFlow(runBlocking { store.data() }[KEY] == "true")
    val dark: StateFlow<Boolean> = state

    fun setDark(on: Boolean): Job {
        // The flow is set before the write, so the UI switches while the write is still pending.
        // The returned Job lets callers wait for the write.
        state.value = on
        // Existing entries are copied into the fresh data first, so other keys survive the write.
        return scope.launch { store.updateData { EmptyData(false).apply { putAll(it); put(KEY, "$on") } } }
    }

    private companion object {
        const val KEY = "dark_theme"
    }
}
