/*
 * Inflated from XML, it wires its copy button in onFinishInflate and holds the selection state
 * that the placing code sets. A tap hands selectedText to the callback that was set, or does
 * nothing when there is none.
 */
package com.baidu.searchsdk.browser.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchsdk.web.ResourceUtil;

/**
 * Popup over a text selection in the web view. It keeps the selection's start and end points, its
 * own position and the selected text; its copy button hands the text to the callback.
 */
public class BdExplorePopView extends LinearLayout implements View.OnClickListener {
	/**
	 * Null until setSelectionCallback is called; clicks do nothing until then.
	 */
	private TextSelectionCallback selectionCallback;
	/**
	 * May be null, and is passed to the callback as it is.
	 */
	private String selectedText;
	/**
	 * The start and end points are only stored and returned; nothing in this class reads them.
	 */
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	/**
	 * Where the popup itself sits, kept apart from the selection's points.
	 */
	private int positionX;
	private int positionY;

	public BdExplorePopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain a view named btn_wv_copy, or findViewById returns null and this
		// call throws.
		findViewById(ResourceUtil.getResourceId(getContext(), "id", "btn_wv_copy")).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (selectionCallback != null) {
			selectionCallback.copySelectedText(selectedText);
		}
	}

	public void setSelectionCallback(TextSelectionCallback callback) {
		selectionCallback = callback;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String text) {
		selectedText = text;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int x) {
		startX = x;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int y) {
		startY = y;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int x) {
		endX = x;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int y) {
		endY = y;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int x) {
		positionX = x;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int y) {
		positionY = y;
	}
}
