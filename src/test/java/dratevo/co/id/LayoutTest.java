/*
 * Robolectric test on a 720 x 1280 dp mdpi screen. It loads every layout in R.layout into the
 * launched reports screen and checks that the listed views are wider than 100 and centred in their
 * parent. Each entry of centred names a layout, then a parent tag (null for the activity's root
 * layout), then the views to check.
 */
package dratevo.co.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class LayoutTest {
	/**
	 * Views are found by tag in the screen's root layout and are assumed to have AbsoluteLayout
	 * params.
	 */
	static AbsoluteLayout.LayoutParams place(actpeduli screen, String tag) {
		return (AbsoluteLayout.LayoutParams) screen.layout.findViewWithTag(tag).getLayoutParams();
	}

	/** Each layout loads with its script; on a screen larger than 320 x 480 the views grow and the scripts centre them. */
	@Test
	public void everyLayoutLoadsScaledAndCentred() throws Exception {
		Host.reset();
		actpeduli screen = (actpeduli) Host.launch();
		String[][] centred = {{"lytlogin", "pnllogin", "imglogin"}, {"lytmainberanda", "pnlmainberanda", "pnlmainmenu1", "pnlmainmenu2"},
				{"lytsplash", "pnlsplash", "imgsplash"}, {"lytpeduli", "webviewpeduli", "btnpedulibarumenu", "lblpedulibarumenu"}, {"lytcamera", null, "btncamerarecord"}};
		for (Field layout : R.layout.class.getFields()) {
			// Cleared before each load, so views from the previous layout cannot match a tag.
			screen.layout.removeAllViews();
			screen._activity.LoadLayout(layout.getName(), screen.activityBA);
			for (String[] c : centred)
				if (c[0].equals(layout.getName()))
					for (int i = 2; i < c.length; i++) {
						int width = c[1] == null ? screen.layout.getLayoutParams().width : place(screen, c[1]).width;
						assertTrue(c[i], place(screen, c[i]).width > 100);
						// Centred means x equals half the spare width, within 1 pixel for
						// rounding: a parent of 720 and a view of 400 expect x of 160.
						assertEquals(c[i], (width - place(screen, c[i]).width) / 2, place(screen, c[i]).x, 1);
					}
		}
		assertEquals(22, R.layout.class.getFields().length);
	}
}
