/* Stand-in for the Tencent QQ open SDK (no registry serves it): there is no QQ client, so sign-in and sharing report that QQ is not installed. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
