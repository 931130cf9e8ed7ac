/*
 * Takes the result of an image pick for the dish form currently open in AdminMenuActivity, and
 * separately reloads the screen's data on swipe-to-refresh. A picked Uri is ignored unless a form
 * binding is set. Its MIME type must be one of four image types. Its content is read fully into
 * memory, and empty or over-5 MB files are rejected with a toast. An accepted image is previewed
 * and the save button disabled. Then an upload coroutine tied to the activity's lifecycle is
 * started with the bytes, the type and the binding.
 */
package app.staff.handlers;

import android.net.Uri;

import com.restaurant.os.staff.ui.AdminMenuActivity;

import com.restaurant.os.staff.databinding.DialogDishFormBinding;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AdminMenuImagePicker implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final AdminMenuActivity activity;

    public AdminMenuImagePicker(AdminMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object picked) {
        Uri uri = (Uri) picked;
        AdminMenuActivity adminMenuActivity = activity;
        // A null result ends here without any toast.
        if (uri != null) {
            DialogDishFormBinding binding = adminMenuActivity.dishFormBinding;
            if (binding != null) {
                String type = adminMenuActivity.getContentResolver().getType(uri);
                // When the resolver reports no type, JPEG is assumed, so such a file passes the
                // type check below and is read.
                if (type == null) type = "image/jpeg";
                if (CollectionsKt.listOf(new String[] {
                    "image/jpeg", "image/png", "image/webp", "image/gif"
                }).contains(type)) {
                    byte[] bytes = null;
                    try {
                        InputStream inputStream = adminMenuActivity.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            byte[] result;
                            try {
                                // The buffer starts at 8192 bytes, or at the stream's available()
                                // estimate if that is larger. It grows as needed, so the estimate
                                // only sizes the first allocation.
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(
                                    Math.max(8192, inputStream.available())
                                );
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int len = inputStream.read(buffer);
                                    if (len < 0) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, len);
                                }
                                result = outputStream.toByteArray();
                            } catch (Throwable throwable) {
                                // On a read failure the stream is closed, and any close error is
                                // attached as suppressed before the error is rethrown. The outer
                                // catch swallows Exceptions, leaving bytes null so the
                                // read-failure toast below is shown.
                                try {
                                    throw throwable;
                                } catch (Throwable throwable2) {
                                    try { inputStream.close(); } catch (Throwable closeError) { throwable.addSuppressed(closeError); }
                                    throw throwable2;
                                }
                            }
                            inputStream.close();
                            bytes = result;
                        }
                    } catch (Exception ignored) {
                    }
                    if (bytes != null && bytes.length != 0) {
                        // 5242880 bytes is 5 × 1024 × 1024, the 5 MB limit named in the toast; a
                        // file of exactly that size is still accepted.
                        if (bytes.length > 5242880) {
                            adminMenuActivity.showToast("图片不能超过 5MB");
                        } else {
                            // The preview shows the local image at once, and saving is disabled
                            // before the upload starts.
                            binding.imagePreview.setImageURI(uri);
                            binding.saveButton.setEnabled(false);
                            binding.imageStatusText.setText("正在上传...");
                            byte[] upload = bytes;
                            String mimeType = type;
                            // The coroutine runs in the activity's lifecycle scope, so it is
                            // cancelled when the activity is destroyed. It gets the binding
                            // captured above rather than rereading dishFormBinding.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminMenuActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    (scope, c) -> UploadDishImageCoroutineKt.uploadDishImage(upload, mimeType, adminMenuActivity, binding, c));
                        }
                    } else {
                        // Reached both when opening or reading the stream failed and when the
                        // content was empty.
                        adminMenuActivity.showToast("图片读取失败");
                    }
                } else {
                    adminMenuActivity.showToast("请选择 JPG、PNG、WebP 或 GIF 图片");
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh uses this same object and only reloads the activity's data.
        activity.loadData();
    }
}
