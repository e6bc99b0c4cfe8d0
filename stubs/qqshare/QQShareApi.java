/* Stand-in for the Tencent QQ open SDK (no registry serves it): there is no QQ client, so sign-in and sharing report that QQ is not installed. */
package qqshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareApi {

    public QQShareApi(Context context, QQToken token) {
    }

    /** Reports at once that QQ is not installed. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ", "no QQ client on this device"));
    }
}
