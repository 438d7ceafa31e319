/*
 * Arranges one screen's views across its width. Most views are centred with left = (width - view
 * width)/2, a few are pinned 10*scale from either side, and a status label sits at the bottom.
 * LS_general calls scaleAll first and then overrides chosen properties. Each centring step reads
 * the view's width after any width set just before it.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_main {
	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		views.get("lbstatoconnessione").vw.setLeft((int)(0d));
		// Keeps the label's bottom edge 7*scale above the screen's bottom, using the label's
		// current height, which this method does not change.
		views.get("lbstatoconnessione").vw.setTop((int)((height)*1d-views.get("lbstatoconnessione").vw.getHeight()*1d-7d*scale));
		views.get("pnlwait").vw.setWidth((int)(width*0.85d));
		views.get("pnlwait").vw.setLeft((int)((width*1d-(views.get("pnlwait").vw.getWidth())*1d)/2d));
		views.get("lbwait").vw.setWidth((int)(views.get("pnlwait").vw.getWidth()*1d-20d*scale));
		views.get("lbwait").vw.setLeft((int)(10d*scale));
		views.get("imgmain").vw.setLeft((int)((width*1d-(views.get("imgmain").vw.getWidth())*1d)/2d));
		views.get("pnlpassword").vw.setTop((int)(height*0.25d));
		views.get("pnlpassword").vw.setLeft((int)((width*1d-(views.get("pnlpassword").vw.getWidth())*1d)/2d));
		views.get("cmdlogin").vw.setLeft((int)(views.get("pnlpassword").vw.getWidth()*1d-(views.get("cmdlogin").vw.getWidth()+10d*scale)));
		views.get("pnlaccedi").vw.setLeft((int)(0d));
		// Puts the panel 20*scale below the image's bottom edge. The image's top is not set in
		// this method.
		views.get("pnlaccedi").vw.setTop((int)(views.get("imgmain").vw.getTop()+views.get("imgmain").vw.getHeight()*1d+20d*scale));
		views.get("pnlaccedi").vw.setWidth((int)(width*1d));
		views.get("pnlaccedi").vw.setLeft((int)(0d));
		views.get("lboperatore").vw.setWidth((int)(width*0.7d));
		views.get("lboperatore").vw.setLeft((int)((width*1d-(views.get("lboperatore").vw.getWidth())*1d)/2d));
		views.get("cmdaccedi").vw.setLeft((int)((width*1d-(views.get("cmdaccedi").vw.getWidth())*1d)/2d));
		views.get("label2").vw.setWidth((int)(width*0.9d));
		views.get("label2").vw.setLeft((int)((width*1d-(views.get("label2").vw.getWidth())*1d)/2d));
		// This is the same centring, written as half the width minus half the view's width: a
		// width of 720 and a 200-pixel button give a left of 260.
		views.get("cmdregistrazione").vw.setLeft((int)(width*0.5d-views.get("cmdregistrazione").vw.getWidth()*1d*0.5d));
		views.get("cmdconfigurazione").vw.setLeft((int)(10d*scale));
		views.get("lbver").vw.setLeft((int)(width*1d-views.get("lbver").vw.getWidth()*1d-10d*scale));
	}
}
