/*
 * Scales every view at layout-builder rate 0.3, then centres imglogin across the width of
 * pnllogin.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytlogin {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Both widths are read after scaling, and the result is truncated: panel 720 and image 301 give
// 419 / 2.0 = 209.5, stored as 209.
views.get("imglogin").vw.setLeft((int)((views.get("pnllogin").vw.getWidth()-views.get("imglogin").vw.getWidth())/2.0));
}
}
