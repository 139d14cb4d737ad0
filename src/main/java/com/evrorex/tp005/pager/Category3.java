/*
 * Shows a category browsing page: a top-level category list, a horizontal strip of the selected
 * category's children, a right-hand panel of second-level categories each with a nested grid, and
 * an ad banner. Each request goes out through setRequst with a tag, and onfinish routes the reply
 * by that tag ("zxcate1", "zxcate2" or "guangGao") to rebuild the matching list and adapter. All
 * the adapters index straight into the shared fields cateList and cateList2, and a flag on each
 * entry marks the selected one, so replacing a list and then resetting or notifying the adapter is
 * what redraws the page. onfinish and inData use the widgets bound in initView, so replies and
 * inData calls must come after initView. Tapping a second-level entry or one of its grid cells
 * opens MallList with that category's typeid and typename.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.brand.BrandBean;
import com.evrorex.tp005.domain.CateListAllBean;
import com.evrorex.tp005.domain.CateListChildBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.MCResource;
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

public class Category3 extends BasePager implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener,ViewPager.OnPageChangeListener{
	private ImageButton btn_right,qrcode;
	private TextView titleText,search;
	private HorizontalListView class_hlv;
	private MyListView class_lv1,class_gv2;
	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter4 toolsViewAdapter4;
	private ImageView guanggao;
	/**
	 * mPosition holds the last position passed to inData; initView replays it, so the first call
	 * uses the default 0.
	 */
	private int mPosition,lbindex=0;
	private View reFview;
	//定义查询需要获取的数据
	private List<CateListAllBean> cateList=new ArrayList<CateListAllBean>();
	private CateListChildBean catechildBean;
	private List<CateListChildBean> cateListChildBeans=new ArrayList<CateListChildBean>();
	/**
	 * Second-level categories for the selected child, replaced by each "zxcate2" reply;
	 * ToolsViewAdapter2 and ToolsViewAdapter3 index into it by position.
	 */
	private List<CateListAllBean> cateList2=new ArrayList<CateListAllBean>();
	private ToolsViewAdapter2 toolsViewAdapter2=null;
	private SharedPrefUtil prefUtil;
	private List<BrandBean> brandBeans;
	private static final int REQUEST_CODE_SCAN = 0;
	/**
	 * Stays null until the first "guangGao" reply with at least one entry; only its first entry is
	 * used.
	 */
	private List<Def1LbtBean> guanggaoList;
	private ImageView image;

	/**
	 * Sends the top-level category request from either branch, then the ad request; the replies
	 * arrive later through onfinish.
	 */
	public Category3(Context context) {
		super(context);
		if(cateList!=null&&cateList.size()>1){
			cateRequest();
		} else {
			cateRequest();
		}
		guangGaoRequest();
	}

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		
		// The preferences helper is created here with the "dianzan" name each time the view is
		// built.
		prefUtil=new SharedPrefUtil(context, "dianzan");

		View reFview = View.inflate(context, gRes.getLayoutId("pager_index_fl3"), null);
		btn_right=(ImageButton) reFview.findViewById(gRes.getViewId("imgv"));
		qrcode=(ImageButton) reFview.findViewById(gRes.getViewId("shoucang"));
		//标题
		titleText=(TextView) reFview.findViewById(gRes.getViewId("search"));
		//数据列表
		class_lv1=(MyListView) reFview.findViewById(gRes.getViewId("class_lv1"));
		class_hlv=(HorizontalListView) reFview.findViewById(gRes.getViewId("class_hlv"));
		class_gv2=(MyListView) reFview.findViewById(gRes.getViewId("class_gv2"));
		guanggao=(ImageView) reFview.findViewById(gRes.getViewId("guanggao"));

		// Sets the title and sends both requests again for the stored position, after all widgets
		// it touches are bound.
		inData(mPosition);
		return reFview;
	}
	@Override
	public void inData(int position) {
		this.mPosition=position;
		switch (position) {
		case 0:
			titleText.setText(context.getResources().getString( R.string.anniu1 ));
			break;
		case 1:
			titleText.setText(context.getResources().getString( R.string.anniu2 ));
			break;
		case 2:
			titleText.setText(context.getResources().getString( R.string.anniu3 ));
			break;
		case 3:
			titleText.setText(context.getResources().getString( R.string.anniu4 ));
			break;
		case 4:
			titleText.setText(context.getResources().getString( R.string.anniu5 ));
			break;
		}
		cateRequest();
		guangGaoRequest();
	}
	/**
	 * Asks for the top-level list (ctype 3); the reply comes back tagged "zxcate1".
	 */
	private void cateRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname",	"mall");
		params.put("ctype",	"3");
		setRequst(params, "zxcate1");
	}
	/**
	 * Asks for the second-level list under the given parent id (ctype 4); the reply comes back
	 * tagged "zxcate2" and replaces cateList2.
	 */
	private void cateRequest2(String id){
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname",	"mall");
		params.put("ctype",	"4");
		params.put("parentid",id);
		setRequst(params, "zxcate2");
	}
	/**
	 * The ad reply comes back tagged "guangGao" and sets the banner image and its tap target.
	 */
	private void guangGaoRequest(){
		RequestParams params = new RequestParams();
		params.put("act",	"ad_app");
		params.put("itemid","30");
		setRequst(params, "guangGao");
	}

	@Override
	public void setOnclick() {
		// The scan screen is started through MainActivity so its result returns to that activity
		// with REQUEST_CODE_SCAN; the cast throws ClassCastException if the context is any other
		// activity.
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

		//大类
		class_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				// Selection is single: every flag is cleared before the tapped one is set. The strip
				// then shows the tapped category's children. The second level is reloaded only when
				// it has children, and then for its first child. Otherwise the right panel keeps
				// its current contents.
				for(int i=0;i<cateList.size();i++){
					cateList.get(i).flag=false;
				}
				cateList.get(position).flag=true;
				if(cateList.get(position).child!=null&&cateList.get(position).child.size()>0){
					for(int j=0;j<cateList.get(position).child.size();j++){
						cateList.get(position).child.get(j).flag=false;
					}
					cateList.get(position).child.get(0).flag=true;
					// Clearing cateList2 and binding a fresh adapter empties the right panel
					// straight away, so the old category's entries are not shown while the new
					// request is pending.
					cateList2.clear();
					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
					toolsViewAdapter2.notifyDataSetChanged();
					cateRequest2(cateList.get(position).child.get(0).typeid);
				}
				toolsViewAdapter.notifyDataSetChanged();
				// ToolsViewAdapter4 fixes its parent index when it is built, so a new one is bound
				// for the tapped row instead of notifying the old one.
				toolsViewAdapter4=new ToolsViewAdapter4(position);
				class_hlv.setAdapter(toolsViewAdapter4);
			}
		});

		class_gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Looks up the tapped row in cateList2 at tap time; any exception, such as a stale
				// index, is printed and no screen opens.
				try {
					Intent mIntent=new Intent(context,MallList.class);
					mIntent.putExtra("mycatid", cateList2.get(position).typeid);
					mIntent.putExtra("name",cateList2.get(position).typename);
					context.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	protected void onfinish(String content, String threadName) {
		if(threadName.equals("zxcate1")){
			// A "zxcate1" reply with categories replaces the whole top-level list; an empty one
			// keeps it. The first category and its first child are flagged, and the second-level
			// request is sent for that child, so the right panel fills without a tap.
			List<CateListAllBean> list=JSON.parseArray(content, CateListAllBean.class);
			if(list!=null&&list.size()>0){
				cateList=list;
				for(int i=0;i<cateList.size();i++){
					cateList.get(i).flag=false;
				}
				cateList.get(0).flag=true;
				if(cateList.get(0).child!=null&&cateList.get(0).child.size()>0){
					for(int j=0;j<cateList.get(0).child.size();j++){
						cateList.get(0).child.get(j).flag=false;
					}
					cateList.get(0).child.get(0).flag=true;
					cateRequest2(cateList.get(0).child.get(0).typeid);
				}
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv1.setAdapter(toolsViewAdapter);
				toolsViewAdapter4=new ToolsViewAdapter4(0);
				class_hlv.setAdapter(toolsViewAdapter4);
			}
		} else if(threadName.equals("zxcate2")){
			// Replies of six characters or fewer are ignored and the panel keeps its current rows.
			if(content.length()>6){
				cateList2=JSON.parseArray(content, CateListAllBean.class);
				if(cateList2!=null&&cateList2.size()>0){
					// Clearing every flag means no row of ToolsViewAdapter2 forces its grid
					// visible; each grid then keeps the layout's own visibility.
					for(int i=0;i<cateList2.size();i++){
						cateList2.get(i).flag=false;
					}
					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
					toolsViewAdapter2.notifyDataSetChanged();
				}
			}
		} else if(threadName.equals("guangGao")){
			// The click handler reads guanggaoList when tapped, so a later "guangGao" reply with
			// an ad changes what it opens; an empty one keeps it. An empty image_url makes the tap
			// do nothing.
			List<Def1LbtBean> list=JSON.parseArray(content, Def1LbtBean.class);
			if(list!=null&&list.size()>0){
				guanggaoList=list;
				// The first ad's thumb is loaded into the banner, with default_gg shown while it
				// loads and if loading fails.
				Picasso.with(context).load(MCResource.valueOf(guanggaoList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao);
				guanggao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!guanggaoList.get(0).image_url.equals("")){
							Intent it=new Intent(context, WebViewActivty.class);
							it.putExtra("data", guanggaoList.get(0).image_url);
							it.putExtra("title", guanggaoList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			}
		}
	}

	/**
	 * Draws the children of one top-level category as the horizontal strip; pos is that category's
	 * index in cateList.
	 */
	class ToolsViewAdapter4 extends BaseAdapter{
		private int pos=0;
		public ToolsViewAdapter4(int position){
			this.pos=position;
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("index_class_item3"), null);
			TextView name=(TextView)view.findViewById(gRes.getViewId("name"));
			if(cateList.get(pos).child.get(position).flag){
				name.setTextColor(context.getResources().getColor(gRes.getColorId("main_color")));
			} else {
				name.setTextColor(context.getResources().getColor(gRes.getColorId("text_color")));
			}
			name.setText(cateList.get(pos).child.get(position).typename);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single selection within the strip: all of this category's children are
					// unflagged, the tapped one is flagged, the strip redraws, and the second
					// level is requested for the tapped child.
					for(int i=0;i<cateList.get(pos).child.size();i++){
						cateList.get(pos).child.get(i).flag=false;
					}
					cateList.get(pos).child.get(position).flag=true;
					notifyDataSetChanged();
					cateRequest2(cateList.get(pos).child.get(position).typeid);
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// A category whose child list is null shows an empty strip instead of throwing.
			return cateList.get(pos).child==null?0:cateList.get(pos).child.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Draws the top-level list; the flagged row gets a light grey background and main_color text,
	 * every other row white with text_color.
	 */
	class ToolsViewAdapter extends BaseAdapter{
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("index_class_item1"), null);
			TextView name=(TextView)view.findViewById(gRes.getViewId("name"));
			if(cateList.get(position).flag){
				name.setBackgroundColor(Color.parseColor("#F0F0F0"));
				name.setTextColor(context.getResources().getColor(gRes.getColorId("main_color")));
			} else {
				name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				name.setTextColor(context.getResources().getColor(gRes.getColorId("text_color")));
			}
			name.setText(cateList.get(position).typename);
			return view;
		}

		@Override
		public int getCount() {
			// Both branches return cateList.size(), so an empty list gives 0 rows.
			return cateList.size()==0?0:cateList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Draws the right panel: each row shows a second-level name and a nested grid of that entry's
	 * children.
	 */
	class ToolsViewAdapter2 extends BaseAdapter{
		private ToolsViewAdapter3 toolsViewAdapter3;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("index_class_item3_1"), null);
			TextView name=(TextView)view.findViewById(gRes.getViewId("name"));
			MyGridView class_gv=(MyGridView) view.findViewById(gRes.getViewId("class_gv2"));
			// Only a flagged row forces its grid visible; the flags are cleared when cateList2 is
			// loaded, so unflagged rows keep the visibility set in the layout.
			if(cateList2.get(position).flag){
				class_gv.setVisibility(View.VISIBLE);
			}
			name.setText(cateList2.get(position).typename);
			// A new grid adapter is made for every row drawn, so this field holds only the one for
			// the row drawn last.
			toolsViewAdapter3 = new ToolsViewAdapter3(position);
			class_gv.setAdapter(toolsViewAdapter3);
			return view;
		}
		@Override
		public int getCount() {
			return cateList2.size()==0?0:cateList2.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Fills the nested grid for one second-level entry; pos is that entry's index in cateList2 and
	 * position the child's index within it.
	 */
	class ToolsViewAdapter3 extends BaseAdapter{
		private int pos;
		public ToolsViewAdapter3(int position){
			this.pos=position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("index_class_item3_2"), null);
			TextView name=(TextView)view.findViewById(gRes.getViewId("name"));
			name.setText(cateList2.get(pos).child.get(position).typename);
			// A grid cell tap opens MallList with the child's typeid and typename; any exception
			// while reading the lists is printed and nothing opens.
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent mIntent=new Intent(context,MallList.class);
						mIntent.putExtra("mycatid", cateList2.get(pos).child.get(position).typeid);
						mIntent.putExtra("name",cateList2.get(pos).child.get(position).typename);
						context.startActivity(mIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return view;
		}
		@Override
		public int getCount() {
			// An entry with a null child list gives an empty grid.
			return cateList2.get(pos).child==null?0:cateList2.get(pos).child.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Builds brand rows from brandBeans, each with a thumb, title and introduction.
	 */
	class BrandViewAdapter extends BaseAdapter{

		private TextView title,intro;
		private ImageView img;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//加载布局
			view=View.inflate(context, gRes.getLayoutId("brand_list_gridview_item4"), null);
			img=(ImageView) view.findViewById(gRes.getViewId("img"));
			title=(TextView) view.findViewById(gRes.getViewId("title"));
			intro=(TextView) view.findViewById(gRes.getViewId("intro"));

			BrandBean brandBean=brandBeans.get(position);

			// A null entry still returns an inflated row, with the layout's default contents and
			// no image load.
			if(brandBean!=null){

				Picasso.with(context).load(MCResource.valueOf(brandBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(img);
				title.setText(brandBean.title);
				intro.setText(brandBean.introduce);
			}

			return view;
		}
		@Override
		public int getCount() {
			return brandBeans.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}
