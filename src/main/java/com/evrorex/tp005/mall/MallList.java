/*
 * Lists the goods of a category as title-and-price rows. initData sends the intent's id as catid
 * along with its mycatid. listRequest adds the list action, module 16 and page size 20. onfinish
 * turns the JSON array into plain text rows. Subclasses reuse listRequest with other filters.
 */
package com.evrorex.tp005.mall;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** The goods of the category it is given (id, a column's catid, or mycatid), titled with name. */
public class MallList extends BaseActivity {
	/**
	 * Protected so that subclasses such as SerchFylist can retitle the screen after
	 * super.initView.
	 */
	protected TextView title;
	private ListView list;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_list"));
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(gRes.getViewId("title"));
		title.setText(getIntent().getStringExtra("name"));
		list = (ListView) findViewById(gRes.getViewId("list"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void initData() {
		RequestParams params = new RequestParams();
		params.put("catid", getIntent().getStringExtra("id"));
		params.put("mycatid", getIntent().getStringExtra("mycatid"));
		listRequest(params);
	}

	/**
	 * Adds the fixed keys to params that the caller has already filled with its filters, so each
	 * caller supplies only what differs.
	 */
	protected void listRequest(RequestParams params) {
		params.put("act", "list");
		params.put("mid", "16");
		params.put("pagenum", "20");
		setRequst(params, "mallList");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		List<String> rows = new ArrayList<String>();
		for (MallBean bean : JSON.parseArray(content, MallBean.class)) {
			rows.add(bean.title + "  ¥" + bean.price);
		}
		// Each reply gets a new adapter, which replaces the rows rather than appending to them, so
		// a second search shows only its own results.
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
	}
}
