package app.client

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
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

    /** Replaces [old]'s rows with [new] and tells [adapter] the difference; [sameItem] says which rows are one item. */
    @JvmStatic
    fun <T> submitList(adapter: RecyclerView.Adapter<*>, old: MutableList<T>, new: List<T>, sameItem: (T, T) -> Boolean) {
        val before = ArrayList(old)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = before.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = sameItem(before[oldPosition], new[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = before[oldPosition] == new[newPosition]
        })
        old.clear()
        old.addAll(new)
        diff.dispatchUpdatesTo(adapter)
    }

    @JvmStatic
    fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** Closes [closeable], keeping a close failure as suppressed by [cause]. */
    @JvmStatic
    fun closeFinally(closeable: java.io.Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) closeable.close()
        else try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

/** [ApiFactory.submitList] where rows are one item when [key] gives equal values. */
@Suppress("UNCHECKED_CAST")
fun dispatchListUpdate(adapter: RecyclerView.Adapter<*>, old: MutableList<Any>, new: List<*>, key: (Any) -> Any?) =
    ApiFactory.submitList(adapter, old, new as List<Any>) { a, b -> key(a) == key(b) }
