package fenvarex.skin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a transfer to the given Alipay user in the Alipay app, with the amount and memo filled in.
 */
public class AlipayDonate {

    public static void donate(Activity activity, String userId, String amount, String memo) {
        Uri uri = new Uri.Builder().scheme("alipays").authority("platformapi").path("startapp")
                .appendQueryParameter("userId", userId).appendQueryParameter("amount", amount)
                .appendQueryParameter("memo", memo).build();
        // With no app that handles the alipays scheme, startActivity throws
        // ActivityNotFoundException, which nothing here catches.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
