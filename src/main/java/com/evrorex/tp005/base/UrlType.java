/*
 * Maps the app's configured site string to per-deployment server addresses for image upload,
 * payment notification, recharge, sharing and map lookup. The site value is read once from the
 * string resource when the class is first loaded. Each static getter tests it with contains
 * against three markers in a fixed order, returning the first match's address or an empty string
 * when none matches.
 */
package com.evrorex.tp005.base;

import android.content.Context;

import com.evrorex21830ys.templte.R;

public class UrlType {
	public Context context;
	
	/**
	 * Resolved during static initialization through MyApplication.getInstance(), so the
	 * application object must already exist the first time UrlType is touched.
	 */
	public static String site=MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.site);

	public UrlType(Context context) {
		super();
		this.context = context;
	}
	
	//计时
	public static final String TIME="2017-03-26 19:30:00";

	//商户ID
	public static final String SITE_ID = "28084";

	/**
	 * 上传图片地址
	 */
	public static String getUrlimg() {
		// Checks run in the order yuneb, yunsys, yunzhancn, so a site containing both yuneb and
		// yunsys gets the first address. An unmatched site yields an empty string, not null.
		return site.contains("yuneb")?"http://www.site-one.example/appupload.php?":
			site.contains("yunsys")?"http://www.site-two.example/appupload.php?":
				site.contains("yunzhancn")?"http://d.site-three.example/appupload.php":"";
	}

	/**
	 * 支付宝支付通知地址
	 */
	public static String getUrlapay() {
		return site.contains("yuneb")?"http://api.site-one.example/api/pay/appalipay/notify_url.php":
			site.contains("yunsys")?"http://api.site-two.example/api/pay/appalipay/notify_url.php":
				site.contains("yunzhancn")?"http://api.site-three.example/api/pay/appalipay/notify_url.php":"";
	}

	/*
	微信支付
	 */
	public static String getUrlwpay() {
		return site.contains("yuneb")?"http://api.site-one.example/api/pay/appweixin/notify.php":
			site.contains("yunsys")?"http://api.site-two.example/api/pay/appweixin/notify.php":
				site.contains("yunzhancn")?"http://api.site-three.example/api/pay/appweixin/notify.php":"";
	}

	/**
	 * 支付宝充值地址
	 */
	public static String getUrlapayc() {
		return site.contains("yuneb")?"http://api.site-one.example/api/pay/appalipay/charge_url.php":
			site.contains("yunsys")?"http://api.site-two.example/api/pay/appalipay/charge_url.php":
				site.contains("yunzhancn")?"http://api.site-three.example/api/pay/appalipay/charge_url.php":"";
	}
	/**
	 * 微信充值地址
	 */
	public static String getUrlwpayc() {
		return site.contains("yuneb")?"http://api.site-one.example/api/pay/appweixin/charge.php":
			site.contains("yunsys")?"http://api.site-two.example/api/pay/appweixin/charge.php":
				site.contains("yunzhancn")?"http://api.site-three.example/api/pay/appweixin/charge.php":"";
	}
	/**
	 * 分享地址生成
	 */
	public static String getUrlshare() {
		// Returns only a host suffix that starts with a dot, not a full address with scheme or
		// path.
		return site.contains("yuneb")?".site-one.example/":
			site.contains("yunsys")?".site-two.example/":
				site.contains("yunzhancn")?".site-three.example/":"";
	}
	/**
	 * 获取地图坐标
	 */
	public static String getUrlmap() {
		return site.contains("yuneb")?"http://www.site-one.example/zsearch/baidu_api.php?add=":
			site.contains("yunsys")?"http://www.site-two.example/zsearch/baidu_api.php?add=":
				site.contains("yunzhancn")?"http://d.site-three.example/zsearch/baidu_api.php?add=":"";
	}

}
