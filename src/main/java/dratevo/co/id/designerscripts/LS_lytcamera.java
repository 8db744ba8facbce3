/*
 * Scales every view at layout-builder rate 0.3, then centres btncamerarecord horizontally across
 * the full width passed in.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytcamera {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// This runs after scaleAll so the scaled button width is used, and getWidth()/2 is integer
// division: width 720 and button 151 give 360 - 75 = 285.
views.get("btncamerarecord").vw.setLeft((int)((0.5d * width) - (views.get("btncamerarecord").vw.getWidth() / 2)));
}
}
