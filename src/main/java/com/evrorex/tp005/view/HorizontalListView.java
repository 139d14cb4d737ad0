/*
 * Lays every adapter row into one horizontal LinearLayout inside the scroll view, without
 * recycling. fill rebuilds all child views on setAdapter and whenever the observer hears the
 * adapter change. A tap on a child calls the item listener with its position and the adapter's id.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** The rows of an adapter side by side, scrolled sideways; redrawn when the adapter's data change. */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Without this step, changes to the old adapter would still trigger fill on this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, row);
			// The listener is read at fill time, so setOnItemClickListener must come before
			// setAdapter or before a data change; otherwise the rows stay untappable.
			if (listener != null) {
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// No AdapterView exists here, so the parent argument is null.
						listener.onItemClick(null, child, position, adapter.getItemId(position));
					}
				});
			}
			row.addView(child);
		}
	}
}
