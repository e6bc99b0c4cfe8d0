/*
 * Declares the confirm and cancel callbacks a dialog's caller implements.
 */
package com.teltenex.calculator.utils;

public interface DialogCallback {
     // 确认
    void onConfirm();

    // 取消
    void cancel();
}
