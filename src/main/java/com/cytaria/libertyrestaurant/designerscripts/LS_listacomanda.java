/*
 * Lays out an order-list screen with a button bar pnltasti at the bottom, holding cmdannulla and
 * cmdaccetta each centred in one half. A full-width list panel sits below pnlinfo, and its list
 * fills the height left over. A centred pnlcoperti sits on top. Placements read sizes set earlier,
 * so the order matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_listacomanda {

	public static void LS_general(BA ba, android.view.View Parent, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) throws Exception {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("pnltasti").vw.setTop((int)((height * 1.0)-(views.get("pnltasti").vw.getHeight())));
		views.get("pnltasti").vw.setWidth((int)(width * 1.0));
		views.get("pnltasti").vw.setHeight((int)((60d) * scale));
		views.get("cmdaccetta").vw.setWidth((int)(width * 0.4));
		views.get("cmdannulla").vw.setWidth((int)(width * 0.4));
		// Each button is 40% wide and centred in its half of the screen: (0.5 - 0.4) / 2 puts
		// cmdannulla at 0.05*width, which is 36 for width 720.
		views.get("cmdannulla").vw.setLeft((int)(((width * 0.5) - (views.get("cmdannulla").vw.getWidth())) / 2.0));
		// Uses cmdannulla's width in place of its own, which holds because both are 0.4*width;
		// cmdaccetta lands at 0.55*width, which is 396 for width 720.
		views.get("cmdaccetta").vw.setLeft((int)((width * 0.5) + (((width * 0.5) - (views.get("cmdannulla").vw.getWidth())) / 2.0)));
		views.get("cmdaccetta").vw.setHeight((int)(views.get("pnltasti").vw.getHeight() * 0.8));
		views.get("cmdannulla").vw.setHeight((int)(views.get("pnltasti").vw.getHeight() * 0.8));
		// The buttons are 80% of the 60*scale bar and centred in it: with scale 2 they are 96 high
		// at top 12.
		views.get("cmdaccetta").vw.setTop((int)((views.get("pnltasti").vw.getHeight() - views.get("cmdaccetta").vw.getHeight()) / 2.0));
		views.get("cmdannulla").vw.setTop((int)((views.get("pnltasti").vw.getHeight() - views.get("cmdannulla").vw.getHeight()) / 2.0));
		views.get("pnllistacomanda").vw.setTop((int)((views.get("pnlinfo").vw.getHeight()) + (views.get("pnlinfo").vw.getTop())));
		views.get("pnllistacomanda").vw.setLeft((int)(0 * scale));
		views.get("pnllistacomanda").vw.setWidth((int)(1.0 * width));
		views.get("lstlistacomanda").vw.setTop(0);
		views.get("lstlistacomanda").vw.setLeft((int)(0 * scale));
		views.get("lstlistacomanda").vw.setWidth((int)(1.0 * width));
		// The height left after subtracting the header, pnlinfo and pnltasti heights from the
		// screen height.
		views.get("lstlistacomanda").vw.setHeight((int)((height*1.0) - ((views.get("header").vw.getHeight()) + (views.get("pnlinfo").vw.getHeight()) + (views.get("pnltasti").vw.getHeight()))));
		views.get("pnlcoperti").vw.setTop((int)(height * 0.25));
		views.get("pnlcoperti").vw.setLeft((int)((1.0 * width - views.get("pnlcoperti").vw.getWidth())/2.0));
		// Right-aligns cmdaddcoperto against pnlcoperti's width with a 10*scale margin.
		views.get("cmdaddcoperto").vw.setLeft((int)((views.get("pnlcoperti").vw.getWidth()) - ((views.get("cmdaddcoperto").vw.getWidth()) + ((10d) * scale))));
		views.get("lbnomecategoria").vw.setLeft((int)((50d) * scale));
		views.get("cmdtavolo").vw.setLeft((int)((5d) * scale));
	}

}
