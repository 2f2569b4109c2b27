/*
 * Forwards row count, holder creation and binding to one delegate, which also keeps the list;
 * submitList replaces that list and redraws every row. The adapter holds no items of its own.
 */
package app.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

/**
 * RecyclerView adapter that hands its rows to a [Delegate] holding the items.
 */
class PagingAdapter(
    conf: StateRestorationPolicy,
    listener: Delegate<*, *>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Delegate<T, VH : RecyclerView.ViewHolder> {
        fun getItemCount(): Int
        fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH
        fun onBindViewHolder(holder: VH, position: Int)
        fun submitList(items: List<T>)
    }

    /**
     * A header row showing a string resource.
     */
    class TextViewHolder(private val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: Int) {
            binding.mText.setText(text)
        }
    }

    /**
     * The delegate's real item and holder types are erased here, so lists and holders passed in
     * must match them or the delegate's own casts fail.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = listener as Delegate<Any?, RecyclerView.ViewHolder>

    init {
        stateRestorationPolicy = conf
    }

    fun submitList(items: List<*>) {
        delegate.submitList(items)
        // Runs after the delegate has its new items, so the full redraw reads them.
        notifyDataSetChanged()
    }

    override fun getItemCount() = delegate.getItemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegate.onCreateViewHolder(LayoutInflater.from(parent.context), parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegate.onBindViewHolder(holder, position)
}
