/*
 * Base of the app's screens. onCreate sets context and a by-name resource lookup, then calls the
 * four setup hooks in a fixed order. initView must therefore find the views that
 * setOnClickListener and initData use later. setRequst posts through MyApplication and routes the
 * reply back to the subclass's onfinish, where the tag tells replies apart.
 */
package com.evrorex.tp005.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrorex.tp005.utils.MCResource;
import com.loopj.android.http.RequestParams;

/**
 * A screen: onCreate runs setContentView, initView, setOnClickListener and initData in turn;
 * each reply of setRequst comes back to onfinish with its tag on the main thread.
 */
public abstract class BaseActivity extends Activity {
	protected Context context;
	protected MCResource gRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Created before setContentView runs, because subclasses look up their layout and view ids
		// by name through gRes.
		gRes = new MCResource(this);
		setContentView();
		initView();
		setOnClickListener();
		initData();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void initData();

	protected abstract void onfinish(String content, String threadName);

	/**
	 * onfinish runs only for a successful reply. threadName comes back unchanged, so one screen
	 * can tell several requests apart.
	 */
	public void setRequst(RequestParams params, String threadName) {
		MyApplication.post(context, params, threadName, new MyApplication.OnFinish() {
			@Override
			public void onfinish(String content, String threadName) {
				BaseActivity.this.onfinish(content, threadName);
			}
		});
	}

	public void alertToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void call(String phone) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole window; 0.5,
	 * for example, half-fades it.
	 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
}
