/*
 * Stacks one screen's views vertically. Under the header come two panels, then a list that ends at
 * 70% of the height, a separator strip, and a second list panel that fills the rest. A notes box
 * is centred on top of them. LS_general calls scaleAll first and then overrides chosen properties,
 * and each top is read from the view placed just above it, so the order of the steps matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_listavariazioni {

	public static void LS_general(BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		views.get("lbnomecategoria").vw.setLeft((int)(10d*scale));

		views.get("pnlricerca").vw.setTop(views.get("pnlinfo").vw.getTop()+views.get("pnlinfo").vw.getHeight());
		views.get("pnlricerca").vw.setHeight(views.get("pnlinfo").vw.getHeight());

		views.get("lstlistavariazioni").vw.setTop(views.get("header").vw.getHeight()+views.get("pnlinfo").vw.getHeight()+views.get("pnlricerca").vw.getHeight());
		views.get("lstlistavariazioni").vw.setLeft((int)(0d));
		views.get("lstlistavariazioni").vw.setWidth((int)(width*1d));
		// The list ends at 70% of the screen height: a height of 1000 and a top of 250 give a
		// height of 450. A top below the 700 mark would give a negative height.
		views.get("lstlistavariazioni").vw.setHeight((int)(height*0.7d-views.get("lstlistavariazioni").vw.getTop()*1d));
		views.get("imgcoperti").vw.setLeft(views.get("lbnomecategoria").vw.getLeft());
		views.get("lbcoperti").vw.setLeft((int)(views.get("imgcoperti").vw.getLeft()+views.get("imgcoperti").vw.getWidth()*1d+10d*scale));
		views.get("pnlseparatore").vw.setLeft((int)(0d));
		views.get("pnlseparatore").vw.setTop(views.get("lstlistavariazioni").vw.getHeight()+views.get("lstlistavariazioni").vw.getTop());
		views.get("pnlseparatore").vw.setWidth((int)(width*1d));
		views.get("pnlseparatore").vw.setHeight((int)(20d*scale));
		// The panel starts under the 20*scale separator and takes the remaining height down to the
		// bottom. Its inner list then copies that height.
		views.get("pnllistavariazioniselezionate").vw.setTop(views.get("pnlseparatore").vw.getTop()+views.get("pnlseparatore").vw.getHeight());
		views.get("pnllistavariazioniselezionate").vw.setHeight((int)((height)*1d-views.get("pnllistavariazioniselezionate").vw.getTop()*1d));
		views.get("lstlistavariazioniselezionate").vw.setTop((int)(0d));
		views.get("lstlistavariazioniselezionate").vw.setLeft((int)(0d));
		views.get("lstlistavariazioniselezionate").vw.setWidth((int)(width*1d));
		views.get("lstlistavariazioniselezionate").vw.setHeight(views.get("pnllistavariazioniselezionate").vw.getHeight());
		views.get("pnlnote").vw.setTop((int)(height*0.25d));
		views.get("pnlnote").vw.setWidth((int)(width*0.8d));
		views.get("pnlnote").vw.setLeft((int)((width*1d-(views.get("pnlnote").vw.getWidth())*1d)/2d));
		views.get("fldnote").vw.setLeft((int)(10d*scale));
		views.get("fldnote").vw.setWidth((int)(views.get("pnlnote").vw.getWidth()*1d-20d*scale));
		views.get("fldnote").vw.setTop((int)(10d*scale));
		// The field fills the notes panel's height minus the button's height and 30*scale of
		// margin, of which 10*scale is the field's own top offset. The panel's height is not set
		// in this method.
		views.get("fldnote").vw.setHeight((int)(views.get("pnlnote").vw.getHeight()*1d-(views.get("cmdmodificanote").vw.getHeight()+30d*scale)*1d));
		views.get("cmdmodificanote").vw.setLeft((int)(views.get("pnlnote").vw.getWidth()*1d-(views.get("cmdmodificanote").vw.getWidth()+10d*scale)));
		views.get("label2").vw.setLeft((int)((views.get("pnlnote").vw.getWidth()*1d-(views.get("label2").vw.getWidth())*1d)/2d));
	}
}
