/* Stand-in for the wheel library's listener (kankan.wheel), which no registry serves. */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
