package common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.indianapptechlab.effect.R;

public class StoreHelper {
    /** Opens the publisher's page in the store app, or on the store's web site when no app takes it. */
    public static void openPublisherPage(Context context) {
        String publisher = context.getString(R.string.publisher_name);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher)));
        }
    }
}
