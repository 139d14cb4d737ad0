/*
 * Robolectric tests of MainActivity's category tab. Each test first taps the tab through
 * categoryTab(), which waits until the left list holds nine first-level categories and the
 * second-level grid has rows. The tests then check the selection colours, the child strip, the
 * goods screens, the ad and the top buttons. The helpers row, color and secondLevel read rows from
 * the adapters through the shared field main, so categoryTab() has to run before any of them.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex21830ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Test;

public class CategoryTabTest extends AppTest {
	/**
	 * Set by categoryTab() and read by every row helper; it is null until a test calls
	 * categoryTab().
	 */
	private MainActivity main;

	/** The category tab, tapped as a user taps it, with its second level in. */
	private MainActivity categoryTab() {
		main = main();
		tap(main, R.id.tab2);
		// Waiting for the grid as well as for the nine first-level rows keeps the later reads from
		// seeing an empty second level.
		waitFor(() -> count(main, R.id.class_lv1) == 9 && count(main, R.id.class_gv2) > 0);
		return main;
	}

	/**
	 * Asks the adapter for a new view with no convertView and no parent, so the row reflects the
	 * adapter's state at call time rather than what is laid out on screen.
	 */
	private View row(int list, int position) {
		return ((AdapterView<?>) main.findViewById(list)).getAdapter().getView(position, null, null);
	}

	private int color(int list, int position) {
		return ((TextView) row(list, position)).getCurrentTextColor();
	}

	/**
	 * A second-level row keeps its name in a child TextView, while a first-level row is a TextView
	 * itself, as color() assumes.
	 */
	private String secondLevel(int position) {
		return ((TextView) row(R.id.class_gv2, position).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void titleIsTheTabsName() {
		assertEquals("分类", text(categoryTab(), R.id.search));
	}

	@Test
	public void leftListSelectsTheFirstThenTheTappedAndLoadsItsSecondLevel() {
		categoryTab();
		// The first category starts selected: row 0 in the main colour, row 1 in the plain text
		// colour.
		assertEquals(main.getColor(R.color.main_color), color(R.id.class_lv1, 0));
		assertEquals(main.getColor(R.color.text_color), color(R.id.class_lv1, 1));
		assertEquals("数控机床", secondLevel(0));
		item(main, R.id.class_lv1, 1);
		assertEquals(main.getColor(R.color.main_color), color(R.id.class_lv1, 1));
		// The tapped row also takes the light grey background, read through its ColorDrawable.
		assertEquals(Color.parseColor("#F0F0F0"), ((android.graphics.drawable.ColorDrawable) row(R.id.class_lv1, 1).getBackground()).getColor());
		waitFor(() -> count(main, R.id.class_gv2) == 1 && secondLevel(0).equals("电阻电容"));
		// Row 1's second level holds one entry, and the child strip is rebuilt with that
		// category's single child.
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.class_hlv)).getChildAt(0);
		assertEquals(1, strip.getChildCount());
		assertEquals("电子元件", ((TextView) strip.getChildAt(0)).getText().toString());
		// After this reply call, going back to row 0 must still bring back its two second-level
		// rows, led by the same first name.
		reply(pager(main, 1), "zxcate1", "[]");
		item(main, R.id.class_lv1, 0);
		waitFor(() -> count(main, R.id.class_gv2) == 2 && secondLevel(0).equals("数控机床"));
	}

	@Test
	public void childStripSelectsTheTappedChildAndLoadsItsSecondLevel() {
		categoryTab();
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.class_hlv)).getChildAt(0);
		assertEquals("泵阀", ((TextView) strip.getChildAt(1)).getText().toString());
		strip.getChildAt(1).performClick();
		assertEquals(main.getColor(R.color.main_color), ((TextView) strip.getChildAt(1)).getCurrentTextColor());
		// Selecting child 1 leaves child 0 in the plain text colour, so only one child of the
		// strip is highlighted at a time.
		assertEquals(main.getColor(R.color.text_color), ((TextView) strip.getChildAt(0)).getCurrentTextColor());
		waitFor(() -> secondLevel(0).equals("水泵"));
	}

	@Test
	public void secondLevelRowsAndTheirGridsOpenTheGoods() {
		categoryTab();
		item(main, R.id.class_gv2, 0);
		// A tap on a second-level row passes that category's id in the mycatid extra.
		assertEquals("111", next(main, MallList.class).getIntent().getStringExtra("mycatid"));
		// Each second-level row holds its own nested grid under the same id class_gv2, so the
		// search starts inside the first row.
		ViewGroup grid = (ViewGroup) ((ViewGroup) main.findViewById(R.id.class_gv2)).getChildAt(0).findViewById(R.id.class_gv2);
		assertEquals(2, grid.getChildCount());
		grid.getChildAt(1).performClick();
		MallList list = next(main, MallList.class);
		// The grid cell opens MallList titled with its own name; the list rows read as title, two
		// spaces, then the price.
		assertEquals("数控车床", text(list, R.id.title));
		waitFor(() -> count(list, R.id.list) == 1);
		assertEquals("数控车床CK6140  ¥56000", ((ListView) list.findViewById(R.id.list)).getItemAtPosition(0));
	}

	@Test
	public void adOpensItsLink() {
		categoryTab();
		tapWhenReady(main.findViewById(R.id.guanggao));
		assertEquals("http://www.example.com/ad30", next(main, WebViewActivty.class).getIntent().getStringExtra("data"));
		// After this reply call, the ad must still open the same link as on the first tap.
		reply(pager(main, 1), "guangGao", "[]");
		tap(main, R.id.guanggao);
		assertEquals("http://www.example.com/ad30", next(main, WebViewActivty.class).getIntent().getStringExtra("data"));
	}

	@Test
	public void scanAndCentreButtons() {
		categoryTab();
		tap(main, R.id.shoucang);
		// The scan button starts an activity for a result with request code 0; OtherScreensTest
		// follows that result on into the web page.
		assertEquals(0, shadowOf(main).getNextStartedActivityForResult().requestCode);
		tap(main, R.id.imgv);
		next(main, Center_Index.class);
	}
}
