/*
 * Shows one item's detail on the show layout. initData calls showRequest, which asks the site for
 * the intent's id under module 16. onfinish puts the title above the price, the sales with unit,
 * and the body. Subclasses reuse the layout and the request, changing only the module and how the
 * reply is shown.
 */
package com.evrorex.tp005.mall;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.loopj.android.http.RequestParams;

/** The goods whose id it is given. */
public class MallShow extends BaseActivity {
	/**
	 * Protected so that ArticleShow and EnterpriseShow can fill them in their own onfinish.
	 */
	protected TextView title, text;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_show"));
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(gRes.getViewId("title"));
		text = (TextView) findViewById(gRes.getViewId("content"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void initData() {
		showRequest("16");
	}

	/** The item of module mid whose id the intent gives, answered under the tag "show". */
	protected void showRequest(String mid) {
		RequestParams params = new RequestParams();
		params.put("act", "show");
		params.put("mid", mid);
		params.put("itemid", getIntent().getStringExtra("id"));
		setRequst(params, "show");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		MallBean bean = JSON.parseObject(content, MallBean.class);
		title.setText(bean.title);
		// For example, price 9.9, sales 3 and unit kg give the lines ¥9.9 and 已售3kg, then the body
		// after a blank line.
		text.setText("¥" + bean.price + "\n已售" + bean.sales + bean.unit + "\n\n" + bean.content);
	}
}
