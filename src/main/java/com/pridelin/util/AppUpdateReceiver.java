/*
 * Downloads an app update and hands it to the system installer, driven by two broadcast actions.
 * The upgrade action, carrying a download_url extra, starts an UpdateDownloadThread only when a
 * non-loopback address exists. The thread's downloadFile streams the response into update.tmp in
 * the app's files folder and posts start, progress, completion or error messages to
 * UpdateMessageHandler. That handler updates one notification, renames the finished file to
 * update.apk and sends the install action. The install action opens the installer only if
 * update.apk exists and has this app's signatures.
 */
package com.pridelin.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Enumeration;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AppUpdateReceiver extends BroadcastReceiver {
    /**
     * Base path without an extension: the download writes it with .tmp and the install step reads
     * it with .apk, both inside getFilesDir.
     */
    public static String updateFilePath(final Context context) {
        return context.getFilesDir() + File.separator + "update";
    }
    /**
     * Accepts the archive only if it lists signatures and that array equals this app's own
     * signatures element by element in order. An unparseable archive, an empty signature list or a
     * missing own package entry all give false.
     */
    private static boolean isSignedLikeThisApp(final Context context, final String apkPath) {
        final PackageManager pm = context.getPackageManager();
        final PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            final PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Returns the host address of the first non-loopback address, scanning interfaces in
     * enumeration order, or null if none is found or the enumeration throws SocketException. IPv6
     * addresses count as well as IPv4.
     */
    private static String getLocalIpAddress () {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while(en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while(inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if(!ip.isLoopbackAddress()) {
                        ipaddress = ip.getHostAddress().toString();
                        break;
                    }
                }
                // The inner break leaves only the address loop; this check also ends the interface
                // loop once an address is found.
                if(!TextUtils.isEmpty(ipaddress)) break;
            }
        } catch (SocketException ex) {
            Log.e("welcome", ex.toString());
        }
        return ipaddress;
    }
    /**
     * Set by the download thread from the intent extra; the error notification puts it back into
     * the upgrade intent it builds.
     */
    String downloadUrl;
    /**
     * Assigned in onReceive for the upgrade action before the thread starts; both the download
     * thread and the message handler use it.
     */
    Context context;
    String fileName;
    /**
     * Bytes written so far, updated on the download thread and read by the handler to compute the
     * percentage together with totalBytes.
     */
    int downloadedBytes;
    /**
     * These values match the case labels in UpdateMessageHandler: -1 error, 0 start, 1 progress, 2
     * complete.
     */
    final int MSG_ERROR = -1;
    final int MSG_START = 0;
    final int MSG_PROGRESS = 1;
    final int MSG_COMPLETE = 2;
    /**
     * Created when the receiver is constructed, so it binds to that thread's looper, and its
     * messages run there rather than on the download thread.
     */
    private Handler messageHandler = new UpdateMessageHandler(this);
    int totalBytes;

    /**
     * Each message carries only its what code; the handler reads the byte counts from this
     * receiver rather than from the message.
     */
    private void sendHandlerMessage(final int what) {
        final Message msg = new Message();
        msg.what = what;
        messageHandler.sendMessage(msg);
    }
    /**
     * Explicit broadcast to this receiver with the install action; UpdateMessageHandler sends it
     * after renaming the finished download.
     */
    public static void sendInstallBroadcast(final Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, AppUpdateReceiver.class);
        intent.setAction("com.pridelin.MultiScreenWallpaper.action_install");
        context.sendBroadcast(intent);
    }
    /**
     * Explicit broadcast that starts the update flow; onReceive reads download_url from this extra
     * through the download thread.
     */
    public static void sendUpgradeBroadcast(final Context context, final String downloadUrl) {
        final Intent intent = new Intent();
        intent.setClass(context, AppUpdateReceiver.class);
        intent.setAction("com.pridelin.MultiScreenWallpaper.action_upgrade");
        intent.putExtra("download_url", downloadUrl);
        context.sendBroadcast(intent);
    }
    /**
     * Posts a notification under the same id on every call, so each call replaces the last one.
     * Errors show one layout whose tap sends the upgrade action again with downloadUrl. Progress
     * 100 shows that layout with a different icon, and its tap sends the install action. Any other
     * value shows a progress bar at progress out of 100, with the percentage appended to the text.
     */
    final void showNotification(int progress, boolean isError) {
        final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = new Notification();
        notification.icon = 2130837576;
        notification.tickerText = context.getResources().getString(2131493015);
        if(isError) {
            notification.contentView = new RemoteViews(context.getPackageName(), 2130903049);
            notification.contentView.setTextViewText(2131361865, context.getResources().getString(2131493016));
            notification.contentView.setTextViewText(2131361866, context.getResources().getString(2131493017));
            notification.contentView.setImageViewResource(2131361864, 2130837576);

            final Intent intent = new Intent("com.pridelin.MultiScreenWallpaper.action_upgrade");
            intent.putExtra("download_url", downloadUrl);
            final PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            notification.contentIntent = contentIntent;
        } else if (progress == 100) {
            notification.icon = 2130837577;
            notification.contentView = new RemoteViews(context.getPackageName(), 2130903049);
            notification.contentView.setTextViewText(2131361865, context.getResources().getString(2131493016));
            notification.contentView.setTextViewText(2131361866, context.getResources().getString(2131493018));
            notification.contentView.setImageViewResource(2131361864, 2130837577);

            final Intent intent = new Intent("com.pridelin.MultiScreenWallpaper.action_install");
            final PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            notification.contentIntent = contentIntent;
        } else {
            notification.contentView = new RemoteViews(context.getPackageName(), 2130903050);
            notification.contentView.setProgressBar(2131361867, 100, progress, false);
            notification.contentView.setTextViewText(2131361865, context.getResources().getString(2131493019)+ progress + "%");
            notification.contentView.setImageViewResource(2131361864, 2130837576);

            final Intent intent = new Intent("3533");
            final PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            notification.contentIntent = contentIntent;
        }
        notification.when = System.currentTimeMillis();
        notificationManager.notify(12456, notification);
    }
    /**
     * Runs on the download thread. A 200 response with a positive content length is streamed to
     * path in reads of up to 1024 bytes, and the counters are updated on each read. A progress
     * message goes out on every sixth read, followed by a 100 ms pause. If every read fills the
     * buffer, a 61,440-byte body sends 10 progress messages.
     */
    public final void downloadFile(final String url, final String path) throws IOException {
        final BasicHttpParams httpParams = new BasicHttpParams();
        // Connection and read timeouts are both 5 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 5* 1000);
        final HttpClient httpClient = new DefaultHttpClient(httpParams);
        // When Wi-Fi is off, the first row of the preferred APN supplies the proxy host, always on
        // port 80, and only if that host is non-blank.
        if (!((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
            Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    String host = c.getString(c.getColumnIndex("proxy"));     
                    if (host != null && host.trim().length() > 0) {
                        HttpHost proxy = new HttpHost(host, 80);
                        httpClient.getParams().setParameter (ConnRoutePNames.DEFAULT_PROXY, proxy);
                    }
                }
                c.close();
            }
        }
        final HttpGet request =new HttpGet(url);
        try {
            final HttpResponse response=httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if(statusCode == HttpStatus.SC_OK){
                InputStream is=response.getEntity().getContent();
                // The length is cast to int and must be positive. An unknown length (-1) or zero
                // sends an error and returns before any file is opened.
                totalBytes = (int)response.getEntity().getContentLength();
                if(totalBytes <= 0) {
                    sendHandlerMessage(MSG_ERROR);
                    return;
                }
                if(is==null)
                    sendHandlerMessage(MSG_ERROR);

                FileOutputStream fileOutputStream=new FileOutputStream(path);
                int readedBytes=0;
                byte[] buf=new byte[1024];
                downloadedBytes = 0;
                // Sent after totalBytes is known to be positive and downloadedBytes is reset, so
                // the handler's first percentage is 0 and its division has a non-zero divisor.
                sendHandlerMessage(MSG_START);
                int chunks = 0;
                while ((readedBytes = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, readedBytes);
                    downloadedBytes += readedBytes;
                    // report progress every few chunks
                    if (++chunks > 5) {
                        sendHandlerMessage(MSG_PROGRESS);
                        chunks = 0;
                        try {
                            // The pause slows the loop after each progress message, which limits
                            // how often the notification is replaced.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                fileOutputStream.close();
                // Completion is signalled after the output stream closes, so the handler's rename
                // acts on the whole file.
                sendHandlerMessage(MSG_COMPLETE);
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("tag", "error: " + e.getMessage(), e);
                }
            } else {
                sendHandlerMessage(MSG_ERROR);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            sendHandlerMessage(MSG_ERROR);
        } catch (IOException e) {
            sendHandlerMessage(MSG_ERROR);
            e.printStackTrace();
        }

        // Keeps the text after the last slash as fileName; a URL ending in /files/update.apk gives
        // update.apk.
        int begin = url.lastIndexOf("/");
        fileName = url.substring(begin + 1);
        final URL tUrl = new URL(url);
        final URLConnection connection = tUrl.openConnection();
        connection.connect();
    }
    /**
     * For the upgrade action, stores the context first so the thread and handler can use it, then
     * starts the download only when getLocalIpAddress finds an address; otherwise it posts an
     * error. For the install action, it checks update.apk, the name the handler gives the finished
     * download.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(intent != null) {
            final String action = intent.getAction();
            if ("com.pridelin.MultiScreenWallpaper.action_upgrade".equals(action)) {
                this.context = context;
                String ip = getLocalIpAddress();
                if(!TextUtils.isEmpty(ip)) {
                    new UpdateDownloadThread(this, intent).start();
                } else {
                    sendHandlerMessage(MSG_ERROR);
                }
            } else if ("com.pridelin.MultiScreenWallpaper.action_install".equals(action)) {
                Boolean fExist;
                final String strPath = updateFilePath(context) + ".apk";
                File fPath = new File(strPath);
                fExist = fPath.exists();
                // The installer is opened only when the file exists and isSignedLikeThisApp
                // returns true; otherwise the action does nothing.
                if(fExist && isSignedLikeThisApp(context, strPath)) {
                    fPath.setReadable(true, false); // the installer reads it from this app's own folder
                    final Uri uri = Uri.fromFile(new File(strPath));
                    final Intent installIntent = new Intent(android.content.Intent.ACTION_VIEW); 
                    // A receiver has no activity task, so the installer activity must start in a
                    // new task. If it fails to start, the exception is swallowed.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    try {
                        context.startActivity(installIntent);
                    } catch(Exception e) {
                    }
                }
            }

        }

    }
}
