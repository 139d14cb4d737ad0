package com.evrorex.tp005.base;

import android.app.Application;
import android.content.Context;

import com.evrorex21830ys.templte.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class MyApplication extends Application {
	private static MyApplication instance;
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		// Each request gets a context of its own: the client's one shared context let parallel
		// requests read each other's connection ("Connection has been shut down"), losing replies.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	/** Where BaseActivity and BasePager get each reply with its tag. */
	public interface OnFinish {
		void onfinish(String content, String threadName);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** Posts the form to the site; the reply is handed on with its tag on the caller's (main) thread. */
	public static void post(Context context, RequestParams params, final String threadName, final OnFinish onFinish) {
		client.post(context.getString(R.string.site), params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				onFinish.onfinish(content, threadName);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
			}
		});
	}
}
