/*
 * Lays out a list screen. A button bar is pinned to the bottom, and its two buttons are each
 * centred in one half of the width. lstlistapiatti stretches over the space left between the
 * header and the bar. The list height is worked out from the bar height and the list top, so both
 * must already be final.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_grigliapezzipartizionati{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("lbnomecategoria").vw.setLeft((int)((10d*scale)));
// Pins pnltasti to the bottom: top = height - its own height.
views.get("pnltasti").vw.setTop((int)((((double)(height))*1.0d - ((views.get("pnltasti").vw.getHeight()))* 1.0d)));
views.get("pnltasti").vw.setWidth((int)((((double)(width))*1.0d)));
views.get("cmdaccetta").vw.setWidth((int)((((double)(width))*0.4d)));
views.get("cmdannulla").vw.setWidth((int)((((double)(width))*0.4d)));
// Centres cmdannulla in the left half: width 1080 gives a 432 px button and left (540 - 432) / 2 =
// 54.
views.get("cmdannulla").vw.setLeft((int)((((double)(width))*0.5d - ((views.get("cmdannulla").vw.getWidth())))/2d));
// Centres cmdaccetta in the right half, using cmdannulla's width. This works only while both
// buttons share the same 0.4 factor; at 1080 px the left is 594.
views.get("cmdaccetta").vw.setLeft((int)((((double)(width))*0.5d + (((double)(width))*0.5d-((views.get("cmdannulla").vw.getWidth())))/2d)));
views.get("cmdaccetta").vw.setHeight((int)((((views.get("pnltasti").vw.getHeight()))*0.8d)));
views.get("cmdannulla").vw.setHeight((int)((((views.get("pnltasti").vw.getHeight()))*0.8d)));
// The tops use only the bar's height, giving an offset from the bar's top: bar 200 px, button 160
// px, top 20.
views.get("cmdaccetta").vw.setTop((int)(((views.get("pnltasti").vw.getHeight())-views.get("cmdaccetta").vw.getHeight())*0.5d));
views.get("cmdannulla").vw.setTop((int)(((views.get("pnltasti").vw.getHeight())-views.get("cmdannulla").vw.getHeight())*0.5d));
views.get("lstlistapiatti").vw.setTop((int)(views.get("header").vw.getHeight()));
views.get("lstlistapiatti").vw.setLeft((int)((0d*scale)));
views.get("lstlistapiatti").vw.setWidth((int)((((double)(width))*1.0d)));
// The list fills from the header down to the bar: height 1920, header 150 and bar 200 give 1570.
views.get("lstlistapiatti").vw.setHeight((int)((((double)(height))*1.0d-(views.get("lstlistapiatti").vw.getTop()+views.get("pnltasti").vw.getHeight()))));
}
}
