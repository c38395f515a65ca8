package fenvarex.skin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a file in another app, chosen by the user: skins with the input method, anything else by
 * its type.
 */
public class InputMethodOpener {

    public static void open(Context context, String path) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
