package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.utils.MCResource;
import com.loopj.android.http.RequestParams;

/**
 * A page of MainActivity: the constructor builds its root view with initView, then setOnclick;
 * each reply of setRequst comes back to onfinish with its tag on the main thread.
 */
public abstract class BasePager {
	public Context context;
	public MCResource gRes;
	public View view;

	public BasePager(Context context) {
		this.context = context;
		gRes = new MCResource(context);
		view = initView();
		setOnclick();
	}

	public abstract View initView();

	public abstract void setOnclick();

	public abstract void inData(int position);

	protected abstract void onfinish(String content, String threadName);

	public void setRequst(RequestParams params, String threadName) {
		MyApplication.post(context, params, threadName, new MyApplication.OnFinish() {
			@Override
			public void onfinish(String content, String threadName) {
				BasePager.this.onfinish(content, threadName);
			}
		});
	}

	public void alertToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
