package common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareHelper {
    /** Shares the image at imagePath (a content URI as text) through a chooser. */
    public static void shareImage(Context context, String imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
        context.startActivity(Intent.createChooser(share, null));
    }
}
