/*
 * Fetches an image over HTTP and decodes it into a Bitmap scaled down for a target size. The
 * request uses the shared OkHttp client from ImageLoader. A body larger than 16 MiB is skipped. A
 * first decode pass reads only the image's dimensions, and from these a power-of-two sample size
 * is chosen for the real decode. Any exception along the way yields null, so callers must treat
 * null as a failed load.
 */
package app.client;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public final class BitmapDecodeTask {
    public final ImageView imageView;
    public final String url;
    public final int targetWidth;
    public final int targetHeight;

    public BitmapDecodeTask(ImageView imageView, String url, int targetWidth, int targetHeight) {
        this.imageView = imageView;
        this.url = url;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    /** Runs on a background thread: fetches the image and decodes it. */
    public final Bitmap decode() {
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        // Only the application context goes on to obtainClient, which uses it for its cache
        // directory.
        Context applicationContext = this.imageView.getContext().getApplicationContext();
        String url = this.url;
        try {
            OkHttpClient imageClient = imageLoader.obtainClient(applicationContext);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            Response response = imageClient.newCall(request).execute();
            Bitmap bitmap = null;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // contentLength is -1 when the server sends no length, so an unknown length
                    // passes here and the byte count is checked again after reading.
                    if (responseBody != null && responseBody.contentLength() <= 16777216L) {
                        byte[] bytes = responseBody.bytes();
                        if (bytes.length != 0 && bytes.length <= 16777216L) {
                            BitmapFactory.Options bounds = new BitmapFactory.Options();
                            int sampleSize = 1;
                            // With inJustDecodeBounds set, only outWidth and outHeight are filled
                            // in, and no pixel memory is allocated.
                            bounds.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                            // The dimensions stay non-positive when the bytes are not a decodable
                            // image; bitmap then stays null.
                            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                int outWidth = bounds.outWidth;
                                int outHeight = bounds.outHeight;
                                int minWidth = this.targetWidth;
                                // The clamp keeps the loop finite: with a minimum of 0, the
                                // quotient would reach 0 and still satisfy >= 0 while sampleSize
                                // kept doubling.
                                if (minWidth < 1) {
                                    minWidth = 1;
                                }
                                int minHeight = this.targetHeight;
                                if (minHeight < 1) {
                                    minHeight = 1;
                                }
                                // Largest power-of-two sample size that keeps the image at least as large as the target.
                                while (outWidth / (sampleSize * 2) >= minWidth && outHeight / (sampleSize * 2) >= minHeight) {
                                    // For example, a 2000x1500 image with a 300x300 target goes to
                                    // 2, then 4; at 8 the width would be 250, which is below 300,
                                    // so it stops at 4 and decodes 500x375.
                                    sampleSize *= 2;
                                }
                                options.inSampleSize = sampleSize;
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // An exception rethrown here is caught by the outer catch and turns into null; an
                // Error is not caught there and escapes.
                ApiFactory.closeFinally(response, th);
                throw rethrow(th);
            }
            // On the normal path the response is closed here before the bitmap, possibly null, is
            // returned.
            response.close();
            return bitmap;
        } catch (Exception unused) {
            // Network failures, HTTP errors and decode failures all end here.
            return null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
