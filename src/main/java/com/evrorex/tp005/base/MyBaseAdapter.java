package com.evrorex.tp005.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter whose rows are the items of the list it is given. */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {
	protected List<T> list;

	public MyBaseAdapter(List<T> list, Context context) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
