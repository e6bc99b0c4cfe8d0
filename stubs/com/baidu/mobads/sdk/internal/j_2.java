/* Stand-in for the Baidu mobads SDK (no registry serves it; ads are not rebuilt): what its PlayClickListener calls; no video ever plays. */
package com.baidu.mobads.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class j_2 {

    /** The image of a base64 text, or null when it holds none. */
    public static Bitmap a(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
