/* Stand-in for the Sina Weibo share SDK (no registry serves it): there is no Weibo client, so nothing is shared. */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
