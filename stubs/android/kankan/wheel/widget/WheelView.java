/*
 * Stand-in for the wheel library's WheelView (kankan.wheel), which no registry serves: a small
 * wheel that shows its items as rows, the current one checked; a tap on a row turns the wheel to
 * it and tells the changing listeners. A new adapter starts at its first item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends ListView {
	private static final int ITEM_HEIGHT_DP = 40;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private int currentItem;
	private int visibleItems = 5;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		setAdapter(adapter);
		currentItem = 0;
		setItemChecked(0, true);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		setItemChecked(index, true);
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (visibleItems * ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
