/*
 * Applies layout-builder auto-scaling at rate 0.3 to every view in the given map; the width,
 * height and scale arguments go unused.
 */
package dratevo.co.id.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytpedulibarudetail {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
