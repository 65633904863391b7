/*
 * Every public method builds its dialog through show(), passing one click listener that turns the
 * button code into the answer for the WebView's result, callback or handler. Script dialogs go
 * through showJsDialog, which decides between confirm and cancel. The geolocation dialog is kept
 * in a field so that hideGeolocationPrompt can close it from outside. All strings and layouts are
 * looked up by name through id().
 */
package com.baidu.searchsdk.browser.explore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchsdk.web.ResourceUtil;

/**
 * The browser's dialogs for page scripts (alert, confirm, prompt), geolocation requests and HTTP
 * sign-in. Every dialog answers its result, callback or handler, also when it is cancelled.
 */
public final class PromptDialogHelper {
	private final Context context;
	/**
	 * The geolocation dialog currently on screen, or null; it is cleared when answered or hidden.
	 */
	private AlertDialog geolocationDialog;

	public PromptDialogHelper(Context activity) {
		this.context = activity;
	}

	private int id(String type, String name) {
		return ResourceUtil.getResourceId(context, type, name);
	}

	private String jsDialogTitle(String url) {
		// A null URL, or one with no host part, gets the default title; otherwise the host is put
		// into the title string.
		String host = url == null ? null : Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return context.getString(id("string", "js_dialog_title_default"));
		}
		return context.getString(id("string", "js_dialog_title"), host);
	}

	/**
	 * Shows a dialog with an OK button, and a Cancel button when a name is given. Every button, and
	 * back, goes to the one answer; back counts as Cancel.
	 */
	private AlertDialog show(String title, CharSequence message, View view, String positiveName, String negativeName,
			final DialogInterface.OnClickListener answer) {
		// The same answer listener serves the positive and negative buttons, so the callers tell
		// them apart by the button code.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view)
				.setPositiveButton(id("string", positiveName), answer)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back is reported as BUTTON_NEGATIVE, so cancelling takes the same path
						// as a Cancel tap.
						answer.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
		// With no negative name, as for alerts, the dialog has only the OK button.
		if (negativeName != null) {
			builder.setNegativeButton(id("string", negativeName), answer);
		}
		// Returned so the caller can keep it and dismiss it later.
		return builder.show();
	}

	/**
	 * OK confirms the page's dialog, a prompt with the typed value; anything else cancels it.
	 */
	private boolean showJsDialog(String url, String message, View view, final EditText value, String negativeName,
			final JsResult result) {
		show(jsDialogTitle(url), message, view, "dialog_positive_button_text", negativeName,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both a Cancel tap and back arrive here as BUTTON_NEGATIVE.
						if (which != DialogInterface.BUTTON_POSITIVE) {
							result.cancel();
						} else if (value != null) {
							((JsPromptResult) result).confirm(value.getText().toString());
						} else {
							// value is non-null only when called from showPrompt, which passes a
							// JsPromptResult, so the cast above holds.
							result.confirm();
						}
					}
				});
		// True tells the caller that the dialog now answers the result itself.
		return true;
	}

	public boolean showAlert(String url, String message, JsResult result) {
		return showJsDialog(url, message, null, null, null, result);
	}

	public boolean showConfirm(String url, String message, JsResult result) {
		return showJsDialog(url, message, null, null, "dialog_nagtive_button_text", result);
	}

	public boolean showPrompt(String url, String message, String defaultValue, JsPromptResult result) {
		// The message goes into the layout's own TextView, so the dialog's message is passed as
		// null below.
		View view = LayoutInflater.from(context).inflate(id("layout", "searchsdk_js_prompt"), null);
		((TextView) view.findViewById(id("id", "message"))).setText(message);
		EditText value = (EditText) view.findViewById(id("id", "value"));
		value.setText(defaultValue);
		return showJsDialog(url, null, view, value, "dialog_nagtive_button_text", result);
	}

	/**
	 * A remembered choice is confirmed with a toast; cancelling the dialog shares nothing.
	 */
	public void showGeolocationPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		View view = LayoutInflater.from(context).inflate(id("layout", "searchsdk_light_browser_geolocation_dialog"), null);
		final CheckBox remember = (CheckBox) view.findViewById(id("id", "remember"));
		geolocationDialog = show(null, context.getString(id("string", "geolocation_permissions_prompt_message"), origin),
				view, "geolocation_permissions_prompt_share", "geolocation_permissions_prompt_dont_share",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling arrives as BUTTON_NEGATIVE, so it denies access, and it is
						// remembered as well when the box is checked.
						boolean allow = which == DialogInterface.BUTTON_POSITIVE;
						callback.invoke(origin, allow, remember.isChecked());
						if (remember.isChecked()) {
							Toast.makeText(context, id("string", allow ? "geolocation_permissions_prompt_toast_allowed"
									: "geolocation_permissions_prompt_toast_disallowed"), Toast.LENGTH_LONG).show();
						}
						// Cleared here so hideGeolocationPrompt does not dismiss a dialog that has
						// already closed.
						geolocationDialog = null;
					}
				});
	}

	public void hideGeolocationPrompt() {
		if (geolocationDialog != null) {
			geolocationDialog.dismiss();
			geolocationDialog = null;
		}
	}

	/**
	 * Signing in stores the name and password for the host and realm, so later requests reuse them.
	 */
	public void showHttpAuthDialog(final WebView webView, final HttpAuthHandler handler, final String host,
			final String realm) {
		View view = LayoutInflater.from(context).inflate(id("layout", "searchsdk_browser_http_authentication"), null);
		final EditText username = (EditText) view.findViewById(id("id", "username_edit"));
		final EditText password = (EditText) view.findViewById(id("id", "password_edit"));
		// The title is formatted with both the host and the realm.
		show(context.getString(id("string", "sign_in_to"), host, realm), null, view, "http_authentication_login",
				"http_authentication_cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which != DialogInterface.BUTTON_POSITIVE) {
							handler.cancel();
							return;
						}
						String name = username.getText().toString();
						String pass = password.getText().toString();
						// Stored before proceeding, so a later challenge from the same host and
						// realm can find them.
						webView.setHttpAuthUsernamePassword(host, realm, name, pass);
						handler.proceed(name, pass);
					}
				});
	}
}
