/*
 * Splits the screen into two stacked lists. lstlistavariazioni runs from below the header and
 * pnlinfo down to 70% of the height, followed by a 20*scale pnlseparatore and then
 * pnllistavariazioniselezionate down to the bottom, with its list filling it. A centred pnlnote
 * holds fldnote and cmdmodificanote. Each step reads positions set earlier, so the order matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_grigliavariazioni {

	public static void LS_general(BA ba, android.view.View Parent, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) throws Exception {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lbnomecategoria").vw.setLeft((int)((10d) * scale));
		views.get("lstlistavariazioni").vw.setTop((int)((views.get("header").vw.getHeight()) + (views.get("pnlinfo").vw.getHeight())));
		views.get("lstlistavariazioni").vw.setLeft(0);
		views.get("lstlistavariazioni").vw.setWidth((int)(1.0 * width));
		// Subtracting the same header and pnlinfo heights used for the top makes the list's bottom
		// land at 0.7*height, which is 896 for height 1280.
		views.get("lstlistavariazioni").vw.setHeight((int)((0.7 * height) - ((views.get("header").vw.getHeight()) + (views.get("pnlinfo").vw.getHeight()))));
		views.get("imgcoperti").vw.setLeft(views.get("lbnomecategoria").vw.getLeft());
		views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft()) + (views.get("imgcoperti").vw.getWidth()) + ((10d) * scale)));
		views.get("pnlseparatore").vw.setLeft(0);
		// Placed directly under the list, so it follows whatever height the list received.
		views.get("pnlseparatore").vw.setTop((int)((views.get("lstlistavariazioni").vw.getHeight()) + (views.get("lstlistavariazioni").vw.getTop())));
		views.get("pnlseparatore").vw.setWidth((int)(1.0*width));
		views.get("pnlseparatore").vw.setHeight((int)((20d) * scale));
		views.get("pnllistavariazioniselezionate").vw.setTop((int)((views.get("pnlseparatore").vw.getTop()) + (views.get("pnlseparatore").vw.getHeight())));
		// Spans from the panel's top to the bottom of the screen.
		views.get("pnllistavariazioniselezionate").vw.setHeight((int)((1.0 * height)-(views.get("pnllistavariazioniselezionate").vw.getTop())));
		// With top and left 0 and the panel's height, the list covers
		// pnllistavariazioniselezionate from its origin.
		views.get("lstlistavariazioniselezionate").vw.setTop(0);
		views.get("lstlistavariazioniselezionate").vw.setLeft(0);
		views.get("lstlistavariazioniselezionate").vw.setWidth((int)( 1.0*width));
		views.get("lstlistavariazioniselezionate").vw.setHeight(views.get("pnllistavariazioniselezionate").vw.getHeight());
		views.get("pnlnote").vw.setTop((int)((0.25 * height)));
		views.get("pnlnote").vw.setWidth((int)((width*0.8)));
		views.get("pnlnote").vw.setLeft((int)((1.0 * width - views.get("pnlnote").vw.getWidth())/2.0));
		views.get("fldnote").vw.setLeft((int)((10d) * scale));
		// Insets fldnote by 10*scale on each side: with width 720 and scale 2, pnlnote is 576 wide
		// and fldnote spans 20 to 556.
		views.get("fldnote").vw.setWidth((int)((views.get("pnlnote").vw.getWidth()) - ((20d) * scale)));
		views.get("fldnote").vw.setTop((int)((10d) * scale));
		// Leaves room below the field for cmdmodificanote's scaled height plus 30*scale of
		// margins.
		views.get("fldnote").vw.setHeight((int)((views.get("pnlnote").vw.getHeight()) - ((views.get("cmdmodificanote").vw.getHeight()) + ((30d) * scale))));
		views.get("cmdmodificanote").vw.setLeft((int)((views.get("pnlnote").vw.getWidth()) - ((views.get("cmdmodificanote").vw.getWidth()) + ((10d) * scale))));
		views.get("label2").vw.setLeft((int)(((views.get("pnlnote").vw.getWidth()) - (views.get("label2").vw.getWidth())) / 2.0));
	}

}
