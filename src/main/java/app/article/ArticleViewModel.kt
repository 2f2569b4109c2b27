/*
 * Keeps an article's bookmark state for the screen and records the article as read. At creation
 * one IO coroutine loads the stored bookmark flag into both the cached field and the observable
 * LiveData. Another coroutine, for an article not yet read for duration, waits and then records
 * the read, sending failures to Crashlytics. The UI changes only the LiveData through
 * setBookmarkValue, and syncBookmark later compares that value with the cached field to add or
 * delete the bookmark.
 */
package app.article

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.news.repository.BookmarkRepository
import app.news.repository.ArticleRepository
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.db.toBookmark
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ArticleViewModel(private val article: ArticleEntity, private val newsRepository: ArticleRepository, private val bookmarksRepository: BookmarkRepository, private val io: CoroutineDispatcher) : ViewModel() {
    /**
     * Holds the stored state, loaded at init and kept by each write, while bookmarkState holds the
     * user's toggle; syncBookmark writes only where they differ.
     */
    private var bookmarked = false
    private val bookmarkState = MutableLiveData<Boolean>()
    val bookmark : LiveData<Boolean> = bookmarkState
    init {
        viewModelScope.launch(io) {
            bookmarked = bookmarksRepository.isBookmarked(article.url)
            bookmarkState.postValue(bookmarked)
        }
         // The delay is cancellable, so if the view model is cleared before it ends, the read is
         // never recorded.
         viewModelScope.launch(io) {
             if (!article.isReadForDuration) {
                 // the article counts as read after 20 seconds on screen
                 val readDelayMillis = TimeUnit.SECONDS.toMillis(20)
                 delay(readDelayMillis)
                 try {
                     newsRepository.recordArticleRead(article)
                 } catch (e: Exception) {
                     Firebase.crashlytics.recordException(e)
                 }
             }

        }
    }

    fun syncBookmark() {
        viewModelScope.launch(io + NonCancellable + ExceptionHandler(CoroutineExceptionHandler)) {
            // stores the toggled bookmark state; runs to completion even if the scope is cancelled
            if (bookmarked && bookmarkState.value == false) {
                bookmarksRepository.delete(article.toBookmark())
                bookmarked = false
            }
            else if (!bookmarked && bookmarkState.value == true) {
                bookmarksRepository.addBookmark(article.toBookmark())
                bookmarked = true
            }
        }
    }

    fun setBookmarkValue(value: Boolean) {
        // This assigns value directly rather than posting it, so it must be called on the main
        // thread. Nothing is stored until syncBookmark runs.
        bookmarkState.value = value
    }
    /**
     * Added to the sync coroutine's context so that an exception from the repository goes to this
     * handler rather than to the default one.
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // failures of the bookmark sync are ignored
        }

    }
}
