/*
 * Maps a page index to its thumbnail file name in the issue's thumbnail list. It then loads that
 * file as a bitmap scaled to a requested height, keeping the aspect ratio, and gives null for
 * out-of-range pages and missing files.
 */
package com.valtalia.enews.reader.issue_overview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valtalia.enews.model.Issue;

import java.io.File;

/**
 * Finds the thumbnail image of an issue page among the issue's files.
 */
public class ThumbnailHelper {

    public static String getThumbnailFileName(Issue issue, int pageIndex) {
        // An out-of-range index gives an empty name, which getThumbnailBitmap treats as no
        // thumbnail.
        if (pageIndex < 0 || pageIndex >= issue.getThumbnailFiles().size()) {
            return "";
        }
        return issue.getThumbnailFiles().get(pageIndex);
    }

    /**
     * The page's thumbnail scaled to the given height, or null while it is not downloaded.
     */
    public static Bitmap getThumbnailBitmap(Issue issue, int pageIndex, int height) {
        String fileName = getThumbnailFileName(issue, pageIndex);
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = issue.getFile(fileName);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // An undecodable file, a zero-height image or a non-positive target height returns the
        // decoded result unscaled (possibly null), which also avoids dividing by zero below.
        if (bitmap == null || bitmap.getHeight() == 0 || height <= 0) {
            return bitmap;
        }
        // Integer division, at least 1 pixel wide. Example: 400x600 scaled to height 300 gives
        // 400*300/600 = 200.
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
