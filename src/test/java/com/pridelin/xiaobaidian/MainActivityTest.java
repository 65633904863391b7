package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsItsButtonsAndCheckboxes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int id : new int[] { R.id.floatToggleButton, R.id.rateButton, R.id.shareButton,
                R.id.feedbackButton, R.id.moreButton }) {
            assertTrue(((Button) activity.findViewById(id)).isShown());
        }
        for (int id : new int[] { R.id.floatIconCheck, R.id.bootCheck, R.id.standCheck }) {
            assertTrue(((CheckBox) activity.findViewById(id)).isShown());
        }
    }
}
