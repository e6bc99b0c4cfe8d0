/* Stand-in for the Sina Weibo share SDK (no registry serves it): there is no Weibo client, so nothing is shared. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
