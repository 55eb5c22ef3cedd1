/*
 * Hands one percent seek to the view model's seekPercent flow.
 */
package app.preview.controller

class SeekByPercentAction(
    private val viewModel: LiveControllerViewModel,
    private val percent: Int
) {
    suspend fun invoke() {
        viewModel.seekByPercentRequests.emit(percent)
    }
}
