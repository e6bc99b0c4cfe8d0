/*
 * Implementers get onConfirm for acceptance and cancel for the other answer.
 */
package com.teltenex.calculator.utils;

/** The answer to a confirm dialog. */
public interface ActionCallback {
    void onConfirm();

    void cancel();
}
