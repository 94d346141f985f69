/*
 * Callbacks for showing a title, message or button label, and for dismissing.
 */
package com.jalnoren.plugin.payview.callback;

public interface PayActionListener {

    void dismiss();

    void showMessage(String message);

    void showTitle(String title);

    void showButton(String btn);
}
