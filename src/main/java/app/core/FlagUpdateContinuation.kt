/*
 * Suspend helpers that sync a host's primary control or flush its secondary one.
 */
package app.core

internal suspend fun updateFlagA(host: ControlHost) {
    val controls = host.controls
    controls.primary.sync()
}

internal suspend fun updateFlagB(host: ControlHost) {
    val controls = host.controls
    controls.secondary.flush()
}
