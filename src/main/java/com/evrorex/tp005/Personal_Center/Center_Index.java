/*
 * Personal centre screen. It reuses the show layout, turns its content text into a single
 * company-registration entry, and starts RegisterCompany when that entry is tapped. It sends no
 * requests, so initData and onfinish are empty.
 */
package com.evrorex.tp005.Personal_Center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.other.RegisterCompany;

/** The personal centre: the way to company registration. */
public class Center_Index extends BaseActivity {
	private TextView register;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_show"));
	}

	@Override
	protected void initView() {
		((TextView) findViewById(gRes.getViewId("title"))).setText("个人中心");
		// The layout's content view serves as the tappable entry. setOnClickListener needs it to
		// be found here first, and BaseActivity calls initView before setOnClickListener.
		register = (TextView) findViewById(gRes.getViewId("content"));
		register.setText("企业注册");
	}

	@Override
	protected void setOnClickListener() {
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, RegisterCompany.class));
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onfinish(String content, String threadName) {
	}
}
