/*
 * Background thread that copies the download_url extra into the receiver and, when it is
 * non-empty, downloads it to the receiver's update path with a .tmp suffix. Exceptions that escape
 * downloadFile are only printed. An empty URL does nothing and posts no message.
 */
package com.pridelin.util;

import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

final class UpdateDownloadThread  extends Thread {
    final Intent intent;
    final AppUpdateReceiver receiver;
    UpdateDownloadThread(final AppUpdateReceiver receiver, final Intent intent) {
        super();
        this.receiver = receiver;
        this.intent = intent;
    }
    
    @Override
    public final void run() {
        try {
            receiver.downloadUrl = intent.getStringExtra("download_url");

            if(!TextUtils.isEmpty(receiver.downloadUrl)) {
                receiver.downloadFile(receiver.downloadUrl, AppUpdateReceiver.updateFilePath(receiver.context) + ".tmp");
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
