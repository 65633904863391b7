package com.baidu.searchsdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that loads its picture from a URL in the background, scaled to the size given when
 * both sides are above 0.
 */
public class NetImageView extends ImageView {
    String url;
    int width;
    int height;

    public NetImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setImageUrl(String url, int width, int height) {
        this.url = url;
        setImageSize(width, height);
    }

    public final void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void loadImage() {
        if (!TextUtils.isEmpty(url)) {
            new ImageLoadTask(this, url).execute(url);
        }
    }
}
