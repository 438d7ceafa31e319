/*
 * Fills the area below the header view with the web view and centers the title label.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import java.util.Map;

public class LS_webview {


public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The web view starts where the header ends and takes the remaining height, so the header's height
// must already be final; a height of 1000 with a header of 120 gives top 120 and height 880.
views.get("web").vw.setTop((int)((views.get("header").vw.getHeight())+(0d*scale)));
views.get("web").vw.setLeft((int)((0d*scale)));
views.get("web").vw.setHeight((int)((height*1)-(views.get("header").vw.getHeight())));
views.get("web").vw.setWidth((int)((width*1)));
// narrow the title to 80% of the width, then center it over the full width
views.get("lbtitolo").vw.setWidth((int)((width*0.8)));
views.get("lbtitolo").vw.setLeft((int)(((width*1d)-views.get("lbtitolo").vw.getWidth())/2d));
}
}
