// Stand-in for the B4XInputTemplate class module (com.cytaria.libertyrestaurant.b4xinputtemplate), written from its
// caller listavariazioni (manual variation): after _initialize(ba) it styles _lbltitle, _mbase and _textfield1
// (B4XViewWrapper), sets _text and _regexpattern, and shows it with b4xdialog._showtemplate; on OK it reads _text.
// _mbase is a vertical panel holding the title label and the text field.
package com.cytaria.libertyrestaurant;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xinputtemplate {
    public BA ba;
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper _lbltitle = null;
    public B4XViewWrapper _textfield1 = null;
    /** The text shown in the field, and the confirmed text after OK. */
    public String _text = "";
    /** OK accepts only text that matches this whole pattern ("" = anything). */
    public String _regexpattern = "";

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        Context c = _ba.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout base = new LinearLayout(c);
        base.setOrientation(LinearLayout.VERTICAL);
        base.setPadding(pad, pad, pad, pad);
        base.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(c);
        EditText field = new EditText(c);
        field.setSingleLine(true);
        base.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        base.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        _lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), title);
        _textfield1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
        return "";
    }
}
