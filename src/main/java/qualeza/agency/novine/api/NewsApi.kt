/*
 * Declares the news backend's HTTP endpoints for Retrofit. Filters travel as the JSON body, while
 * category, page and q are sent as URL query parameters. Each call suspends until the body is
 * converted. Calls returning a converted body throw on a non-2xx status. contact instead returns
 * the raw Response, so its caller checks the status itself.
 */
package qualeza.agency.novine.api

import java.util.HashMap

import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.api.models.Category
import qualeza.agency.novine.api.models.Source
import qualeza.agency.novine.api.parameters.ArticleUrl
import qualeza.agency.novine.api.parameters.GetNewsFilter

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service whose methods are Kotlin suspend functions. Every endpoint uses POST.
 */
interface NewsApi {

    @POST("get-trending-news")
    suspend fun getTrendingNews(@Body getNewsFilter: GetNewsFilter): List<Article>

    @POST("news-by-categoryV2")
    suspend fun getNewsByCategory(@Query("category") category: String, @Body getNewsFilter: GetNewsFilter, @Query("page") page: Int): List<Article>

    @POST("categories")
    suspend fun getCategories(): List<Category>


    @POST("all-newsV2")
    suspend fun getAllNews(@Body getNewsFilter: GetNewsFilter, @Query("page") page: Int): List<Article>


    /**
     * With a Unit result, any reply body is discarded.
     */
    @POST("add-read-counts")
    suspend fun addReadCount(@Body articleUrl: ArticleUrl)

    @POST("news-by-q")
    suspend fun getNewsByQuery(@Query("q") query: String, @Query("page") page: Int): List<Article>

    @POST("sources")
    suspend fun getSources(): List<Source>

    @POST("contact-us")
    suspend fun contact(@Body map: HashMap<String, String>): Response<Unit>
}
