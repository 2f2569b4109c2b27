/*
 * Shows a diffed list of categories, each row bound through data binding, and turns each checkbox
 * change into a callback carrying an updated copy of the category.
 */
package app.themes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryCheckBinding
import qualeza.agency.novine.data.db.CategoryEntity

/**
 * Categories with a checkbox each; a check change reports the category with its new state.
 */
class CategoriesAdapter(
    private val onChecked: (CategoryEntity) -> Unit
) : ListAdapter<CategoryEntity, CategoriesAdapter.CategoryViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(CategoryCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = holder.bind(getItem(position))

    inner class CategoryViewHolder(private val binding: CategoryCheckBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: CategoryEntity) {
            // Cleared before binding, so restoring a recycled box's checked state reports nothing.
            binding.mCheckBox.setOnCheckedChangeListener(null)
            binding.setCategory(category)
            binding.executePendingBindings()
            // The list item itself is not changed; the row updates only when a new list is
            // submitted.
            binding.mCheckBox.setOnCheckedChangeListener { _, checked ->
                onChecked(category.copy(isSubscribed = checked))
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<CategoryEntity>() {
        /**
         * Rows are matched by name, so a subscription change redraws the same row instead of a new
         * one.
         */
        override fun areItemsTheSame(oldItem: CategoryEntity, newItem: CategoryEntity) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: CategoryEntity, newItem: CategoryEntity) = oldItem == newItem
    }
}
