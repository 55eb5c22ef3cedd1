/*
 * Fetches the recording for program p's id; a null p returns null.
 */
package app.guide

import com.welbera.dataprovider.models.Program

suspend fun GuideViewModel.loadRecordingCoroutine(p: Program?): Any? {
    return recordingRepository.get(p?.id ?: return null)
}
