/*
 * Emits a seek value on the flow the player reads as seekOffsets.
 */
package app.preview.controller

class SeekToAction(
    private val viewModel: LiveControllerViewModel,
    private val position: Long
) {
    suspend fun invoke() {
        viewModel.seekToRequests.emit(position)
    }
}
