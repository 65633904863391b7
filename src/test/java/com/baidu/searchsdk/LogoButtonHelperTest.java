/*
 * Robolectric test that styles a fresh ImageButton with every LogoSize and then clicks the last
 * one.
 */
package com.baidu.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;

import com.pridelin.xiaobaidian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoButtonHelperTest {

    // J25: each size gets its drawable; a click opens the SDK's host.
    @Test
    public void eachSizeGetsItsDrawableAndClickOpensHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogoButtonHelper helper = new LogoButtonHelper(activity);
        // Indexed by LogoSize ordinal, so this order must follow the enum's declaration order with
        // one entry per constant; a sixth constant would throw ArrayIndexOutOfBoundsException
        // here.
        int[] drawables = { R.drawable.searchsdk_logo_button_48, R.drawable.searchsdk_logo_button_64,
                R.drawable.searchsdk_logo_button_72, R.drawable.searchsdk_logo_button_96,
                R.drawable.searchsdk_logo_button_128 };
        ImageButton button = null;
        for (LogoSize size : LogoSize.values()) {
            button = helper.applyLogoStyle(new ImageButton(activity), size);
            assertEquals(drawables[size.ordinal()], shadowOf(button.getBackground()).getCreatedFromResId());
        }
        // This is the button styled for the last size; it stays null, and this line throws, if
        // LogoSize has no constants.
        button.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
