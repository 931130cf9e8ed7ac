package app.client

import app.realtime.StaffApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Builds the [StaffApi] on the stored server address; every call carries the session token. */
object ApiFactory {
    private val client = OkHttpClient()
    private val moshi = Moshi.Builder()
        .add(Unit::class.java, object : JsonAdapter<Unit>() {
            override fun fromJson(reader: JsonReader) = reader.skipValue()
            override fun toJson(writer: JsonWriter, value: Unit?) { writer.nullValue() }
        })
        .add(KotlinJsonAdapterFactory())
        .build()

    @JvmStatic
    fun create(prefs: PreferenceStore): StaffApi {
        val http = client.newBuilder().addInterceptor { chain ->
            val token = prefs.authToken
            val request = if (token.isNullOrBlank()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            val response = chain.proceed(request)
            // A refused token ends the session once; the next login resets the flag.
            if (response.code == 401 && !token.isNullOrBlank() && AppRuntime.initialized.compareAndSet(false, true)) {
                AppRuntime.mainHandler.post { prefs.logout("登录已过期，请重新登录") }
            }
            response
        }.build()
        return Retrofit.Builder().baseUrl(prefs.baseUrl).client(http)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(StaffApi::class.java)
    }
}
