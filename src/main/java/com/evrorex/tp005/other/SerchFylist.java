/*
 * Search screen built on MallList. It shows the keyword box, loads nothing at start, and sends the
 * trimmed text as kw through listRequest whenever the keyboard action fires.
 */
package com.evrorex.tp005.other;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.mall.MallList;
import com.loopj.android.http.RequestParams;

/** Search: the goods whose title holds the words typed, sent with the keyboard's search key. */
public class SerchFylist extends MallList {
	private EditText kw;

	@Override
	protected void initView() {
		super.initView();
		title.setText("搜索");
		kw = (EditText) findViewById(gRes.getViewId("kw"));
		kw.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setOnClickListener() {
		kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				RequestParams params = new RequestParams();
				params.put("kw", kw.getText().toString().trim());
				listRequest(params);
				// Returning true marks the editor action as handled.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
	}
}
