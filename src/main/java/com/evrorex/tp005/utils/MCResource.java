package com.evrorex.tp005.utils;

import android.content.Context;

import com.evrorex.tp005.base.UrlType;

/** Resource ids and strings looked up by name. */
public class MCResource {
	private Context context;

	public MCResource(Context context) {
		this.context = context;
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	public String getString(String name) {
		return context.getString(getId(name, "string"));
	}

	/** The address of an image: a full address as it is, a path on the site after the site's address. */
	public static String valueOf(String thumb) {
		return thumb == null || thumb.startsWith("http") ? thumb : UrlType.site + thumb;
	}
}
