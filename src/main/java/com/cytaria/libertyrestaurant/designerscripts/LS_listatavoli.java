/*
 * Holds two layout methods. One only fits lstlistatavoli under header. The other first scales
 * every view, then sizes a title, the list, a help panel, a message strip with its button, a count
 * badge and a note panel. Several placements read sizes set just before them, so statement order
 * matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

public class LS_listatavoli {
/**
 * Does not call scaleAll, so only lstlistatavoli moves: it fills the full width and the space
 * below header.
 */
public static void LS_450x720_1 (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("lstlistatavoli").vw.setTop(views.get("header").vw.getHeight());
views.get("lstlistatavoli").vw.setLeft((int)(0));
views.get("lstlistatavoli").vw.setHeight((int)(height*1.0*1.0-views.get("header").vw.getHeight()));
views.get("lstlistatavoli").vw.setWidth((int)(width*1.0));

}
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbnomesala").vw.setWidth((int)(width*1.0*0.6));
// Centres lbnomesala: width 400 gives it 240 at (400-240)/2 = 80.
views.get("lbnomesala").vw.setLeft((int)((width*1.0*1.0-views.get("lbnomesala").vw.getWidth())/2d));
views.get("lstlistatavoli").vw.setTop(views.get("header").vw.getHeight());
views.get("lstlistatavoli").vw.setLeft((int)(0));
views.get("lstlistatavoli").vw.setWidth((int)(width*1.0*1.0));
views.get("lstlistatavoli").vw.setHeight((int)(height*1.0*1.0-views.get("header").vw.getHeight()));
views.get("pnlhelpsala").vw.setTop((int)(50d*scale));
views.get("pnlhelpsala").vw.setLeft((int)(0));
// Height runs from the 50*scale top down to the bottom edge.
views.get("pnlhelpsala").vw.setHeight((int)(height*1.0*1.0-views.get("pnlhelpsala").vw.getTop()));
views.get("pnlhelpsala").vw.setWidth((int)(width*1.0));
views.get("lbhelpsala").vw.setWidth((int)(width*1.0*0.9));
// Centres on the midpoint: at width 400 the label is 360 wide at 200-180 = 20.
views.get("lbhelpsala").vw.setLeft((int)((width*1.0*0.5-views.get("lbhelpsala").vw.getWidth()/2d)));
views.get("lbhelpsala").vw.setTop((int)(10d*scale));
views.get("cmdhelpsala").vw.setLeft((int)((width*1.0*0.5-views.get("cmdhelpsala").vw.getWidth()/2d)));
// Keeps cmdhelpsala 20*scale above the bottom of pnlhelpsala's height as set above.
views.get("cmdhelpsala").vw.setTop((int)((views.get("pnlhelpsala").vw.getHeight()-views.get("cmdhelpsala").vw.getHeight())-20d*scale));
views.get("lbhelptavolo").vw.setTop((int)(10d*scale));
views.get("lbhelptavolo").vw.setWidth((int)(width*1.0*0.9));
views.get("lbhelptavolo").vw.setLeft((int)((width*1.0*0.5-views.get("lbhelptavolo").vw.getWidth()/2d)));
views.get("pnlmessaggio").vw.setTop(views.get("header").vw.getHeight());
views.get("pnlmessaggio").vw.setLeft((int)(0));
views.get("pnlmessaggio").vw.setWidth((int)(width*1.0*1.0));
views.get("pnlmessaggio").vw.setHeight((int)(80d*scale));
views.get("label1").vw.setLeft(views.get("lbmessaggio").vw.getLeft());
// Centring uses the 80*scale height set two lines earlier.
views.get("cmdokmessaggio").vw.setTop((int)((views.get("pnlmessaggio").vw.getHeight()-views.get("cmdokmessaggio").vw.getHeight())/2d));
// Places lbmessaggio directly under label1, which shares its left edge.
views.get("lbmessaggio").vw.setTop((int)(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()));
views.get("lbmessaggio").vw.setHeight((int)(40d*scale));
views.get("cmdokmessaggio").vw.setLeft((int)(views.get("pnlmessaggio").vw.getWidth()-views.get("cmdokmessaggio").vw.getWidth()-10d*scale));
// The label ends 20*scale before the button's right side, leaving a 10*scale gap. For a 400-wide
// strip, a 60-wide button, left 10 and scale 1, the button starts at 330 and the label spans 10 to
// 320.
views.get("lbmessaggio").vw.setWidth((int)((views.get("pnlmessaggio").vw.getWidth()-views.get("cmdokmessaggio").vw.getWidth()-20d*scale-views.get("lbmessaggio").vw.getLeft())));
views.get("cmdconfigurazione").vw.setLeft((int)(10d*scale));
views.get("lbnummessaggipiattifatti").vw.setWidth((int)(15d*scale));
views.get("lbnummessaggipiattifatti").vw.setHeight((int)(15d*scale));
// Puts the 15*scale badge in the top-right corner of cmdlistamessaggifatti; a 50-wide button at
// 300 puts it at 335.
views.get("lbnummessaggipiattifatti").vw.setLeft((int)((views.get("cmdlistamessaggifatti").vw.getLeft()+views.get("cmdlistamessaggifatti").vw.getWidth()-views.get("lbnummessaggipiattifatti").vw.getWidth())));
views.get("lbnummessaggipiattifatti").vw.setTop((views.get("cmdlistamessaggifatti").vw.getTop()));
views.get("pnlnotainterna").vw.setTop((int)(80d*scale));
views.get("pnlnotainterna").vw.setWidth((int)(width*1.0*0.9));
// Centres the 0.9-width panel, leaving 0.05 of the width on each side.
views.get("pnlnotainterna").vw.setLeft((int)((width*1.0-views.get("pnlnotainterna").vw.getWidth())/2d));
views.get("pnlnotainterna").vw.setHeight((int)(240d*scale));
// Both labels keep a 10*scale margin on each side of pnlnotainterna's width.
views.get("lbtitolo").vw.setWidth((int)(views.get("pnlnotainterna").vw.getWidth()-20d*scale));
views.get("lbtitolo").vw.setLeft((int)(10d*scale));
views.get("lbnotainterna").vw.setWidth((int)(views.get("pnlnotainterna").vw.getWidth()-20d*scale));
views.get("lbnotainterna").vw.setLeft((int)(10d*scale));
views.get("cmdok").vw.setLeft((int)(views.get("lbnotainterna").vw.getLeft()));
// Aligns cmdesci's right edge with lbnotainterna's, while cmdok shares its left edge.
views.get("cmdesci").vw.setLeft((int)(views.get("lbnotainterna").vw.getLeft()+views.get("lbnotainterna").vw.getWidth()-views.get("cmdesci").vw.getWidth()));

}
}
