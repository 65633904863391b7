package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StubServer server;
    private FeedBackActivity activity;

    @Before
    public void start() throws Exception {
        // the sending runs when it is started; its result comes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = StubServer.start("1.0", null);
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void submit(String text) {
        activity.feedbackInput.setText(text);
        activity.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.progressDialog.isShowing());
    }

    // J23: the text reaches the feedback server, the success toast shows and the screen closes
    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        submit("The dock is handy");
        assertEquals("The dock is handy", server.feedbacks.get(0).getJSONObject("datas").getString("intro"));
        assertEquals(activity.getString(R.string.success_sug), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    // J23: empty text sends nothing; a refused text gives the failure toast, the screen stays and may send again
    @Test
    public void emptyTextSendsNothingAndARefusalKeepsTheScreen() {
        submit("");
        assertEquals(activity.getString(R.string.empty_string), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks.isEmpty());
        submit("   ");
        assertEquals(1, server.feedbacks.size());
        assertEquals(activity.getString(R.string.fail_netword), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        submit("Now with words");
        assertEquals(2, server.feedbacks.size());
    }

    // close; when the keyboard hides (the root grows back), the root takes the focus
    @Test
    public void rootTakesFocusWhenTheKeyboardHidesAndCloseFinishes() {
        activity.rootLayout.layout(0, 0, 320, 200);
        assertTrue(activity.feedbackInput.isFocused());
        activity.rootLayout.layout(0, 0, 320, 480);
        assertTrue(activity.rootLayout.isFocused());
        activity.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
