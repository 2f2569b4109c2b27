/*
 * Flattens the groups into one row list built once at construction, picks a title or switch layout
 * per row by its type, and binds each switch so that toggling it updates that source in place and
 * reports it.
 */
package app.sources

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding
import app.ui.binding.SwitchBinding

/**
 * Each group's title row followed by a switch row per source; a toggle reports the source with its
 * new state.
 */
class SourcesAdapter(
    groups: List<SourceGroup>,
    private val onChecked: (SourceItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each title precedes its sources: groups of two and one sources give five rows, with titles
     * at 0 and 3.
     */
    private val rows: List<Any> = groups.flatMap { listOf(it.title) + it.sources }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderViewHolder(ImageTextBinding.inflate(inflater, parent, false))
        else SourceViewHolder(SwitchBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.binding.mText.text = rows[position] as String
            is SourceViewHolder -> holder.bind(rows[position] as SourceItem)
        }
    }

    class HeaderViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SourceViewHolder(private val binding: SwitchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(source: SourceItem) {
            // Removed first so that setting the recycled switch's checked state doesn't report the
            // previously bound source.
            binding.mSwitch.setOnCheckedChangeListener(null)
            binding.setItem(source)
            binding.executePendingBindings()
            // The new listener changes the bound item itself before calling back.
            binding.mSwitch.setOnCheckedChangeListener { _, checked ->
                source.enabled = checked
                onChecked(source)
            }
        }
    }
}
