/*
 * Shows a feed that mixes articles, native ads and a single stories row, all kept in one
 * SortedList. The list is ordered newest first, with the stories list pinned at the top. The
 * SortedList callback turns every insert, removal, move and change into the adapter's notify
 * calls, so the public methods only edit itemList. Binding also drives loading: after every fifth
 * article it asks for an ad through loadAd, which may come back through addAd, and near the end of
 * the feed it calls onEnd. Ads are destroyed whenever removeAds, clear or removeItem takes them
 * out.
 */
package app.articles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.binding.logEvent
import app.res.LayoutIds
import app.ui.binding.ItemArticleBinding
import app.ui.binding.ItemNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.LinkedList
import qualeza.agency.novine.data.db.ArticleEntity

class ArticleFeedAdapter(
    private val onArticleClick: (ArticleEntity) -> Unit,
    private val onArticleDelete: (ArticleEntity) -> Unit,
    private val onStoryClick: ((Int) -> Unit)?,
    private val loadAd: (position: Int) -> Unit,
    private val onEnd: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sorting and identity rules for itemList; the notify calls keep the RecyclerView in step with
     * every SortedList change.
     */
    private val diffCallback: SortedList.Callback<Any> = object : SortedList.Callback<Any>() {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)

        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

        override fun onChanged(position: Int, count: Int) {
            notifyItemRangeChanged(position, count)
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem ==
                newItem

        override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
            //The stories list is never the same item as another one
            if (item1 is List<*>) return false
            // Articles count as the same entry when their url matches; ads only when they are
            // equal objects.
            return if (item1 is ArticleEntity) item2 is ArticleEntity && item1.url == item2.url
            else item1 is TimedNativeAd && item2 is TimedNativeAd && item1 == item2
        }

        override fun compare(o1: Any, o2: Any): Int {
            //Stories should always be in first position
            if (o1 is List<*>) return -1
            if (o2 is List<*>) return 1
            // Negated so newer items come first: for published 2000 against 1000, compareTo gives
            // 1, which becomes -1, so 2000 sorts above.
            return -o1.publishedOf().compareTo(o2.publishedOf())
        }

        // Articles without a publish time and items of any other type get 0 and so sort after
        // everything timed.
        private fun Any.publishedOf() = when (this) {
            is ArticleEntity -> published ?: 0L
            is TimedNativeAd -> time
            else -> 0L
        }
    }

    private val itemList by lazy { SortedList(Any::class.java, diffCallback) }

    /**
     * Starts false, so onEnd cannot fire until setArticles has supplied a first page.
     */
    private var canLoadMore = false
    /**
     * adCount counts ads added since the last removeAds, and batchCount counts ad requests made in
     * that time; onBindViewHolder uses both to find article-only positions.
     */
    private var adCount = 0
    private var batchCount = 0

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Detaching the inner adapter here means bindStories builds a fresh StoriesAdapter the
        // next time this holder is bound.
        if (holder is StoriesViewHolder) (holder.itemView as RecyclerView).adapter = null
    }

    @Synchronized
    fun addAd(nativeAd: NativeAd, position: Int) {
        // A position past the end, or one that no longer holds an article, is ignored.
        if (position >= itemList.size()) {
            return
        }
        val article = itemList.get(position) as? ArticleEntity ?: return
        // The ad gets a time one higher than the article's, so it sorts directly above that
        // article: an article published at 1000 gets an ad at 1001.
        itemList.add(TimedNativeAd(nativeAd, (article.published ?: 0L) + 1))
        adCount++
    }

    fun setArticles(articles: List<ArticleEntity>) {
        // Batching merges many inserts into combined notifications rather than one per article.
        itemList.withUpdate {
            for (article in articles) add(article)
        }
        // Turns loading back on, so the next bind near the end can ask for another page.
        canLoadMore = true
    }

    fun clear() {
        removeAds()
        itemList.clear()
    }

    fun removeAds() {
        itemList.withUpdate {
            val adPositions = LinkedList<Int>()
            for (i in 0 until size()) {
                val item = get(i)
                if (item is TimedNativeAd) {
                    item.nativeAd.destroy()
                    adPositions += i
                }
            }
            //Remove from the end so that earlier removals don't shift the remaining positions
            for (position in adPositions.descendingIterator()) removeItemAt(position)
        }

        // Resetting the counters makes the first ad request happen at position 5 again.
        batchCount = 0
        adCount = 0
    }

    fun removeItem(item: Any) {
        if (item is TimedNativeAd) item.nativeAd.destroy()
        // SortedList finds the item through compare, so it must still have the publish time it was
        // added with.
        itemList.remove(item)
    }

    fun setStories(stories: List<ArticleEntity>) {
        itemList.withUpdate {
            //Stories are kept as a single list item at the top
            if (itemCount > 0 && get(0) is List<*>) {
                // An existing stories row is updated even with an empty list, but an empty list
                // never creates a row.
                updateItemAt(0, stories)
            } else if (stories.isNotEmpty()) add(stories)
        }
    }

    override fun getItemCount() = itemList.size()

    /**
     * These view type numbers must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (itemList.get(position)) {
        is ArticleEntity -> 0
        is TimedNativeAd -> 1
        is List<*> -> 2
        else -> throw Exception("Unknown item")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleViewHolder) holder.bind(itemList.get(position) as ArticleEntity)
        else if (holder is AdViewHolder) holder.bind((itemList.get(position) as TimedNativeAd).nativeAd)
        else if (holder is StoriesViewHolder) holder.bindStories(itemList.get(position) as List<ArticleEntity>)

        // Position 0 is left out, which can be the stories row.
        if (position != 0) {
            //Request another ad after each batch of 5 articles
            if (position - adCount == (batchCount + 1) * 5) {
                // With no ads added, the first request fires at position 5 (5 - 0 == 1 * 5). If
                // one ad is then added, the next request fires at position 11 (11 - 1 == 2 * 5).
                batchCount++
                loadAd(position)
            }
        }

        // With 100 items, binding any position from 71 upward triggers this.
        if (position > itemCount - 30 && canLoadMore) {
            //Ask for more only once until new articles are set
            canLoadMore = false
            onEnd?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ArticleViewHolder(
                ItemArticleBinding.inflate(inflater, parent, false),
                onArticleClick,
                onArticleDelete
            )
            1 -> AdViewHolder(ItemNativeAdBinding.inflate(inflater, parent, false))
            2 -> StoriesViewHolder(inflater.inflate(LayoutIds.storiesList, parent, false), onStoryClick)
            else -> throw Exception("Unknown view type")
        }
    }

    class ArticleViewHolder(
        private val binding: ItemArticleBinding,
        private val onClick: (article: ArticleEntity) -> Unit,
        private val onDelete: (article: ArticleEntity) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(article: ArticleEntity?) {
            binding.setArticle(article)
            binding.executePendingBindings()
            // Listeners are set again on each bind so they use the article this holder now shows.
            binding.root.setOnClickListener { it.notifyClick(article, this) }
            binding.readIndicator.setOnClickListener { it.trackDeleteAndNotify(article, this) }
        }

        private fun View.notifyClick(article: ArticleEntity?, holder: ArticleViewHolder) {
            article?.let { holder.onClick(it) }
        }

        private fun View.trackDeleteAndNotify(article: ArticleEntity?, holder: ArticleViewHolder) {
            article?.let { article ->
                holder.binding.readIndicator.context.logEvent(
                    "deleted_article", bundleOf(
                        "article" to article.title,
                        "source" to article.source,
                        "category" to article.category
                    )
                )
                // The analytics event is logged before the delete callback runs.
                holder.onDelete(article)
            }
        }
    }

    class AdViewHolder(private val binding: ItemNativeAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val adView: NativeAdView = binding.adView

        /**
         * The asset views are registered with the NativeAdView once per holder; bind then only
         * fills them.
         */
        init {
            adView.headlineView = binding.headline
            adView.bodyView = binding.body
            adView.iconView = binding.icon
            adView.advertiserView = binding.advertiser
        }

        fun bind(nativeAd: NativeAd) {
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            // The icon is hidden when the ad has none; the advertiser line is handled the same way
            // below.
            adView.iconView?.visibility = if (nativeAd.icon == null) View.GONE
            else View.VISIBLE
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            adView.advertiserView?.visibility = if (nativeAd.advertiser == null) View.GONE
            else View.VISIBLE
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            // Called after all asset views are filled.
            adView.setNativeAd(nativeAd)
        }
    }

    class StoriesViewHolder(
        view: View,
        private val onStoryClick: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {
        fun bindStories(stories: List<ArticleEntity>) {
            val recycler = itemView as RecyclerView
            // The inner adapter is created on first bind and reused afterwards until
            // onViewRecycled clears it.
            if (recycler.adapter == null) recycler.adapter = StoriesAdapter(onStoryClick)
            val adapter = recycler.adapter as StoriesAdapter
            adapter.setItems(stories)
        }
    }
}
