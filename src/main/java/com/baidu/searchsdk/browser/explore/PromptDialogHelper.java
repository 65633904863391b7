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
	private AlertDialog geolocationDialog;

	public PromptDialogHelper(Context activity) {
		this.context = activity;
	}

	private int id(String type, String name) {
		return ResourceUtil.getResourceId(context, type, name);
	}

	private String jsDialogTitle(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return context.getString(id("string", "js_dialog_title_default"));
		}
		return context.getString(id("string", "js_dialog_title"), host);
	}

	public boolean showAlert(String url, String message, final JsResult result) {
		new AlertDialog.Builder(context).setTitle(jsDialogTitle(url)).setMessage(message)
				.setPositiveButton(id("string", "dialog_positive_button_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();
		return true;
	}

	public boolean showConfirm(String url, String message, final JsResult result) {
		new AlertDialog.Builder(context).setTitle(jsDialogTitle(url)).setMessage(message)
				.setPositiveButton(id("string", "dialog_positive_button_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton(id("string", "dialog_nagtive_button_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();
		return true;
	}

	public boolean showPrompt(String url, String message, String defaultValue, final JsPromptResult result) {
		View view = LayoutInflater.from(context).inflate(id("layout", "searchsdk_js_prompt"), null);
		((TextView) view.findViewById(id("id", "message"))).setText(message);
		final EditText value = (EditText) view.findViewById(id("id", "value"));
		value.setText(defaultValue);
		new AlertDialog.Builder(context).setTitle(jsDialogTitle(url)).setView(view)
				.setPositiveButton(id("string", "dialog_positive_button_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm(value.getText().toString());
					}
				}).setNegativeButton(id("string", "dialog_nagtive_button_text"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();
		return true;
	}

	/**
	 * A remembered choice is confirmed with a toast; cancelling the dialog shares nothing.
	 */
	public void showGeolocationPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		View view = LayoutInflater.from(context).inflate(id("layout", "searchsdk_light_browser_geolocation_dialog"), null);
		final CheckBox remember = (CheckBox) view.findViewById(id("id", "remember"));
		DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean allow = which == DialogInterface.BUTTON_POSITIVE;
				callback.invoke(origin, allow, remember.isChecked());
				if (remember.isChecked()) {
					Toast.makeText(context, id("string", allow ? "geolocation_permissions_prompt_toast_allowed"
							: "geolocation_permissions_prompt_toast_disallowed"), Toast.LENGTH_LONG).show();
				}
				geolocationDialog = null;
			}
		};
		geolocationDialog = new AlertDialog.Builder(context)
				.setMessage(context.getString(id("string", "geolocation_permissions_prompt_message"), origin))
				.setView(view)
				.setPositiveButton(id("string", "geolocation_permissions_prompt_share"), choice)
				.setNegativeButton(id("string", "geolocation_permissions_prompt_dont_share"), choice)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
						geolocationDialog = null;
					}
				}).show();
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
		new AlertDialog.Builder(context).setTitle(context.getString(id("string", "sign_in_to"), host, realm))
				.setView(view)
				.setPositiveButton(id("string", "http_authentication_login"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = username.getText().toString();
						String pass = password.getText().toString();
						webView.setHttpAuthUsernamePassword(host, realm, name, pass);
						handler.proceed(name, pass);
					}
				}).setNegativeButton(id("string", "http_authentication_cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.cancel();
					}
				}).show();
	}
}
