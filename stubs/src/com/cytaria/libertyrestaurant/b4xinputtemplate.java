// Stand-in for the B4XInputTemplate class module (com.cytaria.libertyrestaurant.b4xinputtemplate), written from its
// caller listavariazioni (manual variation): after _initialize(ba) it styles _lbltitle, _mbase and _textfield1
// (B4XViewWrapper), sets _text and _regexpattern, and shows it with b4xdialog._showtemplate; on OK it reads _text.
// _mbase is a vertical panel holding a panel with the layout "B4XInputTemplate" (lblTitle, TextField1).
package com.cytaria.libertyrestaurant;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class b4xinputtemplate {
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper _lbltitle = null;
    public B4XViewWrapper _textfield1 = null;
    /** The text shown in the field, and the confirmed text after OK. */
    public String _text = "";
    /** OK accepts only text that matches this whole pattern ("" = anything). */
    public String _regexpattern = "";

    public String _initialize(BA _ba) throws Exception {
        Context c = _ba.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout base = new LinearLayout(c);
        base.setOrientation(LinearLayout.VERTICAL);
        base.setPadding(pad, pad, pad, pad);
        base.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PanelWrapper p = new PanelWrapper();
        p.Initialize(_ba, "");
        base.addView(p.getObject(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (95 * c.getResources().getDisplayMetrics().density)));
        p.LoadLayout("B4XInputTemplate", _ba);
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        for (int i = 0; i < p.getObject().getChildCount(); i++) {
            View v = p.getObject().getChildAt(i);
            B4XViewWrapper w = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
            if ("lblTitle".equals(LayoutBuilder.designerName(v))) _lbltitle = w; else _textfield1 = w;
        }
        return "";
    }
}
