/*
 * Robolectric tests of MainActivity's home tab. They cover the looping banner and its dots, the
 * two ads, the category grid, the mall columns, the hot goods, and the recommended stores with
 * their likes. They also cover the articles with a turning headline, pull-down refresh, paging at
 * the list's end and the top buttons. Each test opens a fresh MainActivity through main(), and
 * timed changes are made to happen by advancing the main looper's clock with idleFor. Several
 * tests tap once, call reply(pager(main, 0), ..., "[]"), then tap again and check that the second
 * tap still opens the expected screen.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21830ys.templte.R;

import java.time.Duration;

import org.junit.Test;

public class HomeTabTest extends AppTest {

	/**
	 * getDrawable returns a new Drawable on each call, but drawables loaded from the same resource
	 * share one ConstantState, so assertSame on the states tells which resource a dot uses.
	 */
	private static Object background(View view) {
		return view.getBackground().getConstantState();
	}

	@Test
	public void bannersPageByThemselvesWithTheirDotsAndOpenTheirLink() {
		MainActivity main = main();
		LoopViewPager pager = main.findViewById(R.id.pager);
		// The dots row is the second child of the pager's parent, one dot per banner.
		ViewGroup dots = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1);
		waitFor(() -> pager.getAdapter() != null && dots.getChildCount() == 3);
		// 3000 ms of looper time must turn the banner exactly once, from item 0 to item 1. The
		// current-dot drawable btn_cur then moves to dot 1, and dot 0 goes back to btn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem());
		assertSame(main.getDrawable(R.drawable.btn_cur).getConstantState(), background(dots.getChildAt(1)));
		assertSame(main.getDrawable(R.drawable.btn).getConstantState(), background(dots.getChildAt(0)));
		// The pager's child 1 holds the banner now shown; its image opens the web page with that
		// banner's link and title.
		pager.getChildAt(1).findViewById(R.id.header_imageview).performClick();
		WebViewActivty web = next(main, WebViewActivty.class);
		assertEquals("http://www.example.com/new", web.getIntent().getStringExtra("data"));
		assertEquals("新品上市", text(web, R.id.title));
	}

	@Test
	public void adWithALinkOpensIt_adWithoutDoesNothing() {
		MainActivity main = main();
		// The first ad has a link and opens the web page with its title; the second has none, so
		// its tap starts no activity at all.
		tapWhenReady(main.findViewById(R.id.guanggaowei));
		assertEquals("品牌推广", next(main, WebViewActivty.class).getIntent().getStringExtra("title"));
		tapWhenReady(main.findViewById(R.id.guanggaowei2));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void categoryGridShowsEightAndOpensTheGoodsOfOne() {
		MainActivity main = main();
		// The grid shows eight first-level categories. Cell 0 opens MallList with mycatid 1 and
		// that category's name as title.
		assertEquals(8, count(main, R.id.tools));
		item(main, R.id.tools, 0);
		MallList list = next(main, MallList.class);
		assertEquals("1", list.getIntent().getStringExtra("mycatid"));
		assertEquals("机械设备", text(list, R.id.title));
		waitFor(() -> count(list, R.id.list) == 5);
		reply(pager(main, 0), "zxcate1", "[]");
		item(main, R.id.tools, 1);
		assertEquals("2", next(main, MallList.class).getIntent().getStringExtra("mycatid"));
	}

	@Test
	public void mallColumnsShowTwoAndOpenTheirGoods() {
		MainActivity main = main();
		// Mall columns pass their id in the extra named id, not mycatid as the category grid does.
		waitFor(() -> count(main, R.id.mall_cate) == 2);
		item(main, R.id.mall_cate, 1);
		MallList list = next(main, MallList.class);
		assertEquals("162", list.getIntent().getStringExtra("id"));
		waitFor(() -> count(list, R.id.list) == 2);
		assertEquals("A4复印纸  ¥120", ((ListView) list.findViewById(R.id.list)).getItemAtPosition(0));
		reply(pager(main, 0), "mallcate1", "[]");
		item(main, R.id.mall_cate, 0);
		assertEquals("161", next(main, MallList.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void hotGoodsSplitEvenAndOddAndOpenTheGoods() {
		MainActivity main = main();
		// The eight hot goods are shared four and four between the two grids.
		waitFor(() -> count(main, R.id.hot_goods1) == 4 && count(main, R.id.hot_goods2) == 4);
		item(main, R.id.hot_goods1, 0);
		MallShow show = next(main, MallShow.class);
		// The good's itemid goes in the id extra, and MallShow loads the good's title from it.
		assertEquals("1602", show.getIntent().getStringExtra("id"));
		waitFor(() -> text(show, R.id.title).equals("数控车床CK6140"));
	}

	@Test
	public void storeOpensItsPage() {
		MainActivity main = main();
		// The recommended stores sit as children of the first child of dp_tj, one child per store.
		ViewGroup stores = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dp_tj)).getChildAt(0);
		waitFor(() -> stores.getChildCount() == 3);
		stores.getChildAt(1).performClick();
		EnterpriseShow show = next(main, EnterpriseShow.class);
		waitFor(() -> text(show, R.id.title).equals("南方泵业有限公司"));
		reply(pager(main, 0), "storeList1", "[]");
		stores.getChildAt(0).performClick();
		next(main, EnterpriseShow.class);
	}

	@Test
	public void storeLikeCountsOnceAndIsRemembered() {
		MainActivity main = main();
		ViewGroup stores = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dp_tj)).getChildAt(0);
		waitFor(() -> stores.getChildCount() == 3);
		View like = stores.getChildAt(0).findViewById(R.id.storeatt_item_dianzan_tv);
		// The like count rises from 15 to 16 on the tap itself, before the success toast; a second
		// tap on the same store is refused with a toast instead of counting again.
		assertEquals("15", ((TextView) like).getText().toString());
		like.performClick();
		assertEquals("16", ((TextView) like).getText().toString());
		waitFor(() -> "点赞成功".equals(toast()));
		like.performClick();
		assertEquals("您已经赞过", toast());
		// A new MainActivity still refuses the like, so the liked state outlives the activity and
		// not just its views.
		main = main();
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.dp_tj)).getChildAt(0)).getChildAt(0)
				.findViewById(R.id.storeatt_item_dianzan_tv).performClick();
		assertEquals("您已经赞过", toast());
	}

	@Test
	public void articlesOpenAndTheHeadlineTurnsEveryThreeSeconds() {
		MainActivity main = main();
		assertEquals(5, count(main, R.id.defult2list));
		// 3600 ms passes one three-second turn of the headline and stops short of a second one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("机床行业订单回暖", text(main, R.id.text));
		tap(main, R.id.lbtext);
		// A tap on the headline opens ArticleShow with the id of the article shown at that moment.
		assertEquals("2102", next(main, ArticleShow.class).getIntent().getStringExtra("id"));
		item(main, R.id.defult2list, 2);
		ArticleShow show = next(main, ArticleShow.class);
		waitFor(() -> text(show, R.id.title).equals("泵阀出口保持增长"));
		// After this reply call and another turn, the headline shows the same title as the article
		// opened from row 2.
		reply(pager(main, 0), "zxlist", "[]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("泵阀出口保持增长", text(main, R.id.text));
	}

	@Test
	public void pullDownReloadsAllButTheCategoryGrid() {
		MainActivity main = main();
		RefreshListView list = main.findViewById(R.id.refresh_lv);
		Object articles = ((ListView) main.findViewById(R.id.defult2list)).getAdapter();
		Object categories = ((GridView) main.findViewById(R.id.tools)).getAdapter();
		// Down at y 20, then move and up at y 300, all at x 100 and one timestamp: a 280-pixel
		// downward pull that RefreshListView must take as a refresh.
		long now = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
		}
		// A reload shows as a new adapter object on the article list, while the category grid
		// keeps the adapter it had.
		waitFor(() -> ((ListView) main.findViewById(R.id.defult2list)).getAdapter() != articles);
		assertSame(categories, ((GridView) main.findViewById(R.id.tools)).getAdapter());
	}

	@Test
	public void reachingTheEndLoadsTheNextArticlesUntilAShortPage() {
		MainActivity main = main();
		RefreshListView list = main.findViewById(R.id.refresh_lv);
		// Scrolling by 400 pixels is repeated until the count reaches 10, then 12. The second load
		// adds only two articles, after which the end of the list brings the no-data toast.
		for (int articles : new int[] { 10, 12 }) {
			waitFor(() -> {
				list.scrollListBy(400);
				return count(main, R.id.defult2list) == articles;
			});
		}
		assertEquals("抱歉，暂无相关数据", toast());
	}

	@Test
	public void searchPublishAndCentreButtonsOpenTheirScreens() {
		MainActivity main = main();
		tap(main, R.id.search);
		next(main, SerchFylist.class);
		tap(main, R.id.fbgy);
		assertEquals("-1", next(main, NewSellFabu.class).getIntent().getStringExtra("itemid"));
		tap(main, R.id.fbqg);
		assertEquals("发布求购", text(next(main, NewBuyFabu.class), R.id.title));
		tap(main, R.id.imgv);
		next(main, Center_Index.class);
	}
}
