/*
 * Positions the views of a settings form with four fields (fldip, fldport, fldpassword and a wait
 * panel), starting from sizes scaled to the screen. Each field takes 80% of the width at a fixed
 * left margin. Each of panel1–panel3 then copies the final bounds of its field, so the fields must
 * be placed first. The two buttons and the wait panel are centred horizontally.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_configurazione{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// scaleAll runs before the explicit sets, so each value set below replaces the scaled one. A name
// that is not in the map makes get return null and the call throw.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("label1").vw.setLeft((int)((20d*scale)));
// With width 1080 and scale 3, each field is 864 px wide and starts 60 px from the left.
views.get("fldip").vw.setWidth((int)((((double)(width))*0.8d)));
views.get("fldip").vw.setLeft((int)((20d*scale)));
views.get("label2").vw.setLeft((int)((20d*scale)));
views.get("fldport").vw.setWidth((int)((((double)(width))*0.8d)));
views.get("fldport").vw.setLeft((int)((20d*scale)));
views.get("label3").vw.setLeft((int)((20d*scale)));
views.get("fldpassword").vw.setWidth((int)((((double)(width))*0.8d)));
views.get("fldpassword").vw.setLeft((int)((20d*scale)));
// This reads the bounds fldip has just been given, so these copies must stay after the field
// sizing.
views.get("panel1").vw.setTop(views.get("fldip").vw.getTop());
views.get("panel1").vw.setLeft(views.get("fldip").vw.getLeft());
views.get("panel1").vw.setHeight(views.get("fldip").vw.getHeight());
views.get("panel1").vw.setWidth(views.get("fldip").vw.getWidth());
views.get("panel2").vw.setTop(views.get("fldport").vw.getTop());
views.get("panel2").vw.setLeft(views.get("fldport").vw.getLeft());
views.get("panel2").vw.setHeight(views.get("fldport").vw.getHeight());
views.get("panel2").vw.setWidth(views.get("fldport").vw.getWidth());
views.get("panel3").vw.setTop(views.get("fldpassword").vw.getTop());
views.get("panel3").vw.setLeft(views.get("fldpassword").vw.getLeft());
views.get("panel3").vw.setHeight(views.get("fldpassword").vw.getHeight());
views.get("panel3").vw.setWidth(views.get("fldpassword").vw.getWidth());
// Centring is (width - own width) / 2: a 300 px button on a 1080 px screen gets left 390.
views.get("cmdsalva").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("cmdsalva").vw.getWidth())))/2d));
views.get("cmdtest").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("cmdtest").vw.getWidth())))/2d));
views.get("pnlwait").vw.setWidth((int)((((double)(width))*0.85d)));
views.get("pnlwait").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("pnlwait").vw.getWidth())))/2d));
// The label is inset 10*scale on each side of pnlwait: 918 px panel, scale 3, gives width 858 and
// left 30.
views.get("lbwait").vw.setWidth((int)((((views.get("pnlwait").vw.getWidth()))*1.0d-20d*scale)));
views.get("lbwait").vw.setLeft((int)((10d*scale)));
}
}
