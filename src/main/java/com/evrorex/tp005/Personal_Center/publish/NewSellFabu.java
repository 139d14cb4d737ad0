/*
 * Sends a publish form for a supply. The submit tap posts act post with module mid, the starting
 * intent's itemid and the two trimmed fields. onfinish toasts the site's msg and closes the screen
 * only when status is 1. Subclasses change name and mid in an instance initializer, which runs
 * before onCreate reads them.
 */
package com.evrorex.tp005.Personal_Center.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.TongYongBean;
import com.loopj.android.http.RequestParams;

/** Publishes a new supply (itemid -1): its title and text go to the site, which keeps it. */
public class NewSellFabu extends BaseActivity {
	/**
	 * name titles the screen and mid picks the site module. NewBuyFabu, for example, sets 6.
	 */
	protected String name = "发布供应", mid = "5";
	private EditText ftitle, fcontent;
	private View submit;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_fabu"));
	}

	@Override
	protected void initView() {
		((TextView) findViewById(gRes.getViewId("title"))).setText(name);
		ftitle = (EditText) findViewById(gRes.getViewId("ftitle"));
		fcontent = (EditText) findViewById(gRes.getViewId("fcontent"));
		submit = findViewById(gRes.getViewId("submit"));
	}

	@Override
	protected void setOnClickListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.put("act", "post");
				params.put("mid", mid);
				// Taken from the intent that started the screen, so the caller decides which item
				// is posted.
				params.put("itemid", getIntent().getStringExtra("itemid"));
				params.put("post[title]", ftitle.getText().toString().trim());
				params.put("post[content]", fcontent.getText().toString().trim());
				setRequst(params, "post");
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onfinish(String content, String threadName) {
		TongYongBean bean = JSON.parseObject(content, TongYongBean.class);
		alertToast(bean.msg);
		// Any other status leaves the form open with its text, so the user can change it and send
		// again.
		if (bean.status.equals("1")) {
			finish();
		}
	}
}
