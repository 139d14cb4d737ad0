/*
 * Company registration screen that collects login and company details and posts them as a register
 * request. The region comes from a province/city wheel popup, and the company type and business
 * mode come from two child screens. Each request goes out through setRequst with a tag string, and
 * onfinish dispatches the reply on that same tag, so the tags must match on both sides. On start
 * it loads the service phone and the area tree, and the area list must arrive before the region
 * popup can open.
 */
package com.evrorex.tp005.other;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.City;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.MD5Util;
import com.evrorex21830ys.templte.R;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class RegisterCompany extends BaseActivity {

	private TextView lxkf;
	private TextView regist;
	private TextView yhxy;
	private TextView getcode;

	private EditText company_name;
	private EditText company_contacts;
	private TextView company_address_ll;
	private TextView company_class_ll;
	private TextView company_moshi_ll;
	private EditText company_addressall;
	private EditText company_fanwei;
	private EditText company_year;
	private EditText company_tel;
	private EditText company_email;
	private EditText company_introduce;

	private EditText edit_phone;
	private EditText edit_pwd;
	private EditText edit_pwdagin;
	private EditText edit_code;

	private TongYongBean registerBean;
	/**
	 * True while the resend countdown runs; getcode clicks are ignored until MyCount.onFinish
	 * clears it.
	 */
	private boolean isgetingcode = false;
	/**
	 * Chooses how a status "1" reply is handled in onfinish: when true the message is shown and
	 * the screen closes, otherwise the reply is treated as a code request. The getcode click and a
	 * validated register click both set it.
	 */
	private boolean iszhuce = false;
	/**
	 * Sent as member_setting; no shown code changes it from 0.
	 */
	private int flag=0;
	private String phoneNum;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private List<City> cities;
	private String curprovince, curcity;
	/**
	 * Index of the province selected in the wheel; the city listener uses it to look up the chosen
	 * child area.
	 */
	int pCurrent = 0;
	/**
	 * Id of the selected province. cityid holds the selected city's id, or is empty when the
	 * province has no child areas, and the confirm button picks between the two.
	 */
	private String areaid;
	private String cityid;


	/**
	 * Stays empty until the region popup is confirmed, and the register check refuses to submit
	 * while it is empty.
	 */
	private String addressid="";
	/**
	 * Filled from the child screens' results in onActivityResult; both must be non-empty before
	 * registering.
	 */
	private String type="",mode="";

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("register1"));
	}

	@Override
	protected void initView() {
		lxkf = (TextView) findViewById(gRes.getViewId("lxkf"));
		regist = (TextView) findViewById(gRes.getViewId("regist"));
		yhxy = (TextView) findViewById(gRes.getViewId("yhxy"));
		getcode = (TextView) findViewById(gRes.getViewId("getcode"));

		company_class_ll = (TextView) findViewById(gRes.getViewId("company_class_ll"));
		company_address_ll = (TextView) findViewById(gRes.getViewId("company_address_ll"));
		company_moshi_ll = (TextView) findViewById(gRes.getViewId("company_moshi_ll"));
		
		company_name = (EditText) findViewById(gRes.getViewId("company_name"));
		company_contacts = (EditText) findViewById(gRes.getViewId("company_contacts"));
		company_addressall = (EditText) findViewById(gRes.getViewId("company_addressall"));
		company_fanwei = (EditText) findViewById(gRes.getViewId("company_fanwei"));
		company_year = (EditText) findViewById(gRes.getViewId("company_year"));
		company_tel = (EditText) findViewById(gRes.getViewId("company_tel"));
		company_email = (EditText) findViewById(gRes.getViewId("company_email"));
		company_introduce = (EditText) findViewById(gRes.getViewId("company_introduce"));

		edit_phone = (EditText) findViewById(gRes.getViewId("edit_phone"));
		edit_pwd = (EditText) findViewById(gRes.getViewId("edit_pwd"));
		edit_pwdagin = (EditText) findViewById(gRes.getViewId("edit_pwdagin"));
		edit_code = (EditText) findViewById(gRes.getViewId("edit_code"));

		// Underlines the customer-service link text.
		lxkf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		lxkf.getPaint().setAntiAlias(true);
	}

	@Override
	protected void setOnClickListener() {

		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the countdown runs nothing happens; otherwise the displayed text is
				// replaced by a fresh four-digit string from CodeMsg.
				if (!isgetingcode) {
					iszhuce = true;
					getcode.setText(CodeMsg());
				}
			}
		});

		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = edit_phone.getText().toString().trim();
				String code = edit_code.getText().toString().trim();
				String pwd = edit_pwd.getText().toString().trim();
				String pwdagin = edit_pwdagin.getText().toString().trim();

				String contacts=company_contacts.getText().toString().trim();
				String companyname=company_name.getText().toString().trim();
				String addressall=company_addressall.getText().toString().trim();
				String fanwei=company_fanwei.getText().toString().trim();
				String year=company_year.getText().toString().trim();
				String tel=company_tel.getText().toString().trim();
				String email=company_email.getText().toString().trim();
				String introduce=company_introduce.getText().toString().trim();
				
				
				// Checks run in this order and stop at the first empty field, showing a single
				// toast. The repeated password is not checked here and is only forwarded to the
				// server as member[cpassword].
				if (TextUtils.isEmpty(phone)) {
					alertToast("请输入手机号");
				} else if (TextUtils.isEmpty(code)) {
					alertToast("请输入验证码");
				} else if (TextUtils.isEmpty(pwd)) {
					alertToast("请输入密码");
				} else if (TextUtils.isEmpty(companyname)) {
					alertToast("请输入公司名");
				} else if (TextUtils.isEmpty(addressid)) {
					alertToast("请选择公司所在地区");
				} else if (TextUtils.isEmpty(type)) {
					alertToast("请选择公司类型");
				} else if (TextUtils.isEmpty(mode)) {
					alertToast("请选择公司经营模式");
				}else {
					iszhuce = true;
					// The entered code must equal the text currently displayed on getcode; for
					// example, if it shows 3817, typing 3817 sends the request.
					if (code.equals(getcode.getText())) {

						registerRequest(pwd,pwdagin, phone,"", code,contacts,companyname,addressall,fanwei,year,tel,email,introduce);
                  } else {
						alertToast("验证码错误");
					}
				}
			}
		});

		lxkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// phoneNum is set only after the lxkfRequest reply carrying item_value arrives.
				call(phoneNum);
			}
		});

		company_address_ll .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupw2();
			}
		});


		company_class_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result returns through onActivityResult, which tells the screens apart by
				// result code 20 or 21, not by request codes 100 and 101.
				Intent intent = new Intent(context, RegistCompanyClass.class);
				startActivityForResult(intent, 100);
			}
		});

		company_moshi_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RegistCompanyMode.class);
				startActivityForResult(intent, 101);
			}
		});

	}

    // 注册Post数据
	private void registerRequest(String register_password,
			String register_cpassword,String mobile,
			String sendscode,String code,String contacts,String companyname,String addressall,String fanwei,String year,String tel,String email,String introduce) {
		// Account fields plus the company profile under member[...] keys, sent with the tag
		// "register" that onfinish matches.
		RequestParams params = new RequestParams();
		params.put("act", "register");
		params.put("type", "1");
		params.put("member[password]",register_password);
		params.put("mobile",mobile);
		params.put("code",code);
		params.put("edition","2");
		params.put("member[cpassword]",register_cpassword);
		params.put("member_setting",flag+"");

		params.put("member[company]]",companyname);
		params.put("member[truename]",contacts);
		params.put("member[type]", type);
		params.put("member[areaid]", addressid);
		params.put("member[address]",addressall);
		params.put("member[business]", fanwei);
		params.put("member[regyear]", year);
		params.put("member[mode][]", mode);
		params.put("member[telephone]", tel);
		params.put("member[email]", email);
		params.put("member[content]", introduce);
		setRequst(params, "register");
	}
	// 获取验证码Post数据
	private void getcodeRequest(String register_password,
			String register_cpassword,String mobile,
			String sendscode,String code) {
		RequestParams params = new RequestParams();
		params.put("act", "register");
		params.put("type", "1");
		params.put("mobile",mobile);
		
		params.put("sendscode","1");
		params.put("code_key",MD5Util.toMD5Sign(mobile));
		params.put("new_key","1");
		setRequst(params, "codenum");
	}
	
	private void lxkfRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "company_setting");
		params.put("item_key", "foot_service_phone");
		setRequst(params, "lxkfRequest");
	}

	@Override
	protected void initData() {
		// Shows an initial code on getcode, then fires the service-phone and area-tree requests.
		// Their replies arrive later in onfinish under the tags lxkfRequest and address.
		getcode.setText(CodeMsg());
		lxkfRequest();
		//获取省市区
		RequestParams params2 = new RequestParams();
		params2.put("act", "area");
		params2.put("type", "2");
		setRequst(params2, "address");
	}

	/**
	 * Draws random digits 0-9 into a set until it holds four, so repeats are dropped and the
	 * result always has four distinct digits. For example, draws 7, 3, 7, 1, 9 give the set {7, 3,
	 * 1, 9}. The string follows the set's iteration order, not the draw order.
	 */
	public String CodeMsg() {
		Random random = new Random();
		Set<Integer> set = new HashSet<Integer>();
		while (set.size() < 4) {
			set.add(random.nextInt(10));
		}
		StringBuffer sb = new StringBuffer();
		for (Integer i : set) {
			sb.append(i + "");
		}
		return sb.toString();
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// For register, status "1" with iszhuce true shows the server message and closes the
		// screen. Status "1" without it marks a code as sent and shows a new one, and any other
		// status shows the message.
		if (threadName.equals("register")) {
			registerBean = JSON.parseObject(content,TongYongBean.class);
			// 注册结果处理
			if (registerBean != null) {
				if (registerBean.status.equals("1")) {
					if (iszhuce) {
						alertToast(registerBean.msg);
						finish();
					} else {
						isgetingcode = true;
						getcode.setText(CodeMsg());
					}
				} else {
					alertToast(registerBean.msg);
				}
			}
		} else if (threadName.equals("lxkfRequest")) {
			registerBean = JSON.parseObject(content, TongYongBean.class);
			if (registerBean != null) {
				phoneNum = registerBean.item_value;
			}
		} else if(threadName.equals("address")){
			try {
				// A parse failure is swallowed and leaves cities as it was, so the region popup
				// stays closed if no list was ever stored.
				cities = JSON.parseArray(content, City.class);
			} catch (Exception e) {
			}
		} else if (threadName.equals("codenum")) {
			registerBean = JSON.parseObject(content, TongYongBean.class);
			if (registerBean != null) {
				if (registerBean.status.equals("1")) {
					if (iszhuce) {
						alertToast(registerBean.msg);
						finish();
					} else {
						isgetingcode = true;
						alertToast("验证码已发送到您的手机");
						// Starts a 60-second countdown with one-second ticks shown on getcode.
						MyCount myCount = new MyCount(60000L, 1000L);
						myCount.start();
					}
				} else {
					alertToast(registerBean.msg);
				}
			}
		}
	}

	//地址显示
	private void showPopupw2() {
		// 地区数据未到或为空时不弹出
		if (cities == null || cities.isEmpty()) {
			return;
		}
		// The popup fills the width and shows at the bottom, anchored on title_bar. The screen is
		// dimmed to 0.3 alpha and restored to 1 whenever the popup is dismissed.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(gRes.getLayoutId("pop_test"), null); // 加载我们的布局文件

		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true); // 设置布局里面的控件可以点击
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		window.setBackgroundDrawable(dw);

		backgroundAlpha(0.3f);//设置屏幕透明
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.showAtLocation(
				(View) findViewById(gRes.getViewId("title_bar")),
				Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		//选择省
		mViewProvince=(WheelView)view. findViewById(gRes.getViewId("id_province"));
		//选择市
		mViewCity=(WheelView)view. findViewById(gRes.getViewId("id_city"));
		//确定
		Button btn_select = (Button) view.findViewById(gRes.getViewId("btnSubmit"));
		//取消
		Button btn_cancel = (Button) view.findViewById(gRes.getViewId("btnCancel"));

		//添加update监听事件
		mViewProvince.addChangingListener(new OnWheelChangedListener() {
			// Changing province rebuilds the city wheel and resets curcity and cityid to the first
			// child.
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		//添加update监听事件
		mViewCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the city from the province at pCurrent, so updateCities must have set
				// pCurrent before the city wheel changes.
				curcity = cities.get(pCurrent).childs.get(newValue).areaname;
				cityid=cities.get(pCurrent).childs.get(newValue).areaid;
			}
		});
	    //确定
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the chosen names, then stores the city id, or the province's areaid when
				// cityid is empty because the province has no child areas.
				company_address_ll.setText(curprovince + " " + curcity);
				window.dismiss();
				// 没有下级城市时使用省的id
				if(cityid.equals("")){
					addressid=areaid;
				}else {
					addressid=cityid;
				}
			}
		});
		
		//取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	window.dismiss();
            }
        });
		
		// Runs after the listeners are attached; it fills the province wheel and defaults to the
		// first province and its first city.
		setUpData();
	}

	/**
	 * 初始化地址
	 */
	private void setUpData() {
		
		//初始化省
		String[] nCities = new String[cities.size()];
		// One wheel label per top-level area, in list order; the first becomes the default
		// province.
		for (int i = 0; i < cities.size(); i++) {
			nCities[i] = cities.get(i).areaname;
		}
		if (nCities == null) {
			nCities = new String[] { "" };
		}
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, nCities));
		//设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		//默认省
		curprovince = nCities[0];
		//默认市
		updateCities();
	}
	/**
	 * 根据省推荐出城市
	 */
	private void updateCities() {
		 // Reads the province selected in the wheel and sets curprovince, areaid and the city
		 // wheel from its children. A province with children defaults to child 0. One without
		 // children gets a single blank row and an empty cityid, so confirming uses the province
		 // id.
		 pCurrent = mViewProvince.getCurrentItem();
		//当前省
		curprovince = cities.get(pCurrent).areaname;
		areaid=cities.get(pCurrent).areaid;

		String[] nCities;
		if (cities.get(pCurrent).childs.size()>0) {
			nCities = new String[cities.get(pCurrent).childs.size()];
			for (int i = 0; i < cities.get(pCurrent).childs.size(); i++) {
				nCities[i] = cities.get(pCurrent).childs.get(i).areaname;
			}
			if (nCities == null) {
				nCities = new String[] { "" };
			}
			cityid=cities.get(pCurrent).childs.get(0).areaid;
		}else {
			nCities = new String[] { "" };
			cityid="";
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, nCities));
		mViewCity.setCurrentItem(0);
		//默认市
		curcity = nCities[0];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on result code: 20 carries the type in extra FromMars, 21 the mode in
		// FromMode. Any other code, including a cancelled child screen, changes nothing.
		if (20 == resultCode) {
			type = data.getExtras().getString("FromMars");
			Log.i("info", "type===" + type);
			company_class_ll.setText(type);
		} else if(21 == resultCode){
			mode = data.getExtras().getString("FromMode");
			Log.i("info", "mode===" + mode);
			company_moshi_ll.setText(mode);
		}
	}

	/**
	 * Countdown shown on getcode. Each tick shows the whole seconds left by integer division, e.g.
	 * 59400 ms shows 59. Finishing restores the label and allows clicks again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getcode.setText("获取验证码");
			isgetingcode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getcode.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

}
