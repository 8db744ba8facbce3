/*
 * Scales every view at layout-builder rate 0.3, then centres btnpedulibarumenu and
 * lblpedulibarumenu across the width of webviewpeduli.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytpeduli {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Widths are read after scaleAll, so the centring uses scaled sizes: a webview of 720 and a button
// of 101 give 619 / 2.0 = 309.5, stored as 309.
views.get("btnpedulibarumenu").vw.setLeft((int)((views.get("webviewpeduli").vw.getWidth()-views.get("btnpedulibarumenu").vw.getWidth())/2.0));
views.get("lblpedulibarumenu").vw.setLeft((int)((views.get("webviewpeduli").vw.getWidth()-views.get("lblpedulibarumenu").vw.getWidth())/2.0));
}
}
