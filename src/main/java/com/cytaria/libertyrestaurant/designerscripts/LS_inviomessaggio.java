/*
 * Lays out a message screen by chaining views downward: spzona, then a full-width pnlseparatore,
 * then lstlistamessaggi, whose height stops short of label2. Two buttons are placed at the left
 * and right edges. The vertical chain reads tops and heights set just before it, so its order
 * matters.
 */
package com.cytaria.libertyrestaurant.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_inviomessaggio {

	public static void LS_general(BA ba, android.view.View Parent, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) throws Exception {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lbnomecategoria").vw.setLeft((int)((10d) * scale));
		views.get("pnlseparatore").vw.setLeft(0);
		views.get("pnlseparatore").vw.setTop((int)((views.get("spzona").vw.getHeight()) + (views.get("spzona").vw.getTop()) + ((10d) * scale)));
		views.get("pnlseparatore").vw.setWidth((int)(1.0*width));
		views.get("pnlseparatore").vw.setHeight((int)((20d) * scale));
		views.get("lstlistamessaggi").vw.setTop((int)((views.get("pnlseparatore").vw.getHeight()) + (views.get("pnlseparatore").vw.getTop())+ ((10d) * scale)));
		views.get("lstlistamessaggi").vw.setLeft(0);
		views.get("lstlistamessaggi").vw.setWidth((int)(1.0 * width));
		// The list starts 10*scale below the separator and this subtracts 20*scale, so a 10*scale
		// gap remains above label2.
		views.get("lstlistamessaggi").vw.setHeight((int)((views.get("label2").vw.getTop()) - ((views.get("pnlseparatore").vw.getTop()) + (views.get("pnlseparatore").vw.getHeight())) - ((20d) * scale)));
		views.get("imgcoperti").vw.setLeft(views.get("lbnomecategoria").vw.getLeft());
		views.get("lbcoperti").vw.setLeft((int)((views.get("imgcoperti").vw.getLeft()) + (views.get("imgcoperti").vw.getWidth()) + ((10d) * scale)));
		views.get("fldmessaggio").vw.setLeft((int)((10d) * scale));
		views.get("label1").vw.setLeft((int)(((1.0 * width) - (views.get("label1").vw.getWidth())) / 2.0));
		views.get("spzona").vw.setLeft((int)(((1.0 * width) - (views.get("spzona").vw.getWidth())) / 2.0));
		views.get("cmdinviamessaggio").vw.setWidth((int)(width*0.45));
		// Right-aligns the button with a 10*scale margin: width 720 and scale 2 give a button 324
		// wide at left 376.
		views.get("cmdinviamessaggio").vw.setLeft((int)((1.0 * width) - (views.get("cmdinviamessaggio").vw.getWidth()) - ((10d) * scale)));
		views.get("cmdannullanote").vw.setWidth((int)(width*0.45));
		// Mirrors the other button at the left edge; the two 45% buttons leave 10% of the width
		// for both margins and the gap between them.
		views.get("cmdannullanote").vw.setLeft((int)((10d) * scale));
	}

}
