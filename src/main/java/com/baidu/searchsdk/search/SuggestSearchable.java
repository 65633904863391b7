/*
 * Fetches web query suggestions over the network and parses them into a shared list. setQuery
 * drops blank queries and offline cases by clearing the list and calling onReset. Otherwise it
 * URL-encodes the query, gets a URL from the subclass's buildUrl and starts a SuggestQueryThread,
 * which replaces and interrupts any earlier one. isCurrentTask lets a thread check whether it is
 * still the most recent. parseSuggestionStream accepts two JSON shapes: a typed "data" array,
 * routed by numeric type into web, app or shortcut entries, or a plain "s" array of strings.
 */
package com.baidu.searchsdk.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.database.AppEntry;
import com.baidu.searchsdk.search.database.AppSearchItem;
import com.baidu.searchsdk.search.database.ShortcutEntry;
import com.baidu.searchsdk.search.database.Suggestion;
import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.ResourceUtil;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SuggestSearchable extends BaseSearchable{

	static final boolean debug = SearchConfig.debug;
	/**
	 * Most recently started query thread. setQuery replaces it and cancel sets it to null;
	 * isCurrentTask compares against it by identity.
	 */
	private SuggestQueryThread suggestionTask;

	
	/**
	 * Filled by the parse methods and cleared on every reset path. getSuggestions hands out this
	 * same instance.
	 */
	protected ArrayList suggestions = new ArrayList();
	
	public SuggestSearchable(Context context) {
		super(context);
	}
	
	/**
	 * Receives the query already UTF-8 URL-encoded by setQuery, so "a b" arrives as "a+b".
	 */
	protected abstract String buildUrl(String query);

	@Override
	public final void setQuery(String query) {
		super.setQuery(query);
		
		// a query made only of whitespace counts as empty
		boolean queryEmpty = TextUtils.isEmpty(query);
		// Scans for any non-whitespace character: "  \t" stays empty, while " a" becomes non-empty
		// at index 1.
		if (!queryEmpty) {
			queryEmpty = true;
			int length = query.length();
			for (int i = 0; i < length; i++) {
				if (!Character.isWhitespace(query.charAt(i))) {
					queryEmpty = false;
					break;
				}
			}
		}
		// Blank queries never reach the network; the old results are dropped so nothing stale is
		// shown.
		if(queryEmpty || TextUtils.isEmpty(query)) {
			suggestions.clear();
			onReset();
			return;
		}
		
		// Without a connection the state is reset the same way as for a blank query.
		if(!Utils.isNetworkConnected(context)) {
			if (debug) Log.e("SugSupportedSearchable", "Not connected to network.");
			suggestions.clear();
			onReset();
			return;
		}
		
		// Any exception from encoding, buildUrl or starting the thread lands in the catch below
		// and resets the state.
		try {
			String encodedQuery = URLEncoder.encode(query, "UTF-8");
			String url = buildUrl(encodedQuery);

			if (debug && url != null) Log.d("SugSupportedSearchable", "suggestion url: QALog-" + url);
			
			// The new thread is stored as current before it starts, so the interrupted older
			// thread sees false from isCurrentTask.
			SuggestQueryThread task = new SuggestQueryThread(this, url);
			if(suggestionTask != null) {
				suggestionTask.interrupt();
			}
			suggestionTask = task;
			suggestionTask.start();
		} catch (Exception e) {
			suggestions.clear();
			onReset();
			Log.d("SugSupportedSearchable", "query failed.");
		}
	}

	/**Check if this task has NOT been canceled*/
	public final synchronized boolean isCurrentTask(SuggestQueryThread task) {
		// Identity check: after cancel sets the field to null, no thread matches.
		return suggestionTask == task;
	}
	
	/**
	 * An empty or unreadable body returns before clearing, so the previous suggestions survive.
	 * Once parsing begins the list is cleared first, so a JSON error part way through leaves only
	 * the entries added before it.
	 */
	protected final void parseSuggestionStream(InputStream stream) {
		String jsonStr = Utils.readStreamAsString(stream);
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		suggestions.clear();
		if (debug) Log.d("SugSupportedSearchable", "parseSuggestion, jsonStr: " + jsonStr);
		
		// Only the JSONP prefix is removed, leaving the text from the opening brace on for
		// JSONObject.
		String JSONP_HEAD = "window.baidu.sug(";
		if (jsonStr.startsWith(JSONP_HEAD)) {
			int length = JSONP_HEAD.length();
			jsonStr = jsonStr.substring(length);
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// The presence of "type" selects the typed format. There "errno" must exist, because
			// getString throws if it is missing; an empty errno means success and "data" is
			// parsed.
			boolean hasType = jsonObject.has("type");
			if (hasType) {
				try {
					String errno = jsonObject.getString("errno");
					if (TextUtils.isEmpty(errno)) {
						JSONArray jsonDatas = jsonObject.getJSONArray("data");
						parseJsonArray(jsonDatas);
					} else {
						String msg = jsonObject.getString("msg");
						if (debug) Log.d("SugSupportedSearchable", "parseSuggestion, errno: " + errno + ", msg: " + msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// In the plain format each string becomes a web suggestion whose display text and
				// user query are the same string. A missing "s" key throws and is caught below.
				JSONArray jsonArray = jsonObject.getJSONArray("s");
				if (jsonArray != null && jsonArray.length() > 0) {
					int length = jsonArray.length();
					for (int i = 0; i < length; ++i) {
						Suggestion suggestion = new Suggestion();
						suggestion.setText1(jsonArray.getString(i));
						suggestion.setUserQuery(jsonArray.getString(i));
						suggestion.setSourceName("web");
						suggestion.markShown();
						suggestions.add(suggestion);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Routes each item by its "type" value: 1000–9999 becomes a ShortcutEntry kept only if
	 * available, and 10000–19999 becomes an AppEntry kept only if installed. Any other value
	 * becomes a web suggestion, where 2 builds an app-install item and everything else a plain
	 * one. For example, 12000 yields an AppEntry and 5 yields a plain Suggestion.
	 */
	private void parseJsonArray(JSONArray jsonArray) throws JSONException {
		if(jsonArray == null) {
			return;
		}
		
		Suggestion suggestion = null;
		JSONObject jobj = null;
		
		int arrLength = jsonArray.length();
		for(int i = 0; i < arrLength; ++i) {
			jobj = jsonArray.getJSONObject(i);
			if (jobj == null) {
				continue;
			}
			
			// "type" and "word" are read before routing, so an item lacking either throws
			// JSONException. That ends the whole loop and keeps the items added so far.
			int type = jobj.getInt("type");
			String text1 = jobj.getString("word");
			if(type < 1000 || type > 9999) {		//如果不是快搜类型的数据
				if (type < 10000 || type > 19999) {	//如果不是应用搜索类型的数据
					// Empty words are skipped only for web types; shortcut and app entries are not
					// checked for text.
					if (TextUtils.isEmpty(text1)) {
						if (debug) Log.e("SugSupportedSearchable", "parseWebSuggestion, server give an empty suggest.");
						continue;
					}
					switch (type) {
					case 0:
						//0：普通query展示
						suggestion = new Suggestion();
						break;
					case 2:
						//2：应用query展示特殊样式(应用安装)
						AppSearchItem appSearchItem = new AppSearchItem();
						// Every listed key is read with getString or getInt, which throw when a
						// key is absent, so one incomplete item stops the rest of the array.
						if (jobj != null) {
							appSearchItem.packageName = jobj.getString("packagename");
							appSearchItem.versionName = jobj.getString("versionname");
							appSearchItem.versionCode = jobj.getString("versioncode");
							appSearchItem.downloadUrl = jobj.getString("downloadurl");
							appSearchItem.icon = jobj.getString("icon");
							appSearchItem.signMd5 = jobj.getString("signmd5");
							appSearchItem.statisticId = jobj.getString("statisticid");
							appSearchItem.size = jobj.getInt("size");
							appSearchItem.downloadNum = jobj.getString("downloadnum");
							String versionName = "v" + jobj.getString("versionname");
							String fileSize = Utils.formatSize(appSearchItem.size);
							String downloadNum = appSearchItem.downloadNum;
							// The postfix string is looked up by resource name at runtime through
							// ResourceUtil.
							int postfixId = ResourceUtil.getResourceId(context, "string", "app_download_description_postfix");
							String downloadPostfix = context.getResources().getString(postfixId);
							// Second line joins the version, the formatted size and the download
							// count plus the localized postfix with four spaces, e.g. "v2.1
							// <size>    1200<postfix>".
							appSearchItem.setText2(versionName + "    " + fileSize + "    " + downloadNum + downloadPostfix);
						}
						suggestion = appSearchItem;
						break;
					default:
						suggestion = new Suggestion();
						// Unknown web types are stored as 0, so type 5 is displayed and recorded
						// like a plain query.
						type = 0;
						break;
					}
					
					// Fields shared by plain and app-install items; "web" makes isLocal return
					// false for them.
					suggestion.setSourceName("web");
					suggestion.setText1(text1);
					suggestion.setUserQuery(text1);
					suggestion.setWebSuggestionType(type);
					suggestion.markShown();
					suggestions.add(suggestion);
				} else {
					AppEntry appSuggestion = new AppEntry(jobj);
					// Entries failing their device check are dropped silently, so the list can be
					// shorter than the array.
					if(!appSuggestion.checkInstalled(context)) {
						continue;
					}

					appSuggestion.markShown();
					suggestions.add(appSuggestion);
				}
			} else {
				ShortcutEntry entry = new ShortcutEntry(jobj);
				if(!entry.checkAvailable(context)) {
					continue;
				}

				entry.markShown();
				suggestions.add(entry);
			}
		}
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	protected void onQueryFinished() {
		
	}

	/**
	 * Returns the live list, so later parses change what a caller already holds.
	 */
	public final List getSuggestions() {
		return suggestions;
	}

	/**
	 * Does not clear suggestions; it resets the state and detaches the thread so isCurrentTask
	 * returns false for every thread.
	 */
	public final void cancel() {
		onReset();
		if(suggestionTask != null) {
			suggestionTask.interrupt();
			suggestionTask = null;
		}
	}

	/**
	 * Unlike the reset paths in setQuery, this does not call onReset.
	 */
	public final void clearSuggestions() {
		suggestions.clear();
	}
}
