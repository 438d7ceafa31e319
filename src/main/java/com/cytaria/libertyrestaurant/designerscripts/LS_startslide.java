/*
 * Places two buttons 30 scaled units above the bottom edge, each centered on a mark using its own
 * size after scaling: cmdvideo on the quarter of the width, cmdinizia on the three-quarter mark.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import java.util.Map;

public class LS_startslide {


public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// For example, a width of 800 and a button 200 wide give 600 - 100 = 500.
views.get("cmdinizia").vw.setLeft((int)((width*(0.75d))-(views.get("cmdinizia").vw.getWidth())/2d));
views.get("cmdinizia").vw.setTop((int)((height*1)-(views.get("cmdinizia").vw.getHeight())-(30d*scale)));
views.get("cmdvideo").vw.setLeft((int)((width*(0.25d))-(views.get("cmdvideo").vw.getWidth())/2d));
views.get("cmdvideo").vw.setTop((int)((height*1)-(views.get("cmdvideo").vw.getHeight())-(30d*scale)));
}
}
