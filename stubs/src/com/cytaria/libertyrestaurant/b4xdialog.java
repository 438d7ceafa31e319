// Stand-in for the B4XDialog class module (com.cytaria.libertyrestaurant.b4xdialog), written from its caller
// listavariazioni: _initialize(activityBA, rootView), _title, and
// `Common.WaitFor("complete", processBA, rs, dialog._showtemplate(input, "OK", "", "CANCEL"))`, which then reads
// (int) BA.ObjectToNumber(result[0]) (-1 = OK).
// _showtemplate shows a real AlertDialog (on ba.getContextForUI()) holding the template's panel and returns a fresh
// object that serves as the WaitFor sender filter. When the user answers, "complete" is raised with that object as
// sender and Integer -1 (yes/OK), -2 (no) or -3 (cancel, also back/outside) on the process BA, where listavariazioni
// registered its WaitFor. OK is accepted only when the text matches the template's _regexpattern; it then sets _text.
package com.cytaria.libertyrestaurant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public BA ba;
    public String _title = "";

    /**
     * The parent view is ignored in this stub, which shows a system AlertDialog instead. The XUI
     * Views B4XDialog builds its dialog from views it adds over this parent.
     */
    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        ba = _ba;
        return "";
    }

    public Object _showtemplate(final b4xinputtemplate _template, String _yes, String _no, String _cancel) throws Exception {
        final Object sender = new Object();
        final BA target = ba.processBA != null ? ba.processBA : ba;
        View base = (View) _template._mbase.getObject();
        if (base.getParent() instanceof ViewGroup) ((ViewGroup) base.getParent()).removeView(base);
        final EditText field = (EditText) _template._textfield1.getObject();
        field.setText(_template._text);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getContextForUI()).setTitle(_title).setView(base);
        if (_yes.length() > 0) b.setPositiveButton(_yes, null);
        if (_no.length() > 0) b.setNegativeButton(_no, null);
        if (_cancel.length() > 0) b.setNeutralButton(_cancel, null);
        final AlertDialog d = b.create();
        final boolean[] done = {false};
        d.setOnCancelListener(x -> { if (!done[0]) { done[0] = true; target.raiseEvent(sender, "complete", Integer.valueOf(DialogResponse.CANCEL)); } });
        d.show();
        int[][] buttons = {{DialogInterface.BUTTON_POSITIVE, DialogResponse.POSITIVE}, {DialogInterface.BUTTON_NEGATIVE, DialogResponse.NEGATIVE},
                {DialogInterface.BUTTON_NEUTRAL, DialogResponse.CANCEL}};
        for (final int[] bt : buttons) {
            Button button = d.getButton(bt[0]);
            if (button == null || button.getVisibility() != View.VISIBLE) continue;
            button.setOnClickListener(v -> {
                String text = field.getText().toString();
                if (bt[1] == DialogResponse.POSITIVE && !matches(_template, text)) return;
                if (bt[1] == DialogResponse.POSITIVE) _template._text = text;
                done[0] = true;
                d.dismiss();
                target.raiseEvent(sender, "complete", Integer.valueOf(bt[1]));
            });
        }
        final Button ok = d.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(matches(_template, field.getText().toString()));
            field.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int c, int e) { }
                public void onTextChanged(CharSequence s, int a, int c, int e) { }
                public void afterTextChanged(Editable s) { ok.setEnabled(matches(_template, s.toString())); }
            });
        }
        return sender;
    }

    private static boolean matches(b4xinputtemplate t, String text) {
        return t._regexpattern == null || t._regexpattern.length() == 0 || text.matches(t._regexpattern);
    }
}
