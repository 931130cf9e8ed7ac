/*
 * Uploads dish image bytes as the multipart field "file" and, on success, copies the returned url
 * into the dish form. Any failure, whether a non-success response or a thrown error, ends in the
 * catch branch, which marks the upload as failed; the save button is re-enabled either way.
 */
package app.staff.handlers

import com.restaurant.os.staff.ui.AdminMenuActivity
import com.restaurant.os.staff.databinding.DialogDishFormBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadDishImage(
    imageBytes: ByteArray,
    mimeType: String,
    activity: AdminMenuActivity,
    binding: DialogDishFormBinding
) {
    try {
        // An unparseable mimeType gives null, and
        // the part is sent without a content type.
        val mediaType = mimeType.toMediaTypeOrNull()
        // For "image/jpeg" the file name becomes dish_<millis>.jpg, and for "image/png" it ends in
        // .png.
        val requestBody = imageBytes.toRequestBody(mediaType)
        // 扩展名取自 MIME 子类型，jpeg 统一写成 jpg
        val part = MultipartBody.Part.createFormData(
            "file", "dish_${System.currentTimeMillis()}.${
                mimeType.substringAfterLast('/').replace("jpeg", "jpg")
            }", requestBody
        )
        val response = activity.api.uploadImage(part)
        val body = response.body()
        @Suppress("UNCHECKED_CAST")
        val url = (body?.data as Map<String, Any?>?)?.get("url") as String?
        if (response.isSuccessful && body?.code == 0) {
            // A successful response with code 0 but a blank url still fails: error() throws
            // IllegalStateException carrying the server message, which the catch below reports.
            if (!url.isNullOrBlank()) {
                binding.imageUrlInput.setText(url)
                binding.imageStatusText.text = "图片已上传"
                activity.showToast("图片上传成功")
            } else error(body.message ?: "上传失败")
        } else error(body?.message ?: "上传失败")
    } catch (e: Exception) {
        binding.imageStatusText.text = "上传失败，请重新选择"
        activity.showToast("图片上传失败：${e.message ?: "网络异常"}")
    } finally {
        // Re-enables saving (turned off while uploading) after both success and failure.
        binding.saveButton.isEnabled = true
    }
}
