/*
 * Robolectric tests of screens reached from the home tab: the in-app web page and its back key,
 * the scan round trip through CaptureActivity, the addresses UrlType builds from the site, the
 * search screen, and posting a supply. The web and scan tests read WebView state through
 * Robolectric's shadow. The scan test hands the scanner's result back to MainActivity itself with
 * receiveResult.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.UrlType;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex21830ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class OtherScreensTest extends AppTest {

	/**
	 * Sends only the key-down of back and returns the latest dialog Robolectric has recorded,
	 * which is null while the activity has shown none.
	 */
	private static AlertDialog backKey(WebViewActivty web) {
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void webPageShowsItsLinkFollowsLinksInsideAndAsksBeforeClosing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivty.class)
				.putExtra("data", "http://www.example.com/a").putExtra("title", "新品上市");
		WebViewActivty web = start(WebViewActivty.class, intent);
		WebView page = web.findViewById(R.id.web_act);
		assertEquals("http://www.example.com/a", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.findViewById(R.id.back).getVisibility());
		// The page's WebViewClient keeps links inside the app: it reports them as handled and
		// loads them into the same WebView.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.example.com/b"));
		assertEquals("http://www.example.com/b", shadowOf(page).getLastLoadedUrl());
		// Two history entries give the WebView a page to go back to, so the first back key goes
		// back instead of asking.
		shadowOf(page).pushEntryToHistory("http://www.example.com/a");
		shadowOf(page).pushEntryToHistory("http://www.example.com/b");
		assertNull(backKey(web));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		// The next back key no longer goes back but shows the exit question.
		AlertDialog ask = backKey(web);
		assertEquals("确定退出吗?", shadowOf(ask).getMessage());
		// Cancelling dismisses the dialog and leaves the activity running; back followed by the
		// positive button then finishes it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing() || web.isFinishing());
		backKey(web).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.isFinishing());
	}

	@Test
	public void scannedTextOpensInTheWebPage_aCancelledScanDoesNothing() {
		MainActivity main = main();
		tap(main, R.id.shoucang);
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, scan.requestCode);
		// Cleared so that the check at the end sees only what is started after the cancelled
		// result.
		shadowOf(main).clearNextStartedActivities();
		CaptureActivity capture = start(CaptureActivity.class, scan.intent);
		// The scanner's content is a vertical form: the text box first, the confirm button second.
		ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("http://www.example.com/qr");
		form.getChildAt(1).performClick();
		// Robolectric does not deliver the result by itself, so the scanner's result code and
		// intent are passed to MainActivity under the same request intent.
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		WebViewActivty web = next(main, WebViewActivty.class);
		assertEquals("http://www.example.com/qr", shadowOf((WebView) web.findViewById(R.id.web_act)).getLastLoadedUrl());
		// A page opened from a scan hides its back button, unlike the page started with a title in
		// the first test.
		assertEquals(View.INVISIBLE, web.findViewById(R.id.back).getVisibility());
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void siteAddressesFollowThePlatformTheSiteNames() {
		// The default site gives an empty upload address.
		assertEquals("", UrlType.getUrlimg());
		String site = UrlType.site;
		// UrlType.site is a static field shared by every test, so it is restored in finally even
		// when an assertion fails.
		try {
			UrlType.site = "http://www.yuneb.com/api/";
			// Each of the three sites maps to its own hosts, and the getters read site at call
			// time, so a change takes effect at once.
			assertEquals("http://www.site-one.example/appupload.php?", UrlType.getUrlimg());
			assertEquals("http://api.site-one.example/api/pay/appweixin/charge.php", UrlType.getUrlwpayc());
			UrlType.site = "http://www.yunsys.com/api/";
			assertEquals("http://api.site-two.example/api/pay/appalipay/notify_url.php", UrlType.getUrlapay());
			UrlType.site = "http://www.yunzhancn.com/api/";
			assertEquals("http://d.site-three.example/zsearch/baidu_api.php?add=", UrlType.getUrlmap());
		} finally {
			UrlType.site = site;
		}
	}

	@Test
	public void searchShowsTheGoodsWhoseTitleHoldsTheWords() {
		MainActivity main = main();
		tap(main, R.id.search);
		SerchFylist search = next(main, SerchFylist.class);
		EditText words = search.findViewById(R.id.kw);
		words.setText("车床");
		// The search runs on the keyboard's search action rather than on a button.
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Two goods carry the words in their title.
		waitFor(() -> count(search, R.id.list) == 2);
	}

	@Test
	public void publishNeedsATitleThenTheSiteKeepsItAndTheScreenCloses() {
		MainActivity main = main();
		tap(main, R.id.fbgy);
		NewSellFabu post = next(main, NewSellFabu.class);
		// An empty title is refused with a toast and the screen stays open.
		tap(post, R.id.submit);
		waitFor(() -> "请填写标题".equals(toast()));
		assertFalse(post.isFinishing());
		((EditText) post.findViewById(R.id.ftitle)).setText("供应数控车床");
		tap(post, R.id.submit);
		waitFor(() -> "发布成功".equals(toast()));
		// Once the post is accepted, the screen finishes by itself.
		assertTrue(post.isFinishing());
	}
}
