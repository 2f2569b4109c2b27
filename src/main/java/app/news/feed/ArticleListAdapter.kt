/*
 * Shows a list of articles as the delegate of a PagingAdapter. Each row inflates a binding, binds
 * the article converted with toEntity and forwards taps to onClick. While rows near the end are
 * bound, it calls loadMore at most once per submitted list. submitList replaces the items and
 * re-arms that trigger, so another page is only requested after the caller submits a new list.
 */
package app.news.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemArticleBinding
import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.data.db.toEntity
import app.paging.PagingAdapter

class ArticleListAdapter(
    private val onClick: (Article) -> Unit,
    private val loadMore: () -> Unit,
) : PagingAdapter.Delegate<Article, ArticleListAdapter.ArticleViewHolder> {

    /**
     * True only between a submitList and the first near-end bind. This keeps loadMore from firing
     * on every scroll.
     */
    private var more = false

    var items: List<Article> = emptyList()
        private set

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = ItemArticleBinding.inflate(inflater, parent, false)
        return ArticleViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(items[position])

        // Ask for the next page once when the list gets close to its end
        if (more && position > getItemCount() - 25) {
            // Cleared before loadMore so later binds do not request the same page again. For
            // example, with 40 items any position from 16 to 39 would pass the check.
            more = false
            loadMore()
        }
    }

    override fun submitList(items: List<Article>) {
        this.items = items
        // Re-arms paging. A fetch that submits nothing leaves this false, so requests stop.
        more = true
    }

    class ArticleViewHolder(
        private val binding: ItemArticleBinding,
        private val onClick: (Article) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(article: Article) {
            // The layout binds the entity form, but the click callback still gets the original
            // Article.
            binding.article = article.toEntity()
            binding.executePendingBindings()

            itemView.setOnClickListener {
                onClick(article)
            }
        }
    }
}
