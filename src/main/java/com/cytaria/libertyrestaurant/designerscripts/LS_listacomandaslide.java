/*
 * Scales every view, then overrides some of them: pnltasti is pinned to the bottom with two
 * buttons centred in its halves, and the list area starts under pnlinfo. Later statements read
 * sizes set by earlier ones, so their order matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_listacomandaslide {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scaling runs before any explicit setting, so each value set below replaces the scaled one.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnltasti").vw.setTop((int)(height*1.0*1.0-views.get("pnltasti").vw.getHeight()));
views.get("pnltasti").vw.setWidth((int)(width*1.0));
views.get("pnltasti").vw.setHeight((int)(60d*scale));
views.get("cmdaccetta").vw.setWidth((int)(width*1.0*0.4));
views.get("cmdannulla").vw.setWidth((int)(width*1.0*0.4));
// Centres cmdannulla in the left half: width 400 gives a 160-wide button at (200-160)/2 = 20. The
// next line adds 200 for cmdaccetta and reuses cmdannulla's width, which is equal.
views.get("cmdannulla").vw.setLeft((int)((width*1.0*0.5-views.get("cmdannulla").vw.getWidth())/2d));
views.get("cmdaccetta").vw.setLeft((int)(width*1.0*0.5+(width*1.0*0.5-views.get("cmdannulla").vw.getWidth())/2d));
views.get("cmdaccetta").vw.setHeight((int)(views.get("pnltasti").vw.getHeight()*0.8));
views.get("cmdannulla").vw.setHeight((int)(views.get("pnltasti").vw.getHeight()*0.8));
// Both buttons are 0.8 of pnltasti's height, which leaves 0.1 above and below; at scale 1 the top
// is 6 of 60.
views.get("cmdaccetta").vw.setTop((int)((views.get("pnltasti").vw.getHeight()-views.get("cmdaccetta").vw.getHeight())/2d));
views.get("cmdannulla").vw.setTop((int)((views.get("pnltasti").vw.getHeight()-views.get("cmdannulla").vw.getHeight())/2d));
views.get("pnllistacomanda").vw.setTop((int)(views.get("pnlinfo").vw.getTop()+views.get("pnlinfo").vw.getHeight()));
views.get("pnllistacomanda").vw.setLeft((int)(0d*scale));
views.get("pnllistacomanda").vw.setWidth((int)(width*1.0));
views.get("lstlistacomanda").vw.setTop((int)(0));
views.get("lstlistacomanda").vw.setLeft((int)(0d*scale));
views.get("lstlistacomanda").vw.setWidth((int)(width*1.0));
// The list takes the height the other three views leave, e.g. 800-50-100-60 = 590.
views.get("lstlistacomanda").vw.setHeight((int)(height*1.0*1.0-views.get("header").vw.getHeight()-views.get("pnlinfo").vw.getHeight()-views.get("pnltasti").vw.getHeight()));
views.get("lbnometavolo").vw.setLeft((int)(50d*scale));
views.get("cmdtavolo").vw.setLeft((int)(5d*scale));

}
}
