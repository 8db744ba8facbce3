// Stand-in for B4A's layout loader: inflates res/layout/<name>.xml into a panel, binds each tagged
// view to the module's field and subs of that name, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static double screen;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<View> vw;
	}

	@SuppressWarnings("unchecked")
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String layout = name.toLowerCase(BA.cul);
		// In this stub the layout comes from an Android XML resource, unlike B4A, which loads the
		// designer's .bal file from the app's assets.
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(
				ba.context.getResources().getIdentifier(layout, "layout", ba.context.getPackageName()), null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(child);
			bind(child, ba, views);
		}
		android.util.DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
		screen = (metrics.widthPixels + metrics.heightPixels) / metrics.density;
		Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + layout)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, parent.getLayoutParams().width, parent.getLayoutParams().height, metrics.density);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View view, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (view.getTag() != null) {
			String tag = String.valueOf(view.getTag()).toLowerCase(BA.cul);
			Field field = null;
			try {
				field = ba.activity.getClass().getField("_" + tag);
			} catch (NoSuchFieldException e) {
				// a view that the module doesn't keep: its events alone are bound
			}
			Object owner = field == null || Modifier.isStatic(field.getModifiers()) ? null : ba.activity;
			ViewWrapper wrapper = field == null ? new ViewWrapper() : (ViewWrapper) field.get(owner);
			if (wrapper == null) {
				wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
				field.set(owner, wrapper);
			}
			wrapper.bind(ba, tag, view);
			ViewWrapperAndAnchor entry = new ViewWrapperAndAnchor();
			entry.vw = wrapper;
			views.put(tag, entry);
		}
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba, views);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view's place and size by the screen against the 320 x 480 dip reference, weighted by the rate. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * (screen / (320 + 480) - 1);
		for (ViewWrapperAndAnchor entry : views.values()) {
			ViewWrapper<View> vw = entry.vw;
			if (vw.getObject().getLayoutParams() instanceof android.widget.AbsoluteLayout.LayoutParams) {
				vw.setLeft((int) Math.round(vw.getLeft() * factor));
				vw.setTop((int) Math.round(vw.getTop() * factor));
			}
			vw.setWidth((int) Math.round(vw.getWidth() * factor));
			vw.setHeight((int) Math.round(vw.getHeight() * factor));
		}
	}
}
