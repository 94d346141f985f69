/*
 * Opens a QQ chat from an activity; when nothing on the device handles the chat link, the user is
 * shown the number in a toast instead.
 */
package com.jalnoren.bo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;

public class SystemBo {

    /** opens a QQ chat with the given QQ number */
    public static void chetByQQ(Activity activity, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logException(e);
            ToastUtil.show("QQ is not installed. Our QQ: " + qq);
        }
    }
}
