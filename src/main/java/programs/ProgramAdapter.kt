/*
 * Binds each catch-up programme to a menu row that shows its start time and title. Rows are diffed
 * with MenuDiffCallback, and a click passes the row's programme to onProgramClick.
 */
package programs

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.util.DateFormatter
import com.welbera.androidiptv.databinding.MenuItemBinding
import com.welbera.dataprovider.models.Program
import common.BaseViewHolder
import diff.MenuDiffCallback
import extensions.layoutInflater

/** Catch-up programme rows: start time and title; a click reports the programme. */
class ProgramAdapter : ListAdapter<Program, ProgramAdapter.ProgramViewHolder>(MenuDiffCallback()) {

    /**
     * Defaults to a no-op. It is read when a click happens, so a later assignment also applies to
     * rows that are already bound.
     */
    var onProgramClick: (Program) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProgramViewHolder(MenuItemBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val program = getItem(position)
        // A start of 20:30 with the title News gives "20:30  News". A null title leaves just the
        // time and the two spaces.
        holder.binding.title.text = "${DateFormatter.format(program.start, "HH:mm")}  ${program.title.orEmpty()}"
        // The listener is replaced on every bind, so a recycled row reports the programme it
        // currently shows.
        holder.binding.root.setOnClickListener { onProgramClick(program) }
    }

    class ProgramViewHolder(val binding: MenuItemBinding) : BaseViewHolder(binding.root)
}
