/*
 * Creates the news API service from a Retrofit instance and a default OkHttp client.
 */
package app.network

import okhttp3.OkHttpClient
import qualeza.agency.novine.api.NewsApi
import retrofit2.Retrofit

fun provideNewsApi(retrofit: Retrofit): NewsApi = retrofit.create(NewsApi::class.java)

fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()
