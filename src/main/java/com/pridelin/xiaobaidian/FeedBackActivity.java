/*
 * Shows a feedback screen with a text input, a submit button, a back view and a loading dialog.
 * onCreate wires the submit and back clicks, along with the resize callback of the custom root
 * layout, to helper classes that receive this activity. It also builds a full-width progress
 * dialog with the submitting message, ready for those helpers. The window resizes for the soft
 * keyboard, so the root layout changes size when the keyboard opens or closes.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pridelin.xiaobaidian.view.ResizeRelativeLayout;

public class FeedBackActivity extends Activity{
    Handler handler=new FeedBackHandler(this);
    int keyboardHiddenCode = 100;
    int keyboardShownCode = 200;
    Dialog progressDialog;
    Activity activity;
    
    EditText feedbackInput;
    ImageButton  submitButton;
    View backView;
    boolean submitting=false;
    ResizeRelativeLayout rootLayout;

    /**
     * 隐藏软键盘
     */
    static void hideSoftInput(Context context, View view) {
        // A view that is null or not attached to a window has no token, so nothing is hidden for
        // it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.feedback);
        getWindow().setFormat(PixelFormat.RGBA_8888); 
        // ADJUST_RESIZE shrinks the window when the keyboard appears, and this size change is what
        // the root layout's resize listener observes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backView = findViewById(R.id.backButton);
        feedbackInput = (EditText) findViewById(R.id.feedbackInput);
        submitButton = (ImageButton) findViewById(R.id.submitButton);
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.feedback_root);
        rootLayout.setOnResizeListener(new ScrollFocusListener(this));
        submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
        backView.setOnClickListener(new FeedBackCloseClickListener(this));
        progressDialog = new Dialog(this, R.style.MyDialog);
        progressDialog.setContentView(R.layout.feedback_loading);
        ((TextView)progressDialog.findViewById(R.id.loadText)).setText(R.string.feedback_submiting);
        // This widens the dialog to the full screen width while leaving the rest of its window
        // attributes as the dialog style sets them.
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        progressDialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from dismissing the dialog are ignored, so destruction always completes.
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        } catch(Exception ex) {}
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input takes focus again on every resume, including the first.
        feedbackInput.requestFocus();
        MobclickAgent.onResume(this);
    }
}
