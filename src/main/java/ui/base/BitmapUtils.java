/*
 * Static helpers that decode bitmaps from a file path or stream and make scaled copies through
 * BitmapFactory and Bitmap.
 */
package ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap decodeFile(String path){
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeStream(InputStream stream){
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * filter turns on bilinear filtering while scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter){
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
