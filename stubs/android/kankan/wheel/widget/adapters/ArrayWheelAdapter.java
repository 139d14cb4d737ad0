/* Stand-in for the wheel library's adapter (kankan.wheel), which no registry serves: the items as rows. */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, android.R.layout.simple_list_item_single_choice, items);
	}
}
