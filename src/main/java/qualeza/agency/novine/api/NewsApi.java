package qualeza.agency.novine.api;

import java.util.HashMap;
import java.util.List;

import qualeza.agency.novine.api.models.Article;
import qualeza.agency.novine.api.models.Category;
import qualeza.agency.novine.api.models.Source;
import qualeza.agency.novine.api.parameters.ArticleUrl;
import qualeza.agency.novine.api.parameters.GetNewsFilter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service whose methods are Kotlin suspend functions as seen from Java. The trailing
 * Continuation receives the result, hence the Object return type. Every endpoint uses POST.
 */
public interface NewsApi {

    @POST("get-trending-news")
    Object getTrendingNews(@Body GetNewsFilter getNewsFilter, Continuation<? super List<Article>> c);

    /**
     * Category and page go in the query string while the filter travels as the request body.
     */
    @POST("news-by-categoryV2")
    Object getNewsByCategory(@Query("category") String category, @Body GetNewsFilter getNewsFilter, @Query("page") int page, Continuation<? super List<Article>> c);

    @POST("categories")
    Object getCategories(Continuation<? super List<Category>> c);


    @POST("all-newsV2")
    Object getAllNews(@Body GetNewsFilter getNewsFilter, @Query("page") int page, Continuation<? super List<Article>> c);


    @POST("add-read-counts")
    Object addReadCount(@Body ArticleUrl articleUrl, Continuation<? super Unit> c);

    @POST("news-by-q")
    Object getNewsByQuery(@Query("q") String query, @Query("page") int page, Continuation<? super List<Article>> c);

    @POST("sources")
    Object getSources(Continuation<? super List<Source>> c);

    /**
     * The map is serialized as the request body.
     */
    @POST("contact-us")
    Object contact(@Body HashMap<String, String> map, Continuation<? super Response<Unit>> c);
}
