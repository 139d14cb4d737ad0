/*
 * Builds the app's home page as a pager: one pull-to-refresh list whose header holds a banner
 * carousel with indicator dots, a category grid, two ad images, a horizontal store strip, two
 * product columns, a fading article ticker and an article list. Each section sends its own request
 * with a string tag, and onfinish picks a branch by that tag, parses the JSON with fastjson and
 * installs a new adapter. Shared list fields connect replies to rows and taps: artiList feeds the
 * article rows, the ticker timer and the ticker tap, while storeList and likePosition connect a
 * store's like tap with its reply. Views are looked up in initView, and setOnclick and the reply
 * branches then use those fields. Pull-to-refresh resends every request, and load-more appends
 * further article pages of 5.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21830ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for pull-to-refresh, load-more and banner page changes. The two page-change interfaces
 * share one set of callbacks.
 */
public class Index extends BasePager
		implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, LazyViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Rebuilt on every non-empty first-page article reply, and notified when load-more appends
     * rows to artiList.
     */
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    private ToolsViewAdapter toolsViewAdapter;
    /**
     * Header added to refresh_lv. Most sections live inside it rather than in the outer layout, so
     * their lookups go through this view.
     */
    private View reFview;
    /**
     * Row position of the last store whose like was sent. The like-reply branch reads it to pick
     * the store to mark.
     */
    private int likePosition;
    private ImageView guanggao;
    private ImageView guanggao2;
    private List<Def1LbtBean> guanggaoList;
    private Animation animation;
    private ImageView qrcode;
    private RefreshListView refresh_lv;
    private ImageView btn_right;
    /**
     * Banner items from the last accepted banner reply. Both the pager adapter and the indicator
     * dots are built from this list.
     */
    private List<Def1LbtBean> lbtList;
    /**
     * Kept so that onRefresh can call inData again with the same position.
     */
    private int mPosition;
    private LoopViewPager loopViewPager;
    private TextView title;
    private MyListView defult2List;
    /**
     * Current article list. A first-page reply replaces it and load-more appends to it. Article
     * rows, the ticker timer, the ticker tap and the row tap all read it.
     */
    private List<ArticleListBean> artiList;
    /**
     * Categories for the tools grid, trimmed to at most 8 entries. SxGridViewAdapter reads the
     * same list.
     */
    private List<CateListBean> cateList;
    private List<CateListBean> mallCateList;
    /**
     * Goods at even reply indices (0, 2, 4, ...), shown by hot_goods2.
     */
    private List<MallBean> jiList;
    /**
     * Goods at odd reply indices (1, 3, 5, ...), shown by hot_goods1.
     */
    private List<MallBean> ouList;
    private List<EnterpriseBean> storeList;
    private MyGridView toolsView, mall_cate;
    private LinearLayout lldot;
    private ImageView image;
    private ImageView fbgy;
    private MyListAdapter myListAdapter;
    /**
     * Index into artiList of the article the ticker last switched to. The timer advances it and
     * wraps it to 0.
     */
    private int lbindex = 0;
    /**
     * Stays true until the first non-empty article reply starts the ticker. This keeps later
     * refreshes from posting a second timer chain alongside the first.
     */
    private boolean islubo = true;
    /**
     * Request code for the scanner screen. Because the scanner is started through MainActivity,
     * its result is delivered to that activity's onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private TextView search;
    /**
     * Preferences file "dianzan". Any non-empty value under a store's key counts as already liked.
     */
    private SharedPrefUtil prefUtil;
    private TextView text, remen;
    private LinearLayout lbtext;
    private HorizontalListView dp_tj;
    private ImageView image_g2_1, image_g2_2, image_g2_3;
    private ImageButton saixuan;
    /**
     * Row that SxGridViewAdapter draws as selected. It starts at 0, so the first row is
     * highlighted.
     */
    private int clickIndex = 0;
    private MyListView hot_goods1, hot_goods2;
    private ImageView fbqg;
    private int currentItem = 0;
    /**
     * Dot to reset to the normal drawable on the next page change.
     */
    private int oldPosition = 0;
    /**
     * Category id sent with both the first-page and the load-more article requests.
     */
    private String mCatid="";
    /**
     * Last article page requested. Refresh resets it to 1 and load-more pre-increments it.
     */
    private int page = 1;
    /**
     * Sends every section request at creation. initView later calls inData, which sends them
     * again, so a section can be answered twice; each reply simply rebuilds that section.
     */
    public Index(Context context) {
        super(context);
        lbtRequest();
        GoodsListRequest();
        storeListRequest();
        mallcateRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        cateRequest();
        zxListRequest(mCatid,"");
    }

    /**
     * Inflates the outer layout (list, top-bar icons, search, tools grid) and a separate header
     * layout for the remaining sections, then wires the pager and the list and sends the requests.
     */
    @SuppressLint("NewApi")
    @Override
    public View initView() {
        prefUtil = new SharedPrefUtil(context, "dianzan");
        View view = View.inflate(context, gRes.getLayoutId("index_g2"), null);
        refresh_lv = (RefreshListView) view
                .findViewById(gRes.getViewId("refresh_lv"));
        btn_right = (ImageView) view.findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageView) view.findViewById(gRes.getViewId("shoucang"));
        reFview = View.inflate(context, gRes.getLayoutId("pager_index_g2"), null);
        // The header is added before initRefresh_lv sets the adapter, since older ListView
        // versions reject headers added after an adapter.
        refresh_lv.addHeaderView(reFview);
        toolsView = (MyGridView) view.findViewById(gRes.getViewId("tools"));
        image = (ImageView) view.findViewById(gRes.getViewId("image"));

        defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));

        title = (TextView) reFview.findViewById(gRes.getViewId("title"));
        search = (TextView) view.findViewById(gRes.getViewId("search"));
        fbgy = (ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
        fbqg = (ImageView) reFview.findViewById(gRes.getViewId("fbqg"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        remen = (TextView) reFview.findViewById(gRes.getViewId("remen"));
        mall_cate = (MyGridView) reFview.findViewById(gRes.getViewId("mall_cate"));
        hot_goods1 = (MyListView) reFview.findViewById(gRes.getViewId("hot_goods1"));
        hot_goods2 = (MyListView) reFview.findViewById(gRes.getViewId("hot_goods2"));
        lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
        dp_tj = (HorizontalListView) reFview.findViewById(gRes.getViewId("dp_tj"));
        image_g2_1 = (ImageView) reFview.findViewById(gRes.getViewId("image_g2_1"));
        image_g2_2 = (ImageView) reFview.findViewById(gRes.getViewId("image_g2_2"));
        image_g2_3 = (ImageView) reFview.findViewById(gRes.getViewId("image_g2_3"));
        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        // initViews needs the header, because the banner pager lives inside it.
        initViews(reFview);
        initRefresh_lv();
        inData(mPosition);
        return view;
    }

    /**
     * Resends all section requests. The category grid is fetched only while cateList is null or
     * empty, so a refresh keeps the categories already shown.
     */
    @Override
    public void inData(int position) {
        this.mPosition = position;
        lbtRequest();
        GoodsListRequest();
        storeListRequest();
        mallcateRequest();
        guangGaoRequest1();
        guangGaoRequest2();
        if (cateList != null && cateList.size() > 0) {

        } else {
            cateRequest();
        }
        zxListRequest(mCatid,"");
    }

    /**
     * The installed adapter reports zero rows, so all visible content is the header. Header views
     * only display once some adapter is set, which is why an empty one is needed.
     */
    private void initRefresh_lv() {
        refresh_lv.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
                return null;
            }

            @Override
            public long getItemId(int pPosition) {
                return 0;
            }

            @Override
            public Object getItem(int pPosition) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
        refresh_lv.setOnRefreshListener(this);
        refresh_lv.setOnLoadMoreListener(this);
        refresh_lv
                .setScrollViewListener(new RefreshListView.ScrollViewListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
                                                int pTotalItemCount) {

                    }
                });
    }

    /**
     * Estimates the list's scroll offset from the first visible child, treating rows as one height
     * and subtracting one row. Example: first visible position 2, child height 100, top -30 gives
     * 30 + 200 - 100 = 130. With no children it returns 0.
     */
    public int getScrollY() {
        View c = refresh_lv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
    }

    private void initViews(View view) {
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        // Keeps two pages on each side of the current banner page alive.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);
    }

	/*
     * 首次加载轮播图片的请求
	 */

    private void lbtRequest() {
        loopViewPager.isStop = true;
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "2");
        // The tag must equal the string onfinish compares, or the reply is ignored. The same holds
        // for every request below.
        setRequst(params, "lbtindex1");

    }

    /**
     * Fetches the first ad slot. Only the reply's first item is shown, in guanggao.
     */
    private void guangGaoRequest1() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "7");
        setRequst(params, "guangGao1");

    }

    /**
     * Fetches the second ad slot, shown in guanggao2 from the reply's first item.
     */
    private void guangGaoRequest2() {
        RequestParams params = new RequestParams();
        params.put("act", "ad_app");
        params.put("itemid", "8");
        setRequst(params, "guangGao2");

    }


    /*
     * 首次加载资讯的请求
     */
    private void zxListRequest(String catid,String keyword) {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", "1");
        params.put("catid", catid);
        params.put("kw",keyword);
        params.put("ordertype", "top|hits");
        params.put("orderby", "desc|desc");
        params.put("pagenum", "5");
        setRequst(params, "zxlist");

    }

    /**
     * Fetches 8 goods, which onfinish splits alternately into two columns of 4.
     */
    private void GoodsListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("pagenum", "8");
        setRequst(params, "goodsList1");

    }

    /**
     * Fetches the first 10 stores for the horizontal store strip.
     */
    private void storeListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList1");

    }

    /**
     * Requests the given article page with the same page size of 5 but ordered by pinned then add
     * time. Its "more" tag makes onfinish append the rows instead of replacing them.
     */
    private void listMoreRequest(String catid, String page) {

        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagenum", "5");
        params.put("ordertype", "top|addtime");
        params.put("orderby", "desc|desc");
        setRequst(params, "more");

    }


    /**
     * Category list for the tools grid. The reply is trimmed to 8 entries.
     */
    private void cateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate1");

    }

    /**
     * Mall category list. MallCateAdapter shows at most its first 2 entries.
     */
    private void mallcateRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        setRequst(params, "mallcate1");

    }

    /**
     * Sends a like for a store, passing the store's userid as itemid. The reply comes back under
     * the "aritclezc1" tag.
     */
    private void zcRequest(String itemId) {
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemId);
        params.put("op", "1");
        setRequst(params, "aritclezc1");

    }

    /**
     * Wires taps. Each list handler reads the same field its adapter was built from, so a tapped
     * position maps directly to a bean, and a newer reply's list is used once that reply has
     * replaced the field.
     */
    @Override
    public void setOnclick() {
        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ((MainActivity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

        });

        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }

        });

        hot_goods2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                // hot_goods2 is bound to jiList in the goods-reply branch, so position indexes
                // jiList.
                intent.putExtra("id", jiList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        hot_goods1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                // hot_goods1 is bound to ouList, the odd-index goods.
                intent.putExtra("id", ouList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        mall_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallList.class);
                // MallCateAdapter shows at most 2 rows, so position here is 0 or 1.
                intent.putExtra("id", mallCateList.get(position).catid);
                intent.putExtra("name", mallCateList.get(position).catname);
                context.startActivity(intent);
            }
        });

        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private CateListBean goodsBean;


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cateList is the trimmed list the grid shows, so position stays within its 8 or
                // fewer entries.
                goodsBean = cateList.get(position);
                if (goodsBean != null) {
                    Intent mIntent = new Intent(context, MallList.class);
                    mIntent.putExtra("mycatid", goodsBean.typeid);
                    mIntent.putExtra("name", goodsBean.typename);
                    context.startActivity(mIntent);
                }
            }
        });
        defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    intent.putExtra("id", artiList.get(position).itemid);
                    // Any failure is swallowed and nothing opens.
                    intent.putExtra("catid",artiList.get(position).catid);
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

        lbtext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    // lbindex is advanced just before each ticker text change, so the tap opens
                    // the article the ticker last switched to. A failure, such as artiList still
                    // being null, is swallowed.
                    intent.putExtra("id", artiList.get(lbindex).itemid);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        fbgy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, NewSellFabu.class);
                    intent.putExtra("itemid", "-1");
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        fbqg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, NewBuyFabu.class);
                    intent.putExtra("itemid", "-1");
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });
        dp_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseShow.class);
                // A store is opened by its userid.
                intent.putExtra("id", storeList.get(position).userid);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Single entry point for every reply. threadName is the tag given to setRequst, and each
     * branch parses content with fastjson into its own bean type.
     */
    @Override
    protected void onfinish(String content, String threadName) {
        // 轮播图片的数据
        if (threadName.equals("lbtindex1")) {
            // Only replies longer than 8 characters are parsed. Shorter ones leave the banner and
            // dots unchanged.
            if (content.length() > 8) {
                lbtList = JSON.parseArray(content, Def1LbtBean.class);

                // One indicator dot is built per banner, so the dot count always matches the
                // pager's page count. The 10 px left margin spaces the dots.
                lldot.removeAllViews();
                if (lbtList != null && lbtList.size() > 0) {
                    for (final Def1LbtBean bean : lbtList) {
                        ImageView imageView = new ImageView(context);
                        imageView.setBackgroundResource(gRes.getDrawableId("btn"));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(10, 0, 0, 0);
                        imageView.setLayoutParams(lp);
                        lldot.addView(imageView);
                        lldot.setGravity(Gravity.CENTER);
                    }

                    loopViewPager.stopImageTimerTask();
                    loopViewPager.setAdapter(new MyAdapter(context, lbtList));

                }
            }
        } else if (threadName.equals("zxcate1")) {

            // An empty reply keeps the categories shown, which the grid and its taps read.
            List<CateListBean> list = JSON.parseArray(content, CateListBean.class);
            if (list != null && list.size() > 0) {
                cateList = list;
                // Removes from the end so that lower indices stay valid. Example: 11 categories
                // removes indices 10, 9 and 8, leaving 8.
                if (cateList.size()>8) {
					// keep only the first 8 categories
					for (int i = cateList.size() - 1; i > 7; i--) {
						cateList.remove(i);
					}
				}
                toolsViewAdapter = new ToolsViewAdapter<CateListBean, Object>(cateList, context);
                toolsView.setAdapter(toolsViewAdapter);
            }
        } else if (threadName.equals("mallcate1")) {

            List<CateListBean> list = JSON.parseArray(content, CateListBean.class);
            if (list != null && list.size() > 0) {
                mallCateList = list;
                MallCateAdapter mallCateAdapter = new MallCateAdapter(mallCateList);
                mall_cate.setAdapter(mallCateAdapter);
            }
        } else if (threadName.equals("zxlist")) {
            // An empty reply keeps the articles shown, which the rows and the ticker read.
            List<ArticleListBean> list = JSON.parseArray(content, ArticleListBean.class);
            if (list != null && list.size() > 0) {
                artiList = list;
                // The ticker chain is started once, 3000 ms after the first non-empty article
                // reply. Later replies only replace artiList, and the running chain reads the new
                // list.
                if (islubo) {
                    mHandler.postDelayed(mImageTimerTask, 3000);// 开始广告条滚动
                    islubo = false;
                }

                gridViewAdapter = new GridViewAdapter<Object,ArticleListBean>(
                        artiList, context);
                defult2List.setAdapter(gridViewAdapter);

                // A first page with fewer than 5 rows is the last page. Example: 3 rows completes
                // loading and disables load-more.
                if (artiList.size() < 5) {
                    refresh_lv.onLoadMoreComplete();
                    refresh_lv.setCanLoadMore(false);
                }
            } else {
                // An empty or unparsable first page disables load-more as well.
                refresh_lv.onLoadMoreComplete();
                refresh_lv.setCanLoadMore(false);
            }
        } else if (threadName.equals("more")) {
            List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
            // A full page has exactly 5 rows. Any other count shows the "no data" toast and
            // disables load-more, but the rows received are still appended. Example: page 3
            // returning 2 rows appends 2 and stops.
            if (moreList.size() != 5) {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (ArticleListBean articleListBean : moreList) {
                artiList.add(articleListBean);
            }
            // The adapter was built on artiList itself, so the appended rows are in the list its
            // rows read.
            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();
        } else if (threadName.equals("storeList1")) {
            // If parsing fails or the reply is empty, storeList keeps its previous value and the
            // old store row stays on screen.
            try {
                List<EnterpriseBean> list = JSON.parseArray(content, EnterpriseBean.class);
                if (list != null && list.size() > 0) {
                    storeList = list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (storeList != null && storeList.size() > 0) {

                myListAdapter = new MyListAdapter(storeList);
                dp_tj.setAdapter(myListAdapter);


            }
        } else if (threadName.equals("goodsList1")) {
            List<MallBean> mallList = JSON.parseArray(content, MallBean.class);
            if (mallList != null && mallList.size() > 0) {
                // Splits goods alternately by index. Example: 8 items put indices 0, 2, 4, 6 into
                // jiList and 1, 3, 5, 7 into ouList.
                jiList = new ArrayList<MallBean>();
                ouList = new ArrayList<MallBean>();
                for (int i = 0; i < mallList.size(); i++) {
                    if (i % 2 != 0) {
                        ouList.add(mallList.get(i));
                    } else {
                        jiList.add(mallList.get(i));
                    }
                }

                MallListAdapter jiListAdapter = new MallListAdapter(jiList);
                MallListAdapter ouListAdapter = new MallListAdapter(ouList);
                // The odd column goes to hot_goods1 and the even column to hot_goods2, matching
                // the lists their tap handlers read.
                hot_goods1.setAdapter(ouListAdapter);
                hot_goods2.setAdapter(jiListAdapter);

            }
        } else if (threadName.equals("aritclezc1")) {
            TongYongBean tongyong = JSON.parseObject(content, TongYongBean.class);
            // Status "1" means the like was accepted. The server's msg is toasted either way.
            if (tongyong.status.equals("1")) {
                // likePosition is the row position stored by the like click in MyListAdapter, so this
                // marks that store as liked. The key (userid + "dianzan/dp") must match the one
                // MyListAdapter reads, or the liked icon and the "already liked" check stop
                // working.
                prefUtil.putString(storeList.get(likePosition).userid + "dianzan/dp", "1");
                prefUtil.commit();
                alertToast(tongyong.msg);

            } else {
                alertToast(tongyong.msg);
            }

        }
        else if (threadName.equals("guangGao1")) {
            try {
                // This local list shadows the banner field, so the banner list is not touched. An
                // empty reply makes get(0) throw, the exception is caught, and the ad image and
                // its tap handler stay as they were.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao);
                guanggao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Taps do nothing when the ad has an empty image_url. Otherwise the link
                        // opens in the web view screen with the ad title.
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(context, WebViewActivty.class);
                            it.putExtra("data", lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("guangGao2")) {
            try {
                // Same handling as the first ad slot, applied to guanggao2.
                final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
                Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
                        .placeholder(gRes.getDrawableId("default_gg"))
                        .error(gRes.getDrawableId("default_gg"))
                        .into(guanggao2);
                guanggao2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (!lbtList.get(0).image_url.equals("")) {
                            Intent it = new Intent(context, WebViewActivty.class);
                            it.putExtra("data", lbtList.get(0).image_url);
                            it.putExtra("title", lbtList.get(0).title);
                            context.startActivity(it);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every tag, so the refresh indicator is cleared by whichever reply arrives
        // first.
        refresh_lv.onRefreshComplete();

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the highlight from the old dot to the new one. If a position has no dot, getChildAt
     * returns null; the exception is caught and logged and oldPosition keeps its last value.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            lldot.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
            lldot.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
            currentItem = position;
            oldPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Restarts paging at 1 and resends every section request, including the first article page.
     */
    @Override
    public void onRefresh() {
        page = 1;
        inData(mPosition);
    }

    /**
     * Pre-increments page, so the first load-more after a refresh asks for page 2.
     */
    @Override
    public void onLoadMore() {
        listMoreRequest(mCatid, String.valueOf(++page));
    }


    /**
     * Pager adapter with one page per banner, the same count as the indicator dots.
     */
    private class MyAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<View> mAdView = new ArrayList<View>();
        private List<Def1LbtBean> lbtList;

        public MyAdapter(Context context, List<Def1LbtBean> lbtList2) {
            mContext = context;
            lbtList = lbtList2;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so the view is its own key object.
            return view == obj;
        }

        /**
         * Inflates a page, loads the banner thumbnail with a default image on load or error, and
         * adds the page to the container as the pager requires.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            String imageUrl = lbtList.get(position).getThumb();

            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));

            Picasso.with(context).load(gRes.valueOf(imageUrl))
                    .placeholder(gRes.getDrawableId("default_gg"))
                    .error(gRes.getDrawableId("default_gg"))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // position is captured per page, so each page opens its own banner's link. An
                    // empty image_url makes the tap do nothing.
                    if (!lbtList.get(position).image_url.equals("")) {
                        Intent it = new Intent(context, WebViewActivty.class);
                        it.putExtra("data", lbtList.get(position).image_url);
                        it.putExtra("title", lbtList.get(position).title);
                        context.startActivity(it);
                    }

                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned.
            container.removeView((View) object);
        }

    }

    /**
     * Holds the view references of one row. Each getView below creates a fresh holder and inflates
     * a fresh row, so holders are never reused.
     */
    public class viewHolder {
        public ImageView thumb, logo, store_img, store_img1;
        public TextView ind;
        TextView pinglun;
        TextView title;
        TextView author;
        TextView time;
        ImageView image;
        public TextView storeName, update, address, fans, tejia, dianzan;
        public RelativeLayout item;
        public TextView yishou, zxzx, price;
        public LinearLayout show_ll, img_ll, ll;
        public HorizontalListView horizon_list;
    }

    /**
     * The type parameters are swapped when passed to MyBaseAdapter, so GridViewAdapter<Object,
     * ArticleListBean> becomes MyBaseAdapter<ArticleListBean, Object> with ArticleListBean as the
     * data type.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        private ImageView zhiding;
        private TextView title;
        private TextView author;
        private TextView time;
        private TextView pinglun;
        private ImageView image;
        private LinearLayout ll;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new row. Row data comes from the
            // artiList field by position.
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));

            title = (TextView) view.findViewById(gRes.getViewId("title"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
            pinglun.setText(artiList.get(position).comment);
            // A null or empty thumb hides the image column, so text-only articles take the full
            // width of the row.
            if (artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")) {
                ll.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load(gRes.valueOf(artiList.get(position).thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(image);
                ll.setVisibility(View.VISIBLE);
            }

            // A pinned article ("1") shows the pin icon in place of the comment count. Any other
            // value shows the count.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
            } else {
                zhiding.setVisibility(View.GONE);
                pinglun.setVisibility(View.VISIBLE);
            }
            title.setText(artiList.get(position).title);
            author.setText(artiList.get(position).copyfrom);
            String addtime = artiList.get(position).addtime;
            // addtime is in seconds and is multiplied by 1000 to get milliseconds. A non-numeric
            // value makes parseLong throw NumberFormatException.
            time.setText(DateUtils.getDateToStringdate(Long.parseLong(addtime) * 1000));

            return view;
        }

    }

    /**
     * Filter grid drawn from cateList. The row at clickIndex gets the border drawable, a visible
     * icon and red text; all other rows get the plain drawable, no icon and grey text.
     */
    class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
        public SxGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

            tv.setText(cateList.get(position).name);
            if (position == clickIndex) {
                rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(Color.RED);
            } else {
                rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
                iv.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor("#999999"));
            }
            return view;
        }
    }

    /**
     * Category cell with a round icon and a name, both read from cateList by position.
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
        private TextPaint tp;

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item"), null);
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            String thumb = cateList.get(position).thumb;
            // A null or empty thumb shows the default icon directly. Otherwise the image is loaded
            // with the same default as placeholder and error image, then cropped to a circle.
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(gRes.getDrawableId("mallquantu1"));
                } else {
                    Picasso.with(context).load(gRes.valueOf(thumb))
                            .placeholder(gRes.getDrawableId("mallquantu1"))
                            .error(gRes.getDrawableId("mallquantu1"))
                            .transform(new CircleTransform())
                            .into(img);
                }

            } else {
                img.setImageResource(gRes.getDrawableId("mallquantu1"));
            }

            name.setText(cateList.get(position).typename);
            return view;
        }

    }

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper and the
     * ticker runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Ticker step: advances lbindex with wrap-around, fades the ticker to the new article, and
     * reposts itself every 3000 ms for as long as lbtext is non-null.
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            if (lbtext != null) {
                // Example: with 5 articles, lbindex 3 becomes 4 and lbindex 4 wraps to 0.
                if (lbindex < artiList.size() - 1) {
                    lbindex++;
                } else {
                    lbindex = 0;
                }
                aphltext(lbtext, lbindex);
                mHandler.postDelayed(mImageTimerTask, 3000);
            }
        }
    };

    /**
     * Fades the ticker out, swaps in the title and category name of article i when the fade-out
     * ends, then fades it back in.
     */
    protected void aphltext(final View newscontent, final int i) {
        // 渐隐的动画效果
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
        // Keeping the faded-out state means the old text is not seen again before the new text is
        // set.
        animation.setFillAfter(true);// 动画结束后的状态保持
        newscontent.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            private Animation animation2;


            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                newscontent.setVisibility(View.VISIBLE);// animation结束后预览

                // i was captured when the animation started, so the text matches the index the
                // timer chose even if lbindex changes meanwhile.
                text.setText(artiList.get(i).title);
                remen.setText(artiList.get(i).catname);
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);

                newscontent.startAnimation(animation2); //渐显的动画效果
            }
        });
    }




    /**
     * Mall category list capped at 2 rows. Each row shows a thumbnail, an introduction and a name.
     */
    class MallCateAdapter extends BaseAdapter {
        private List<CateListBean> mList;

        public MallCateAdapter(List<CateListBean> mallCateList) {
            mList = mallCateList;
        }

        @Override
        public int getCount() {
            // Example: 5 categories give 2 rows, and 1 category gives 1 row.
            return mList.size() > 2 ? 2 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean. The tap handler reads mallCateList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_mallcate_list"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.ind = (TextView) v.findViewById(gRes.getViewId("ind"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            CateListBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                Picasso.with(context).load(gRes.valueOf(enterpriseBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.thumb);
                viewHolder.ind.setText(enterpriseBean.introduce);
                viewHolder.title.setText(enterpriseBean.catname);
            }
            return v;
        }

    }

    /**
     * Square product cell showing a thumbnail, a price and a sold count, used for both product
     * columns.
     */
    class MallListAdapter extends BaseAdapter {
        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> mallList) {
            mList = mallList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index__goods_list"), null);
            viewHolder.item = (RelativeLayout) v.findViewById(gRes.getViewId("item_rl"));
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.yishou = (TextView) v.findViewById(gRes.getViewId("yishou"));


            ViewGroup.LayoutParams params = viewHolder.thumb.getLayoutParams();
            // Two columns fill the screen width with a 4 px gap. Example: a 1080 px screen gives
            // 1080 / 2 - 4 = 536 px squares for both the image and its frame.
            params.height = (ScreenUtils.getScreenWidth(context)) / 2 - 4;
            params.width = (ScreenUtils.getScreenWidth(context)) / 2 - 4;
            viewHolder.thumb.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = viewHolder.item.getLayoutParams();
            params1.height = (ScreenUtils.getScreenWidth(context)) / 2 - 4;
            params1.width = (ScreenUtils.getScreenWidth(context)) / 2 - 4;
            viewHolder.item.setLayoutParams(params1);

            MallBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                Picasso.with(context).load(gRes.valueOf(enterpriseBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.thumb);
                viewHolder.price.setText("¥" + enterpriseBean.price);
                viewHolder.yishou.setText("已售" + enterpriseBean.sales + enterpriseBean.unit);

            }
            return v;
        }

    }

    /**
     * Store card for the horizontal strip. It shows logo, banner images, name, fans, last-login
     * age, address, a promo title and a like button.
     */
    class MyListAdapter extends BaseAdapter {

        private List<EnterpriseBean> mList;

        public MyListAdapter(List<EnterpriseBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index__store_list_g2"), null);
            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
            viewHolder.store_img = (ImageView) v.findViewById(gRes.getViewId("store_img"));
            viewHolder.store_img1 = (ImageView) v.findViewById(gRes.getViewId("store_img1"));
            viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
            viewHolder.update = (TextView) v.findViewById(gRes.getViewId("update"));
            viewHolder.fans = (TextView) v.findViewById(gRes.getViewId("fans"));
            viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
            viewHolder.address = (TextView) v.findViewById(gRes.getViewId("address"));
            viewHolder.show_ll = (LinearLayout) v.findViewById(gRes.getViewId("store_show_ll"));
            viewHolder.img_ll = (LinearLayout) v.findViewById(gRes.getViewId("store_img_ll"));

            viewHolder.dianzan = (TextView) v.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
            // The row position is stored as a tag so the click handler reads the row it belongs
            // to.
            viewHolder.dianzan.setTag(position);
            viewHolder.show_ll.setTag(position);
            viewHolder.img_ll.setTag(position);

            viewHolder.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
            ViewGroup.LayoutParams layoutParams = viewHolder.ll.getLayoutParams();
            // The content block is made 120 px narrower than the screen, so part of the next card
            // shows in the strip.
            layoutParams.width = ScreenUtils.getScreenWidth(context) - 120;
            viewHolder.ll.setLayoutParams(layoutParams);

            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                Picasso.with(context).load(gRes.valueOf(enterpriseBean.thumb))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.logo);
                Picasso.with(context).load(gRes.valueOf(enterpriseBean.bgimg))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.store_img);
                Picasso.with(context).load(gRes.valueOf(enterpriseBean.bgimg))
                        .placeholder(gRes.getDrawableId("defaultbj"))
                        .error(gRes.getDrawableId("defaultbj"))
                        .into(viewHolder.store_img1);
                viewHolder.storeName.setText(enterpriseBean.company);
                viewHolder.fans.setText(enterpriseBean.fans + "\n" + "粉丝");
                // logintime is in seconds and is converted to milliseconds before the elapsed time
                // is formatted. A non-numeric value makes parseLong throw.
                viewHolder.update.setText(DateUtils.getDiffTime(Long.parseLong(enterpriseBean.logintime) * 1000));
                viewHolder.address.setText(enterpriseBean.area + "|" + enterpriseBean.address);
                viewHolder.tejia.setText(enterpriseBean.new_title);
                final List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;
                // The liked icon is chosen from the saved preference, so a store liked earlier
                // shows as liked after the row is rebuilt.
                if (!prefUtil.getString(mList.get(position).userid + "dianzan/dp", "").equals("")) {
                    Drawable nav_up = context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);// 定义左侧图片
                } else {
                    Drawable nav_up = context.getResources().getDrawable(gRes.getDrawableId("zan_pingdefult"));
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);// 定义左侧图片
                }
                viewHolder.dianzan.setText(mList.get(position).agree);

            }
            viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag was set to this row's position in getView.
                    final int tag = (Integer) v.getTag();

                    if (!prefUtil.getString(mList.get(tag).userid + "dianzan/dp", "").equals("")) {
                        alertToast("您已经赞过");
                    } else {
                        // Only the on-screen count is incremented; the bean's agree string is not
                        // changed. agree must be a decimal integer, or parseInt throws
                        // NumberFormatException.
                        viewHolder.dianzan.setText("" + (Integer.parseInt(mList.get(tag).agree) + 1));
                        Drawable nav_up = context.getResources()
                                .getDrawable(gRes.getDrawableId("dp_zan_sel"));
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        viewHolder.dianzan.setCompoundDrawables(nav_up, null, null, null);// 定义左侧图片
                        // The liked key is saved only when the reply reports status "1", so this
                        // row shows the liked icon even while the server has not yet confirmed.
                        zcRequest(mList.get(tag).userid);
                        likePosition = tag;
                    }

                }
            });
            return v;
        }

    }

}
