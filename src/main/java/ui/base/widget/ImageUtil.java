/*
 * Asks the platform media scanner to index the one file at the path, so gallery apps can list it;
 * no MIME type and no completion callback are passed.
 */
package ui.base.widget;

import android.content.Context;
import android.media.MediaScannerConnection;

public class ImageUtil {

    /**
     * Lets the gallery find the picture at path.
     */
    public static void addToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
