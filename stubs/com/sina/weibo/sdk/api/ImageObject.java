/* Stand-in for the Sina Weibo share SDK (no registry serves it): holds what the app puts in a message; nothing is sent. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
