/*
 * Fills the whole area with tabstrip1 and centres an overlay panel, pnlnotainterna, near the top.
 * The panel holds two labels inset by a margin and a pair of buttons placed at the labels' left
 * and right edges. Each size depends on values set earlier in the method, so the order of the
 * statements matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_gestionecomandaslide{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("tabstrip1").vw.setTop((int)((0d*scale)));
views.get("tabstrip1").vw.setLeft((int)((0d*scale)));
views.get("tabstrip1").vw.setWidth((int)((((double)(width))*1.0d)));
views.get("tabstrip1").vw.setHeight((int)((((double)(height))*1.0d)));
views.get("pnlnotainterna").vw.setTop((int)((80d*scale)));
views.get("pnlnotainterna").vw.setWidth((int)((((double)(width))*0.9d)));
// The panel's width must be set first, because centring uses it: 1080 px gives width 972 and left
// 54.
views.get("pnlnotainterna").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("pnlnotainterna").vw.getWidth())))/2d));
views.get("pnlnotainterna").vw.setHeight((int)((240d*scale)));
// Width minus 20*scale, with left 10*scale, leaves an equal margin on both sides inside the panel.
views.get("lbtitolo").vw.setWidth((int)((((views.get("pnlnotainterna").vw.getWidth()))*1.0d-20d*scale)));
views.get("lbtitolo").vw.setLeft((int)((10d*scale)));
views.get("lbnotainterna").vw.setWidth((int)((((views.get("pnlnotainterna").vw.getWidth()))*1.0d-20d*scale)));
views.get("lbnotainterna").vw.setLeft((int)((10d*scale)));
views.get("cmdok").vw.setLeft(views.get("lbnotainterna").vw.getLeft());
// The right edge of cmdesci lines up with the right edge of lbnotainterna (left + width - own
// width).
views.get("cmdesci").vw.setLeft((int)(((views.get("lbnotainterna").vw.getWidth())+ views.get("lbnotainterna").vw.getLeft() - views.get("cmdesci").vw.getWidth())));
}
}
