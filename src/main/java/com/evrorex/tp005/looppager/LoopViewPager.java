package com.evrorex.tp005.looppager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager of banners that moves on to the next page every 3 s, and from the last back to the
 * first, while it is not stopped.
 */
public class LoopViewPager extends ViewPager {
	private static final int INTERVAL = 3000;
	public boolean isStop;
	private boolean boundaryCaching;
	private Runnable imageTimerTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (!isStop && adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** With boundary caching every page is kept, so the first page is ready when the last wraps to it. */
	public void setBoundaryCaching(boolean flag) {
		boundaryCaching = flag;
	}

	public void stopImageTimerTask() {
		isStop = true;
		removeCallbacks(imageTimerTask);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (boundaryCaching && adapter.getCount() > getOffscreenPageLimit()) {
			setOffscreenPageLimit(adapter.getCount());
		}
		super.setAdapter(adapter);
		isStop = false;
		postDelayed(imageTimerTask, INTERVAL);
	}
}
