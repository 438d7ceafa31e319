/*
 * Stretches filtroslide3 over the whole layout: after the library's scale pass it is moved to the
 * origin and sized to the full width and height passed in.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import java.util.Map;

public class LS_slide_3 {


public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Both terms multiply by zero, so top and left land at 0 whatever the size or scale.
views.get("filtroslide3").vw.setTop((int)((height*((0d * scale)) + (0d*scale))));
views.get("filtroslide3").vw.setLeft((int)((width*((0d * scale)) + (0d*scale))));
views.get("filtroslide3").vw.setHeight((int)((height*1d)));
views.get("filtroslide3").vw.setWidth((int)((width*1d)));
}
}
