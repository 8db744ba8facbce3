/*
 * Scales every view at layout-builder rate 0.3, then centres imgsplash across the width of
 * pnlsplash.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytsplash {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Widths are taken after scaling and the result is truncated, so a panel of 480 and an image of
// 200 give a left of 140.
views.get("imgsplash").vw.setLeft((int)((views.get("pnlsplash").vw.getWidth()-views.get("imgsplash").vw.getWidth())/2.0));
}
}
