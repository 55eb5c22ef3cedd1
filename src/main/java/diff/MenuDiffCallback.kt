package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Compares items by equality; the lists carry no common id. */
class MenuDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
