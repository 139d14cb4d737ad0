/*
 * Hosts the two tab pages in one FrameLayout. Both pagers are built once in onCreate, and each tab
 * tap swaps which root view is shown, so a page keeps its state between switches. Category3 is
 * loaded with inData(1) before the home tab is first shown. A scan result returned under request
 * code 0 opens its text in WebViewActivty.
 */
package com.evrorex.tp005.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.pager.Category3;
import com.evrorex.tp005.pager.Index;
import com.evrorex21830ys.templte.R;

/** The start: the home tab (Index) and the category tab (Category3), one shown at a time. */
public class MainActivity extends Activity {
	private static final int REQUEST_CODE_SCAN = 0;
	private FrameLayout content;
	private BasePager[] pagers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		content = (FrameLayout) findViewById(R.id.content);
		Category3 category3 = new Category3(this);
		category3.inData(1);
		pagers = new BasePager[] { new Index(this), category3 };
		int[] tabs = { R.id.tab1, R.id.tab2 };
		for (int i = 0; i < tabs.length; i++) {
			// Copied to a final local so that each listener captures its own index: 0 for tab1, 1
			// for tab2.
			final int position = i;
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(position);
				}
			});
		}
		showTab(0);
	}

	private void showTab(int position) {
		// Clearing first keeps one page visible and detaches the old view. addView throws for a
		// view that still has a parent, which a repeated tap on the same tab would otherwise
		// cause.
		content.removeAllViews();
		content.addView(pagers[position].view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, WebViewActivty.class);
			intent.putExtra("data", data.getStringExtra("result"));
			intent.putExtra("title", getString(R.string.app_name));
			startActivity(intent);
		}
	}
}
