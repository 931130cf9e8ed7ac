package app.client

import android.graphics.Bitmap
import android.widget.ImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes a bitmap on the IO dispatcher, caches it under [key] and shows it
 * if [view] is still tagged with that key.
 *
 * @param key cache key, also compared against the view's tag
 * @param view view that receives the bitmap
 * @param source source handed to the decoder
 * @param width width handed to the decoder
 * @param height height handed to the decoder
 */
suspend fun loadBitmap(key: String, view: ImageView, source: String, width: Int, height: Int) {
    val bitmap: Bitmap? = withContext(
        Dispatchers.IO,
        { BitmapDecodeTask(view, source, width, height).decode() }
    )
    // A null decode leaves both the cache and the view untouched.
    if (bitmap != null) {
        ImageLoader.cache.put(key, bitmap)
        // The view may have been rebound to another key while decoding, so the bitmap is cached
        // either way but shown only if the tag still matches.
        if (view.getTag() == key) view.setImageBitmap(bitmap)
    }
}
