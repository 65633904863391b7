/*
 * Downloads the image in the background, scales it to the view's size when one is given, and sets
 * it on the UI thread. The picture is dropped if the view's url has changed since the task
 * started.
 */
package com.baidu.searchsdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches and decodes a NetImageView's picture. It is set only if the view still shows that URL.
 */
final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final NetImageView view;
    private final String url;

    ImageLoadTask(NetImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected final Bitmap doInBackground(String... urls) {
        // Any failure, whether connecting, timing out or reading, is caught and gives null, so the
        // view keeps its current image.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Up to 5 seconds for the connection and 5 more for each read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream inputStream = conn.getInputStream();
            // Null when the data cannot be decoded as an image.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            conn.disconnect();
            // The image is scaled only when both sides are above 0, for example to 48 by 48;
            // otherwise it keeps the size it was downloaded at.
            if (bitmap != null && view.width > 0 && view.height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, view.width, view.height, true);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // setImageUrl may have pointed the view at another URL while this loaded, and then the old
        // picture is dropped.
        if (bitmap != null && url.equals(view.url)) {
            view.setImageBitmap(bitmap);
        }
    }
}
