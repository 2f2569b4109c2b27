/*
 * Feeds article thumbnails to a RecyclerView. setItems replaces the whole list and forces a full
 * rebind. Each holder binds its article through data binding and reports a tap as the position it
 * was bound with, passed to the optional listener.
 */
package app.articles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ArticleThumbnailBinding
import qualeza.agency.novine.data.db.ArticleEntity

class StoriesAdapter(private val clickListener: ((Int) -> Unit)?) : RecyclerView.Adapter<StoriesAdapter.StoryViewHolder>() {

    private var items: List<ArticleEntity> = emptyList()

    fun setItems(value: List<ArticleEntity>) {
        items = value
        // No diff is computed, so every visible item is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val itemView = ArticleThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryViewHolder(itemView, clickListener)
    }


    class StoryViewHolder(
            private val binding: ArticleThumbnailBinding,
            private val clickListener: ((Int) -> Unit)?) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(storyItem: ArticleEntity, position: Int) {
            binding.article = storyItem
            // Applies the new article at once, so a recycled view does not briefly show its
            // previous article.
            binding.executePendingBindings()

            binding.root.setOnClickListener {
                // With a null listener, taps do nothing.
                clickListener?.invoke(position)
            }
        }

    }

}
