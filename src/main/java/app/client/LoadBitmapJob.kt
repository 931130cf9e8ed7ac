package app.client

import android.graphics.Bitmap
import android.widget.ImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes a bitmap on the IO dispatcher, caches it under [key] and shows it
 * if [setter] is still tagged with that key.
 *
 * @param key cache key, also compared against the view's tag
 * @param setter view that receives the bitmap
 * @param source source handed to the decoder
 * @param width width handed to the decoder
 * @param height height handed to the decoder
 */
suspend fun LoadBitmapJob(key: String, setter: ImageView, source: String, width: Int, height: Int) {
    val b: Bitmap? = withContext(
        Dispatchers.IO,
        { BitmapDecodeTask(setter, source, width, height).decode() }
    )
    // A null decode leaves both the cache and the view untouched.
    if (b != null) {
        ImageLoader.cache.put(key, b)
        // The view may have been rebound to another key while decoding, so the bitmap is cached
        // either way but shown only if the tag still matches.
        if (setter.getTag() == key) setter.setImageBitmap(b)
    }
}
