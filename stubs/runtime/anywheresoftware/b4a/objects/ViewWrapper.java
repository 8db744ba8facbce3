// Stand-in for B4A's view wrapper: place and size through the view's layout params, and the view's
// events raised to its module.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Gives the wrapper the view loaded for it, and raises its click event to the module. */
	public void bind(final BA ba, final String eventName, T view) {
		this.ba = ba;
		this.eventName = eventName;
		setObject(view);
		if (ba.subExists(eventName + "_click"))
			view.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
	}

	private AbsoluteLayout.LayoutParams place() {
		return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
	}

	private ViewGroup.LayoutParams size() {
		return getObject().getLayoutParams();
	}

	public int getLeft() {
		return place().x;
	}

	public void setLeft(int left) {
		place().x = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return place().y;
	}

	public void setTop(int top) {
		place().y = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return size().width;
	}

	public void setWidth(int width) {
		size().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return size().height;
	}

	public void setHeight(int height) {
		size().height = height;
		getObject().requestLayout();
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}
}
