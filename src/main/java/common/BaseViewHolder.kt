/*
 * An open, empty RecyclerView view holder for subclasses to extend.
 */
package common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
