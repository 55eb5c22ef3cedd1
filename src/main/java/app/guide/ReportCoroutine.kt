/*
 * Submits a "Live" Report built from name, id and note.
 */
package app.guide

import com.welbera.dataprovider.models.Report

suspend fun GuideViewModel.reportCoroutine(
    id: Int, name: String, note: String
) = reportRepository.submit(
    Report(name, id, "Live", note)
)
