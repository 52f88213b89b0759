/*
 * Puts plain text on the system clipboard, picking the clipboard class by SDK level: the content
 * ClipboardManager with a ClipData from Honeycomb on, the older text ClipboardManager below it.
 */
package com.eltara.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 复制文本到剪贴板的工具（兼容所有API版本）
 * <p>
 * 3.0 以下用 android.text.ClipboardManager<br>
 * 3.0 以上用 android.content.ClipboardManager
 */
public class ClipboardUtils {

    /**
     * The lint suppression covers the Honeycomb-only ClipData call, which runs only after the
     * version check passes; the clip label is the fixed string data.
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, String text) {
        if (SdkVersionUtils.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            ((ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("data", text));
        } else {
            ((android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE))
                    .setText(text);
        }
    }
}
