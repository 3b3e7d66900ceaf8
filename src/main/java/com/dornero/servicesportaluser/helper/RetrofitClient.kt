package com.dornero.servicesportaluser.helper

import android.app.Activity
import androidx.core.content.ContextCompat
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    companion object {
        // The one server address of the app: the server replacement on this machine (loopback).
        const val BASE_URL = "http://127.0.0.1:18080/"
    }

    fun getClient(activity: Activity): Retrofit? {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            // Replies reach the callbacks on the main thread, as Retrofit does on Android (its
            // platform check looks for Dalvik, so under Robolectric it would use OkHttp's threads).
            .callbackExecutor(ContextCompat.getMainExecutor(activity))
            .build()
    }
}
