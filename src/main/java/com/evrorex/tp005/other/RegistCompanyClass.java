/*
 * Lets the user pick one entry from a string-array resource and returns it to the caller. The
 * tapped row's text goes back in an intent under key, with resultCode, and then the screen closes.
 * Subclasses swap name, key, items and resultCode in an initializer before onCreate uses them.
 */
package com.evrorex.tp005.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.base.BaseActivity;
import com.evrorex21830ys.templte.R;

/** The list of company types; the one tapped goes back under result 20, extra FromMars. */
public class RegistCompanyClass extends BaseActivity {
	protected String name = "公司类型", key = "FromMars";
	/**
	 * Distinct result codes, 20 here and 21 in RegistCompanyMode, let one caller tell which list
	 * answered.
	 */
	protected int items = R.array.company_class, resultCode = 20;
	private ListView list;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_list"));
	}

	@Override
	protected void initView() {
		((TextView) findViewById(gRes.getViewId("title"))).setText(name);
		list = (ListView) findViewById(gRes.getViewId("list"));
	}

	@Override
	protected void setOnClickListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because the adapter is an ArrayAdapter of the resource's strings.
				setResult(resultCode, new Intent().putExtra(key, (String) parent.getItemAtPosition(position)));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				getResources().getStringArray(items)));
	}

	@Override
	protected void onfinish(String content, String threadName) {
	}
}
