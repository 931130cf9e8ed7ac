/*
 * Loads remote images into ImageViews through a memory cache, a shared HTTP client and coroutines.
 * load works out a target size from the view's measured size, else its layout params, else 256 dp,
 * and clamps each side to 1..1024. It builds a cache key from the url and the size rounded up, and
 * tags the view with that key. A memory-cache hit is shown at once. A miss shows a placeholder and
 * launches LoadBitmapJobKt.loadBitmap on a main-dispatcher scope. obtainClient lazily creates one
 * OkHttp client with a disk cache, guarded by double-checked locking.
 */
package app.client;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.restaurant.os.staff.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * volatile lets the unlocked first read in obtainClient see a fully built client published by
     * another thread.
     */
    public static volatile OkHttpClient client;
    public static final CoroutineScope scope;
    public static final BitmapCache cache;

    static {
        // A SupervisorJob keeps one failed load from cancelling the scope's other loads; jobs
        // start on the main dispatcher.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
        // Takes one eighth of the max heap, in KB, with an 8192 KB floor; a 256 MB heap gives
        // 262144 / 8 = 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        if (maxMemory < 8192) {
            maxMemory = 8192;
        }
        cache = new BitmapCache(maxMemory);
    }

    public static void load(ImageView imageView, String url) {
        // 256 dp in pixels; at a density of 2.0 this is 512.
        int fallbackSize = (int) (256 * imageView.getResources().getDisplayMetrics().density);
        int viewWidth = imageView.getWidth();
        Integer widthOrNull = viewWidth <= 0 ? null : Integer.valueOf(viewWidth);
        int width;
        if (widthOrNull == null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so the > 0 test below sends them to the
            // fallback size.
            Integer paramsWidth = layoutParams == null ? null : Integer.valueOf(layoutParams.width);
            if (paramsWidth != null && paramsWidth.intValue() > 0) {
                width = paramsWidth.intValue();
            } else {
                width = fallbackSize;
            }
        } else {
            width = widthOrNull.intValue();
        }
        int targetWidth = ApiFactory.coerceIn(width, 1, 1024);
        int viewHeight = imageView.getHeight();
        Integer heightOrNull = viewHeight <= 0 ? null : Integer.valueOf(viewHeight);
        int height;
        if (heightOrNull == null) {
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            Integer paramsHeight = layoutParams2 == null ? null : Integer.valueOf(layoutParams2.height);
            if (paramsHeight != null && paramsHeight.intValue() > 0) {
                height = paramsHeight.intValue();
            } else {
                height = fallbackSize;
            }
        } else {
            height = heightOrNull.intValue();
        }
        int targetHeight = ApiFactory.coerceIn(height, 1, 1024);
        String cacheKey = null;
        if (url != null && !StringsKt.isBlank(url)) {
            // The key rounds the target size up to a multiple of 64 px.
            int keyWidth = targetWidth < 1 ? 1 : targetWidth;
            int keyHeight = targetHeight < 1 ? 1 : targetHeight;
            // For example, a 300x200 target gives (363/64)*64 = 320 and (263/64)*64 = 256, so the
            // key is "url|320x256". Views a little apart in size share one entry, although each
            // decode uses its exact target.
            cacheKey = url + '|' + (((keyWidth + 63) / 64) * 64) + 'x' + (((keyHeight + 63) / 64) * 64);
        }
        // The tag is replaced on every call, and is set to null for a null or blank url.
        imageView.setTag(cacheKey);
        if (cacheKey == null) {
            imageView.setImageResource(R.drawable.cover_placeholder);
            return;
        }
        Bitmap bitmap = (Bitmap) cache.get(cacheKey);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.cover_placeholder);
            final String key = cacheKey;
            // The job receives the key and the exact target size, not the rounded one used in the
            // key.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (jobScope, continuation) -> LoadBitmapJobKt.loadBitmap(key, imageView, url, targetWidth, targetHeight, continuation));
        }
    }

    public final OkHttpClient obtainClient(Context context) {
        OkHttpClient imageClient = client;
        if (imageClient != null) {
            return imageClient;
        }
        synchronized (this) {
            OkHttpClient created = client;
            // Read again under the lock because another thread may have built the client after the
            // unlocked check.
            if (created == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A 32 MiB disk cache in a subdirectory of the app cache dir. Only the first
                // caller's context is ever used here.
                builder.cache(new Cache(new File(context.getCacheDir(), "dish-images-v1"), 32L * 1024 * 1024));
                builder.connectTimeout(10L, TimeUnit.SECONDS);
                builder.readTimeout(15L, TimeUnit.SECONDS);
                created = builder.build();
                client = created;
            }
            return created;
        }
    }
}
