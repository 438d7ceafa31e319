/*
 * Stretches one view over the full area passed in, so its top-left corner is at 0,0 and its size
 * equals width by height.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_slide_1 {
	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		// These sets run after scaleAll, so they replace whatever it left for this view's position
		// and size.
		views.get("filtroslide1").vw.setTop((int)(0d));
		views.get("filtroslide1").vw.setLeft((int)(0d));
		views.get("filtroslide1").vw.setHeight((int)(height*1d));
		views.get("filtroslide1").vw.setWidth((int)(width*1d));
	}
}
