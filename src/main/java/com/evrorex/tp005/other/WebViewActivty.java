/*
 * Shows a page in a WebView whose address and title come from the launching intent's "data" and
 * "title" extras. Links load inside the same view. The back key first steps back through the page
 * history and asks for confirmation before closing once no history is left.
 */
package com.evrorex.tp005.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.base.BaseActivity;

public class WebViewActivty extends BaseActivity {

	private TextView titletv;
	private WebView web_act;
	private ImageView back;
	private String title;
	private String data;
	private WebSettings webSettings;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_webview"));
		data = getIntent().getStringExtra("data");
		title = getIntent().getStringExtra("title");
	}

	@Override
	protected void initView() {
		titletv = (TextView) findViewById(gRes.getViewId("title"));
		back = (ImageView) findViewById(gRes.getViewId("back"));
		// The back arrow is hidden when the title equals the app name string, so the title extra
		// has to be present for this check.
		if (title.equals(gRes.getString("app_name"))) {
			back.setVisibility(View.INVISIBLE);
		}
		
		web_act = (WebView) findViewById(gRes.getViewId("web_act"));
		titletv.setText(title);
		web_act.setWebViewClient(new HelloWebViewClient());
 		webSettings = web_act.getSettings(); 
        webSettings.setSupportZoom(true);           //support zoom
        webSettings.setJavaScriptEnabled(true);     //support js
        webSettings.setDefaultTextEncodingName("utf-8");//set character encoding
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void initData() {
		web_act.loadUrl(data);
	}

	@Override
	protected void onfinish(String content, String threadName) {

	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps navigation inside the WebView
			// instead of handing links to another app.
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only the first ACTION_DOWN of the back key is consumed; repeats and the key-up go to the
		// default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回键动作
			if (web_act.canGoBack()) {
				web_act.goBack();
			} else {
				alertdialog();
			}
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * Confirm finishes the activity; cancel only dismisses the dialog and leaves the page as it
	 * is.
	 */
	protected void alertdialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setMessage("确定退出吗?");
		dialog.setTitle("温馨提示:");
		dialog.create().show();
	}

}
