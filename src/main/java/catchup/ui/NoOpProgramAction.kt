/*
 * Do-nothing default for program selection callbacks, ignoring both arguments.
 */
package catchup.ui

import com.welbera.dataprovider.models.Program

internal val NoOpProgramAction: (CatchupDialog, Program) -> Unit = { _, _ -> }
