/* Stand-in for the Sina Weibo share SDK (no registry serves it): holds what the app puts in a message; nothing is sent. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
