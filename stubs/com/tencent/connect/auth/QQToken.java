/* Stand-in for the Tencent QQ open SDK (no registry serves it): there is no QQ client, so sign-in and sharing report that QQ is not installed. */
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
