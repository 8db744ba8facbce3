/*
 * Scales every view at layout-builder rate 0.3, then centres pnlmainmenu1 and pnlmainmenu2 across
 * the width of pnlmainberanda.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytmainberanda {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Each left is (container width minus menu width) / 2.0, truncated, so 720 and 600 give 60, and a
// menu wider than the container gets a negative left.
views.get("pnlmainmenu1").vw.setLeft((int)((views.get("pnlmainberanda").vw.getWidth()-views.get("pnlmainmenu1").vw.getWidth())/2.0));
views.get("pnlmainmenu2").vw.setLeft((int)((views.get("pnlmainberanda").vw.getWidth()-views.get("pnlmainmenu2").vw.getWidth())/2.0));
}
}
