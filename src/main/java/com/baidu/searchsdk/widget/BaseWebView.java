package com.baidu.searchsdk.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

/**
 * Hands links the WebView cannot load itself (tel:, mailto:, market:, intent:...) to other apps.
 */
public final class BaseWebView {

    private static final List<String> webSchemes = Arrays.asList("http", "https", "about", "javascript", "file", "data");

    /**
     * Returns false for schemes the WebView loads; throws ActivityNotStartedException when no
     * activity takes the link.
     */
    public static boolean handleUrl(Context context, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || webSchemes.contains(scheme.toLowerCase())) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new ActivityNotStartedException(url);
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new ActivityNotStartedException(url);
        }
        return true;
    }
}
