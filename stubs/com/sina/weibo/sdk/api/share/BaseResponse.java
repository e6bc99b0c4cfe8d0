/* Stand-in for the Sina Weibo share SDK (no registry serves it): there is no Weibo client, so nothing is shared. */
package com.sina.weibo.sdk.api.share;

/** errCode 0: shared, 1: cancelled, 2: failed. */
public class BaseResponse {
    public int errCode;
}
