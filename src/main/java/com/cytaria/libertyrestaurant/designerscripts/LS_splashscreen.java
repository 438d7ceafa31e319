package com.cytaria.libertyrestaurant.designerscripts;

import java.util.Map;

public class LS_splashscreen {


public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setWidth((int)((width*0.75)));
// The height comes from the width just set: a width of 400 gives an image width of 300 and a
// height of 352.
views.get("imageview1").vw.setHeight((int)(((views.get("imageview1").vw.getWidth())/0.85)));
views.get("imageview1").vw.setTop((int)((0d*scale)));
views.get("lbsc_titolo").vw.setTop((int)(((views.get("imageview1").vw.getHeight())+views.get("imageview1").vw.getTop())+(20d*scale)));
views.get("lbsc_copyright").vw.setTop((int)((height*1)-(views.get("lbsc_copyright").vw.getHeight())-(10d*scale)));
views.get("lbsc_copyright").vw.setWidth((int)((width*0.90)));
views.get("lbsc_copyright").vw.setLeft((int)((width*0.50)-(views.get("lbsc_copyright").vw.getWidth())/2d));
}
}
