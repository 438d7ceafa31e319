/*
 * Lays out one screen after the framework's uniform scaling, then overrides sizes and positions by
 * hand. A full-width lstlistapiatti sits below the header, pnlinfo and pnlricerca, and lbhud is
 * pinned to the bottom with cmdvariazioni inside it. Many placements read a size or edge just set
 * on another view, so the statements must keep their order.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_grigliapiattislide {

	public static void LS_general(BA ba, android.view.View Parent, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) throws Exception {
		// Scaling runs first at rate 0.3, and every explicit assignment that follows overwrites
		// the size or position that scaling gave.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lbnumeropiatti").vw.setHeight((int)((20d) * scale));
		views.get("lbnumeropiatti").vw.setWidth((int)((20d) * scale));
		// Aligns the right edge of lbnumeropiatti with the right edge of cmdlistacomande, so its
		// 20*scale width has to be set beforehand.
		views.get("lbnumeropiatti").vw.setLeft((views.get("cmdlistacomande").vw.getLeft())+(views.get("cmdlistacomande").vw.getWidth())-(views.get("lbnumeropiatti").vw.getWidth()));
		views.get("lbnumeropiatti").vw.setTop(views.get("cmdlistacomande").vw.getTop());
		views.get("lbnumeropiatti").vw.setVisible(BA.parseBoolean(("false")));
		views.get("lbhud").vw.setWidth((int)((1.0 * width)));
		views.get("lbhud").vw.setHeight((int)((60d) * scale));
		// With height 1280 and scale 2, lbhud is 120 high and its top is 1160, flush with the
		// bottom.
		views.get("lbhud").vw.setTop((int)((1.0 * height) - (views.get("lbhud").vw.getHeight())));
		views.get("cmdvariazioni").vw.setHeight((int)((views.get("lbhud").vw.getHeight()) * 0.9));
		views.get("cmdvariazioni").vw.setWidth((int)((width) * 0.3));
		// Centres cmdvariazioni vertically in lbhud: at 90% of 120 it is 108 high, so its top is
		// 1160 + 6 = 1166.
		views.get("cmdvariazioni").vw.setTop((int)((views.get("lbhud").vw.getTop())+(((views.get("lbhud").vw.getHeight()) - (views.get("cmdvariazioni").vw.getHeight())) / 2.0)));
		views.get("cmdvariazioni").vw.setLeft((int)((1.0 * width) - (views.get("cmdvariazioni").vw.getWidth()) - ((5d) * scale)));
		views.get("lbnomecategoria").vw.setLeft((int)((10d) * scale));
		views.get("imgcoperti").vw.setLeft(views.get("lbnomecategoria").vw.getLeft());
		views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft()) + (views.get("imgcoperti").vw.getWidth()) + ((10d) * scale)));
		views.get("pnlcoperti").vw.setTop((int)((0.25 * height)));
		views.get("pnlcoperti").vw.setLeft((int)((1.0 * width - views.get("pnlcoperti").vw.getWidth())/2.0));
		views.get("cmdaddcoperto").vw.setLeft((int)((views.get("pnlcoperti").vw.getWidth()) - ((views.get("cmdaddcoperto").vw.getWidth()) + ((10d) * scale))));
		views.get("pnlricerca").vw.setTop((int)((views.get("pnlinfo").vw.getTop()) + (views.get("pnlinfo").vw.getHeight())));
		views.get("pnlricerca").vw.setHeight((int)(views.get("pnlinfo").vw.getHeight()));
		views.get("lstlistapiatti").vw.setTop((int)((views.get("header").vw.getHeight()) + (views.get("pnlinfo").vw.getHeight()) + (views.get("pnlricerca").vw.getHeight())));
		views.get("lstlistapiatti").vw.setLeft(0);
		views.get("lstlistapiatti").vw.setWidth((int)(1.0 * width));
		// Takes the height minus the list's top and lbhud's height, so the list ends where lbhud
		// begins.
		views.get("lstlistapiatti").vw.setHeight((int)((1.0 * height) - ((views.get("lstlistapiatti").vw.getTop()) + (views.get("lbhud").vw.getHeight()))));
	}

}
