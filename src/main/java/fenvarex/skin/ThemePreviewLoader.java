/*
 * Loads a skin preview from a zip archive, preferring demo.png over preview.png. The found image
 * is returned full size when isDemo is true, or scaled to 84 by 68 otherwise. When neither entry
 * exists, an image at a relative path is decoded instead. Any exception while opening or reading
 * falls through to a second fallback image.
 */
package fenvarex.skin;

import android.graphics.Bitmap;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ui.base.BitmapUtils;

import app.io.ZipFileUtils;

/**
 * 压缩包主题预览加载
 */
public class ThemePreviewLoader {

    public static final Bitmap loadPreview(String filePath, boolean isDemo) {
        // Closing the archive also closes the entry stream read from it.
        try (ZipFile zipFile = ZipFileUtils.openZipFile(filePath)) {
            ZipEntry demoEntry = ZipFileUtils.getEntry(zipFile, "demo.png");
            ZipEntry previewEntry = ZipFileUtils.getEntry(zipFile, "preview.png");
            if (demoEntry != null) {
                Bitmap bitmap = BitmapUtils.decodeStream(ZipFileUtils.getInputStream(zipFile, demoEntry));
                return isDemo ? bitmap : BitmapUtils.scaleBitmap(bitmap, 84, 68, false);
            }
            if (previewEntry != null) {
                Bitmap bitmap = BitmapUtils.decodeStream(ZipFileUtils.getInputStream(zipFile, previewEntry));
                return isDemo ? bitmap : BitmapUtils.scaleBitmap(bitmap, 84, 68, false);
            }
            return BitmapUtils.decodeFile("../../../图片/bds.png");
        } catch (Exception e) {
        }
        return BitmapUtils.decodeFile("../../../图片/wz.png");

    }
}
