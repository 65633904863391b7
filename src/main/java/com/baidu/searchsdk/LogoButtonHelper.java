/*
 * Styles an ImageButton as the SDK logo by giving it a click listener that opens MainActivity and
 * a background drawable chosen by LogoSize. The helper keeps the context it was built with, and
 * its single LogoClickListener reads that same context to start the activity.
 */
package com.baidu.searchsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.searchsdk.web.ResourceUtil;

public final class LogoButtonHelper {

    Context context;

    /**
     * Shared by every button this helper styles.
     */
    View.OnClickListener clickListener = new LogoClickListener(this);

    public LogoButtonHelper(Context argActivityContext) {
        context = argActivityContext;
    }

    public final ImageButton applyLogoStyle(ImageButton argButton, LogoSize argSize) {
        // The listener is set before the switch, so a null size still leaves the click listener in
        // place and then throws NullPointerException at the switch.
        argButton.setOnClickListener(clickListener);
        // Each constant maps to a drawable whose name ends in the constant's number, e.g. SIZE_96
        // gives searchsdk_logo_button_96, looked up by name at run time through ResourceUtil.
        switch (argSize) {
            case SIZE_48:
                argButton.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                        "searchsdk_logo_button_48"));
                break;

            case SIZE_64:
                argButton.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                        "searchsdk_logo_button_64"));
                break;

            case SIZE_72:
                argButton.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                        "searchsdk_logo_button_72"));
                break;

            case SIZE_96:
                argButton.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                        "searchsdk_logo_button_96"));
                break;

            case SIZE_128:
                argButton.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                        "searchsdk_logo_button_128"));
                break;

            // Every LogoSize constant has its own case, so this branch changes nothing.
            default:
                break;
        }
        return argButton;
    }

}
