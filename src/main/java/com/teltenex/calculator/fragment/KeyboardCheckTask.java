/*
 * Runnable that swaps keyboards: it hides the fragment's own keyboard view while the system
 * keyboard shows for the listener's view, and shows it otherwise.
 */
package com.teltenex.calculator.fragment;

import android.view.View;

import com.teltenex.calculator.fragment.ExpenseFragment.KeyboardLayoutListener;

class KeyboardCheckTask implements Runnable {

    final KeyboardLayoutListener listener;

    KeyboardCheckTask(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isKeyboardShown(listener.view)) {
            // INVISIBLE, not GONE, keeps the view's layout space.
            listener.fragment.keyboardView.setVisibility(View.INVISIBLE);
        } else {
            listener.fragment.keyboardView.setVisibility(View.VISIBLE);
        }
    }

}
