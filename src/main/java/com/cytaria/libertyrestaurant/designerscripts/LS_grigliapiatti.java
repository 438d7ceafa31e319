/*
 * Lays out a screen with a list and these parts: a badge over a button, a bottom strip (lbhud)
 * holding a right-aligned button, and a covers panel. Stacked info and search panels sit above the
 * list. lstlistapiatti starts below the header, pnlinfo and pnlricerca and ends at the top of
 * lbhud. Its top and height therefore depend on those heights being set first. An overlay panel
 * with two inset labels and two edge-aligned buttons is also centred near the top. Reordering the
 * statements changes the results, because later sizes read views set earlier.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_grigliapiatti{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("lbnumeropiatti").vw.setHeight((int)((20d*scale)));
views.get("lbnumeropiatti").vw.setWidth((int)((20d*scale)));
// Puts the 20*scale badge in the top-right corner of cmdlistacomande and starts it hidden.
views.get("lbnumeropiatti").vw.setLeft((int)(((views.get("cmdlistacomande").vw.getLeft()) + views.get("cmdlistacomande").vw.getWidth() - views.get("lbnumeropiatti").vw.getWidth())));
views.get("lbnumeropiatti").vw.setTop(views.get("cmdlistacomande").vw.getTop());
views.get("lbnumeropiatti").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
views.get("lbhud").vw.setWidth((int)((((double)(width))*1.0d)));
views.get("lbhud").vw.setHeight((int)((60d*scale)));
// Anchors lbhud to the bottom. With scale 3 it is 180 px tall and starts at height - 180.
views.get("lbhud").vw.setTop((int)((((double)(height))*1.0d - ((views.get("lbhud").vw.getHeight()))* 1.0d)));
views.get("cmdvariazioni").vw.setHeight((int)((((views.get("lbhud").vw.getHeight()))*0.9d)));
views.get("cmdvariazioni").vw.setWidth((int)((((double)(width))*0.3d)));
// Centres cmdvariazioni vertically in lbhud in screen coordinates. A 180 px strip and a 162 px
// button give top = strip top + 9.
views.get("cmdvariazioni").vw.setTop((int)((views.get("lbhud").vw.getTop()+(views.get("lbhud").vw.getHeight()-views.get("cmdvariazioni").vw.getHeight())*0.5d)));
// Right-aligns cmdvariazioni with a 5*scale margin: width 1080, scale 3 gives a 324 px button at
// left 741.
views.get("cmdvariazioni").vw.setLeft((int)((((double)(width))*1.0d - (views.get("cmdvariazioni").vw.getWidth()) - 5d*scale)));
views.get("lbnomecategoria").vw.setLeft((int)((10d*scale)));
views.get("imgcoperti").vw.setLeft(views.get("lbnomecategoria").vw.getLeft());
// Places lbcoperti right after imgcoperti, with a 10*scale gap.
views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft()+ views.get("imgcoperti").vw.getWidth())+10d*scale));
views.get("pnlcoperti").vw.setTop((int)((((double)(height))*0.25d)));
views.get("pnlcoperti").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("pnlcoperti").vw.getWidth())))/2d));
// Uses only pnlcoperti's width, so the button is right-aligned within the panel with a 10*scale
// margin.
views.get("cmdaddcoperto").vw.setLeft((int)(((views.get("pnlcoperti").vw.getWidth())- (views.get("cmdaddcoperto").vw.getWidth()+10d*scale))));
views.get("pnlricerca").vw.setTop((int)((views.get("pnlinfo").vw.getTop())+ views.get("pnlinfo").vw.getHeight()));
// pnlricerca must get its height here, before the list top is computed below.
views.get("pnlricerca").vw.setHeight(views.get("pnlinfo").vw.getHeight());
views.get("lstlistapiatti").vw.setTop((int)(views.get("header").vw.getHeight()+views.get("pnlinfo").vw.getHeight()+views.get("pnlricerca").vw.getHeight()));
views.get("lstlistapiatti").vw.setLeft((int)((0d*scale)));
views.get("lstlistapiatti").vw.setWidth((int)((((double)(width))*1.0d)));
// The list fills what is left above lbhud: height minus (list top plus strip height).
views.get("lstlistapiatti").vw.setHeight((int)((((double)(height))*1.0d-(views.get("lstlistapiatti").vw.getTop()+views.get("lbhud").vw.getHeight()))));
views.get("pnlnotainterna").vw.setTop((int)((80d*scale)));
views.get("pnlnotainterna").vw.setWidth((int)((((double)(width))*0.9d)));
// Centres the 90% wide overlay: at 1080 px the panel is 972 wide with left 54.
views.get("pnlnotainterna").vw.setLeft((int)((((double)(width))*1.0d - ((views.get("pnlnotainterna").vw.getWidth())))/2d));
views.get("pnlnotainterna").vw.setHeight((int)((240d*scale)));
views.get("lbtitolo").vw.setWidth((int)((((views.get("pnlnotainterna").vw.getWidth()))*1.0d-20d*scale)));
views.get("lbtitolo").vw.setLeft((int)((10d*scale)));
views.get("lbnotainterna").vw.setWidth((int)((((views.get("pnlnotainterna").vw.getWidth()))*1.0d-20d*scale)));
views.get("lbnotainterna").vw.setLeft((int)((10d*scale)));
views.get("cmdok").vw.setLeft(views.get("lbnotainterna").vw.getLeft());
// The right edge of cmdesci lines up with the right edge of lbnotainterna, while cmdok lines up
// with its left edge.
views.get("cmdesci").vw.setLeft((int)(((views.get("lbnotainterna").vw.getWidth())+ views.get("lbnotainterna").vw.getLeft() - views.get("cmdesci").vw.getWidth())));
}
}
