/*
 * Callbacks taking text for hint, reason, content or error, plus argument-free dismiss, reset and
 * hide hooks.
 */
package com.jalnoren.plugin.payview.callback;

public interface PayStateListener {

    void showHint(String content);

    void showReason(String content);

    void showContent(String content);

    void showError(String content);

    void onDismiss();

    void reset();

    void hide();
}
