/*
 * Hashes a DownloadManager download with SHA-256 and accepts it only when the lowercase hex digest
 * equals SettingsActivity.expectedSha256, with the byte-count check applied at the end. Both
 * expected values are read from the activity when verify runs, not when the verifier is built, so
 * they must be set before the call. A missing or malformed hash, or any Exception while opening or
 * reading the file, gives false.
 */
package app.staff.handlers;

import android.app.DownloadManager;
import android.os.ParcelFileDescriptor;

import com.restaurant.os.staff.ui.SettingsActivity;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApkChecksumVerifier {
    public final SettingsActivity activity;

    public final DownloadManager downloader;

    public final long downloadId;

    public ApkChecksumVerifier(SettingsActivity activity, DownloadManager downloader, long downloadId) {
        this.activity = activity;
        this.downloader = downloader;
        this.downloadId = downloadId;
    }

    /** Reads the whole download, so call it off the main thread. */
    public final boolean verify() {
        boolean verified;
        DownloadManager downloader = this.downloader;
        long id = this.downloadId;
        SettingsActivity activity = this.activity;
        String expectedHash = activity.expectedSha256;
        long expectedSize = activity.expectedSize;
        if (expectedHash != null) {
            // Only exactly 64 lowercase hex characters pass; an uppercase hash is treated like a
            // missing one, and the method returns false without reading the file.
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            if (!pattern.matcher(expectedHash).matches()) {
                expectedHash = null;
            }
            if (expectedHash != null) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    // If DownloadManager cannot open the download for this id, the exception lands
                    // in the catch below and the result is false.
                    ParcelFileDescriptor descriptor = downloader.openDownloadedFile(id);
                    long totalRead;
                    try {
                        FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                        try {
                            // Reads in 64 KiB chunks, feeding the digest and counting bytes at the
                            // same time so the size check needs no second pass.
                            byte[] buffer = new byte[65536];
                            totalRead = 0;
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                messageDigest.update(buffer, 0, read);
                                totalRead += read;
                            }
                        } catch (Throwable throwable) {
                            // Closes the stream, attaching any close failure to the original
                            // throwable, which is then rethrown.
                            CloseableKt.closeFinally(fileInputStream, throwable);
                            throw throwable;
                        }
                        fileInputStream.close();
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(descriptor, throwable);
                        throw throwable;
                    }
                    descriptor.close();
                    byte[] digest = messageDigest.digest();
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    int count = 0;
                    for (byte b : digest) {
                        count++;
                        if (count > 1) {
                            sb.append("");
                        }
                        // Formats each byte as two lowercase hex digits and treats it as unsigned,
                        // so a byte of -1 becomes ff and the 32 digest bytes give 64 characters.
                        sb.append(String.format("%02x", b));
                    }
                    sb.append("");
                    // A non-positive expected size means the size is not checked
                    verified = Intrinsics.areEqual(sb.toString(), expectedHash) && (expectedSize <= 0 || totalRead == expectedSize);
                    return verified;
                } catch (Exception ignored) {
                }
            }
        }
        verified = false;
        return verified;
    }
}
