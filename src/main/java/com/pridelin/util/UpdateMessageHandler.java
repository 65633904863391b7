/*
 * Turns the download messages into user feedback on the thread whose looper the handler was built
 * on. An error shows a toast and the error notification. Start and progress recompute the
 * percentage from the receiver's counters. Completion shows a toast and the 100% notification,
 * renames update.tmp to update.apk, then sends the install broadcast.
 */
package com.pridelin.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class UpdateMessageHandler extends Handler {
    final AppUpdateReceiver receiver;
    UpdateMessageHandler(final AppUpdateReceiver receiver) {
        super();
        this.receiver = receiver;
    }
    @Override
    public final void handleMessage(final Message msg) {
        int progress;
        Toast toast;
        String txt;
        if(!Thread.currentThread().isInterrupted()) {
            switch(msg.what) {
            case -1:
                txt = msg.getData().getString("error");
                toast = Toast.makeText(receiver.context, 2131493014, Toast.LENGTH_LONG);
                toast.show();
                receiver.showNotification(0, true);
                break;
            case 1:
            case 0:
                // Multiplying by 100L keeps the product in long and avoids int overflow; 512,000
                // of 1,024,000 bytes gives 50. totalBytes is positive here because downloadFile
                // posts start only after checking it.
                progress = (int)(receiver.downloadedBytes * 100L / receiver.totalBytes);
                receiver.showNotification(progress, false);
                break;
            case 2:
                toast = Toast.makeText(receiver.context, 2131493013, Toast.LENGTH_LONG);
                toast.show();
                receiver.showNotification(100, false);
                File oldFile = new File(AppUpdateReceiver.updateFilePath(receiver.context) + ".tmp");
                oldFile.renameTo(new File(AppUpdateReceiver.updateFilePath(receiver.context) + ".apk"));
                // The install step re-checks that update.apk exists, so if the rename did not
                // happen, it stops there.
                AppUpdateReceiver.sendInstallBroadcast(receiver.context);
                break;
            }

        }
        super.handleMessage(msg);
    }
}
