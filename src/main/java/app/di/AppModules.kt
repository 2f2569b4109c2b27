/*
 * Builds the Koin modules that wire the app together: network, JSON, database and ads objects as
 * singletons, DAOs and repositories created anew on each injection, a preferences singleton, and
 * the view models. Koin resolves each get() when the object is requested, so declaration order
 * within a module does not matter.
 */
package app.di

import app.ads.AdManager
import app.article.ArticleViewModel
import app.articles.ArticleListViewModel
import app.articles.CategoriesViewModel
import app.news.feed.ArticleViewModel as ArticleFeedViewModel
import app.network.provideNewsApi
import app.network.provideOkHttpClient
import app.news.repository.BookmarkRepository
import app.news.repository.NewsRepository
import app.news.repository.ArticleRepository
import app.news.repository.SourceRepository
import app.prefs.Preferences
import app.sources.SourceListViewModel
import app.themes.ThemesViewModel
import app.ui.BookmarkViewModel
import app.ui.ContactViewModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import qualeza.agency.novine.data.db.AppDatabase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val dataModule = module {
    singleOf(::provideNewsApi)
    // The base URL comes from the system property novine.api.url, with a fixed fallback. The
    // client and converter come from the OkHttpClient and Gson singletons below.
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("novine.api.url", "https://api.example/"))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }
    singleOf(::Gson)
    singleOf(::AdManager)
    singleOf(::provideOkHttpClient)
    singleOf(AppDatabase.Companion::newInstance)
    // Each injection asks the one shared AppDatabase for its DAO.
    factory { get<AppDatabase>().articleDao() }
    factory { get<AppDatabase>().cacheUpdateTimeDao() }
    factory { get<AppDatabase>().categoryDao() }
    factory { get<AppDatabase>().sourceDao() }
    factory { get<AppDatabase>().bookmarkDao() }
    // Binds the CoroutineDispatcher type itself, so any constructor taking one receives
    // Dispatchers.IO.
    factory<CoroutineDispatcher> { Dispatchers.IO }
}

val storageModule = module {
    singleOf(::Preferences)
}

val domainModule = module {
    // Factories give every consumer its own repository instance.
    factoryOf(::NewsRepository)
    factoryOf(::ArticleRepository)
    factoryOf(::SourceRepository)
    factoryOf(::BookmarkRepository)
}

val viewModelModule = module {
    viewModelOf(::CategoriesViewModel)
    viewModelOf(::ArticleListViewModel)
    viewModelOf(::SourceListViewModel)
    viewModelOf(::ThemesViewModel)
    viewModelOf(::ContactViewModel)
    // The import alias separates this class from the other ArticleViewModel registered below.
    viewModelOf(::ArticleFeedViewModel)
    viewModelOf(::ArticleViewModel)
    viewModelOf(::BookmarkViewModel)
}
