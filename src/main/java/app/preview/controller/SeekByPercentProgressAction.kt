/*
 * Hands a seek-preview percent to the flow read as previewPercent.
 */
package app.preview.controller

class SeekByPercentProgressAction(
    private val viewModel: LiveControllerViewModel,
    private val progress: Int
) {
    suspend fun invoke() {
        viewModel.seekByPercentProgressRequests.emit(progress)
    }
}
