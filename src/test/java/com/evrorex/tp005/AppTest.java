package com.evrorex.tp005;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.base.MyApplication;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex21830ys.templte.R;
import com.loopj.android.http.AsyncHttpClient;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import site.SiteServer;

/** Shared steps: the stub site, fresh each test; the app as a user starts it; waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startSite() throws Exception {
		SiteServer.start(8017);
	}

	/** Lets the main thread run until done holds (replies and images arrive), 10 s at most. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * MainActivity started as the launcher starts it, once the home tab's articles are in and the
	 * start's requests (categories are asked for twice) have all been answered.
	 */
	public static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ThreadPoolExecutor requests = (ThreadPoolExecutor) ((AsyncHttpClient) ReflectionHelpers.getStaticField(MyApplication.class, "client")).getThreadPool();
		waitFor(() -> count(main, R.id.defult2list) > 0 && count(main, R.id.tools) > 0 && requests.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that a's last tap started, started as the system would. */
	public static <T extends Activity> T next(Activity a, Class<T> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
		return start(screen, intent);
	}

	/** The pager of main's tab (0 home, 1 category). */
	public static Object pager(MainActivity main, int tab) {
		return ((Object[]) ReflectionHelpers.getField(main, "pagers"))[tab];
	}

	/** Hands a screen or pager the site's reply under tag, as a reply reaches it. */
	public static void reply(Object to, String tag, String content) {
		ReflectionHelpers.callInstanceMethod(to, "onfinish", ClassParameter.from(String.class, content), ClassParameter.from(String.class, tag));
	}

	public static int count(Activity a, int id) {
		AdapterView<?> view = a.findViewById(id);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static View tap(Activity a, int id) {
		View view = a.findViewById(id);
		assertTrue(view.performClick());
		return view;
	}

	/** A tap on row position of a list or grid. */
	public static void item(Activity a, int id, int position) {
		AdapterView<?> view = a.findViewById(id);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	/** Waits until the view has its click listener (set when its data arrive), then taps it. */
	public static void tapWhenReady(View view) {
		waitFor(view::hasOnClickListeners);
		assertTrue(view.performClick());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
