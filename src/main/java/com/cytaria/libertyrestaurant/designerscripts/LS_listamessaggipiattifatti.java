/*
 * Scales every view, then puts pnllistacomanda directly under header at full width.
 * lstlistacomanda gets the full width and the height below header, e.g. 800-60 = 740 for a 60-high
 * header.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_listamessaggipiattifatti {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnllistacomanda").vw.setTop((int)(views.get("header").vw.getHeight()));
views.get("pnllistacomanda").vw.setLeft((int)(0d*scale));
views.get("pnllistacomanda").vw.setWidth((int)(width*1.0));
views.get("lstlistacomanda").vw.setTop((int)(0));
views.get("lstlistacomanda").vw.setLeft((int)(0d*scale));
views.get("lstlistacomanda").vw.setWidth((int)(width*1.0));
views.get("lstlistacomanda").vw.setHeight((int)(height*1.0*1.0-views.get("header").vw.getHeight()));
// lbnomecategoria and cmdtavolo keep their scaled tops and sizes; only their left edges are set.
views.get("lbnomecategoria").vw.setLeft((int)(60d*scale));
views.get("cmdtavolo").vw.setLeft((int)(5d*scale));

}
}
