package app.client;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapCache extends LruCache {
    /**
     * Capacity is in kilobytes, matching the unit that sizeOf returns.
     */
    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override // android.util.LruCache
    public final int sizeOf(Object keyObject, Object valueObject) {
        String key = (String) keyObject;
        Bitmap bitmap = (Bitmap) valueObject;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bitmap, "value");
        // A bitmap under 1 KB counts as 0 and does not use up capacity.
        return bitmap.getByteCount() / 1024;
    }
}
