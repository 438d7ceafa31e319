/*
 * Lays out one screen's views from the given width, height and scale, looking each view up by key
 * in the views map and setting its left, top, width and height in pixels. LS_general calls
 * scaleAll first and then overrides chosen properties. LS_450x720_1 skips scaleAll and only places
 * the list. Many steps read a value set a few lines earlier, so the statements must stay in their
 * order. A key missing from the map makes get return null, so the next access throws
 * NullPointerException.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_listatavolislide {
	/**
	 * Fills the full width with the list and gives it the height left under the header: a height
	 * of 720 with a 60-pixel header gives top 60 and height 660.
	 */
	public static void LS_450x720_1(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

		views.get("lstlistatavoli").vw.setTop(views.get("header").vw.getHeight());
		views.get("lstlistatavoli").vw.setLeft((int)(0d));
		views.get("lstlistatavoli").vw.setHeight((int)((height)*1d-views.get("header").vw.getHeight()));
		views.get("lstlistatavoli").vw.setWidth((int)(width*1d));
	}
	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// This runs before the explicit sets below, so each later set replaces whatever scaleAll
		// left for that property.
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		views.get("lbnomesala").vw.setWidth((int)(width*0.6d));
		// Centres the view using the width set just above: a width of 720 gives a view width of
		// 432 and a left of (720-432)/2 = 144. The int casts drop any fraction.
		views.get("lbnomesala").vw.setLeft((int)((width*1d-(views.get("lbnomesala").vw.getWidth())*1d)/2d));
		views.get("lstlistatavoli").vw.setTop(views.get("header").vw.getHeight());
		views.get("lstlistatavoli").vw.setLeft((int)(0d));
		views.get("lstlistatavoli").vw.setWidth((int)(width*1d));
		views.get("lstlistatavoli").vw.setHeight((int)((height)*1d-views.get("header").vw.getHeight()));
		views.get("pnlhelpsala").vw.setTop((int)(50d*scale));
		views.get("pnlhelpsala").vw.setLeft((int)(0d));
		// Reads the top set one line earlier so the panel reaches the bottom edge: a height of
		// 1280 with scale 2 gives top 100 and height 1180.
		views.get("pnlhelpsala").vw.setHeight((int)((height)*1d-views.get("pnlhelpsala").vw.getTop()));
		views.get("pnlhelpsala").vw.setWidth((int)(width*1d));
		views.get("lbhelpsala").vw.setWidth((int)(width*0.9d));
		views.get("lbhelpsala").vw.setLeft((int)(width*0.5d-views.get("lbhelpsala").vw.getWidth()*0.5d));
		views.get("lbhelpsala").vw.setTop((int)(10d*scale));
		views.get("cmdhelpsala").vw.setLeft((int)(width*0.5d-views.get("cmdhelpsala").vw.getWidth()*0.5d));
		// Puts the button 20*scale above the panel's bottom edge, so this step depends on the
		// panel height set above.
		views.get("cmdhelpsala").vw.setTop((int)((views.get("pnlhelpsala").vw.getHeight()-views.get("cmdhelpsala").vw.getHeight())*1d-20d*scale));
		views.get("lbhelptavolo").vw.setTop((int)(10d*scale));
		views.get("lbhelptavolo").vw.setWidth((int)(width*0.9d));
		views.get("lbhelptavolo").vw.setLeft((int)(width*0.5d-views.get("lbhelptavolo").vw.getWidth()*0.5d));
		views.get("pnlmessaggio").vw.setTop(views.get("header").vw.getHeight());
		views.get("pnlmessaggio").vw.setLeft((int)(0d));
		views.get("pnlmessaggio").vw.setWidth((int)(width*1d));
		views.get("pnlmessaggio").vw.setHeight((int)(80d*scale));
		views.get("label1").vw.setLeft(views.get("lbmessaggio").vw.getLeft());
		views.get("cmdokmessaggio").vw.setTop((int)((views.get("pnlmessaggio").vw.getHeight()*1d-views.get("cmdokmessaggio").vw.getHeight()*1d)/2d));
		views.get("lbmessaggio").vw.setTop((int)(views.get("label1").vw.getHeight()*1d+views.get("label1").vw.getTop()*1d));
		views.get("lbmessaggio").vw.setHeight((int)(40d*scale));
		views.get("cmdokmessaggio").vw.setLeft((int)(views.get("pnlmessaggio").vw.getWidth()*1d-views.get("cmdokmessaggio").vw.getWidth()*1d-10d*scale));
		// The text runs from its own left edge to 20*scale before the button, which was placed
		// 10*scale from the panel's right edge.
		views.get("lbmessaggio").vw.setWidth((int)(views.get("pnlmessaggio").vw.getWidth()*1d-views.get("cmdokmessaggio").vw.getWidth()*1d-20d*scale-views.get("lbmessaggio").vw.getLeft()*1d));
		views.get("lbnummessaggipiattifatti").vw.setWidth((int)(20d));
		views.get("lbnummessaggipiattifatti").vw.setHeight((int)(20d));
		views.get("lbnummessaggipiattifatti").vw.setLeft((int)(views.get("cmdlistamessaggifatti").vw.getLeft()+views.get("cmdlistamessaggifatti").vw.getWidth()-views.get("lbnummessaggipiattifatti").vw.getWidth()));
		views.get("lbnummessaggipiattifatti").vw.setTop((int)(views.get("cmdlistamessaggifatti").vw.getTop()));
		// These 15*scale values come after the 20-pixel ones, so they are the ones that stay. Left
		// is recomputed from the new width, which lines the badge's right edge up with the
		// button's right edge and its top with the button's top.
		views.get("lbnummessaggipiattifatti").vw.setWidth((int)(15d*scale));
		views.get("lbnummessaggipiattifatti").vw.setHeight((int)(15d*scale));
		views.get("lbnummessaggipiattifatti").vw.setLeft((int)(views.get("cmdlistamessaggifatti").vw.getLeft()+views.get("cmdlistamessaggifatti").vw.getWidth()-views.get("lbnummessaggipiattifatti").vw.getWidth()));
		views.get("lbnummessaggipiattifatti").vw.setTop((int)(views.get("cmdlistamessaggifatti").vw.getTop()));
		views.get("pnlnotainterna").vw.setTop((int)(80d*scale));
		views.get("pnlnotainterna").vw.setWidth((int)(width*0.9d));
		views.get("pnlnotainterna").vw.setLeft((int)((width*1d-(views.get("pnlnotainterna").vw.getWidth())*1d)/2d));
		views.get("pnlnotainterna").vw.setHeight((int)(240d*scale));
		views.get("lbtitolo").vw.setWidth((int)(views.get("pnlnotainterna").vw.getWidth()*1d-20d*scale));
		views.get("lbtitolo").vw.setLeft((int)(10d*scale));
		views.get("lbnotainterna").vw.setWidth((int)(views.get("pnlnotainterna").vw.getWidth()*1d-20d*scale));
		views.get("lbnotainterna").vw.setLeft((int)(10d*scale));
		views.get("cmdok").vw.setLeft(views.get("lbnotainterna").vw.getLeft());
		// Aligns this button's right edge with the note text's right edge, while the other button
		// takes the text's left edge.
		views.get("cmdesci").vw.setLeft((int)(views.get("lbnotainterna").vw.getWidth()*1d+views.get("lbnotainterna").vw.getLeft()*1d-(views.get("cmdesci").vw.getWidth())*1d));
	}
}
