/*
 * Caches bitmaps in an LruCache whose capacity and entry sizes are both measured in kilobytes.
 */
package app.client;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override // android.util.LruCache
    public final int sizeOf(Object keyObject, Object valueObject) {
        Bitmap bitmap = (Bitmap) valueObject;
        // Integer division rounds down, so a bitmap under 1024 bytes counts as zero.
        return bitmap.getByteCount() / 1024;
    }
}
