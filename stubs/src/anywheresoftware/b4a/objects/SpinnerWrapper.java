// Stand-in for the B4A runtime's SpinnerWrapper, written for the app's inviamessaggio module: a list of strings, picked from a dialog (so the start harness can tap an item).
// Event: <event>_itemclick(position, value), raised when the user picks a different item (not for SelectedIndex).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;
        /** The position the app already knows about; selections of it raise no event. */
        int lastPos = -1;

        B4ASpinner(Context c) {
            super(c, Spinner.MODE_DIALOG);
            adapter = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }
    }

    @Override
    public View newView(Context c) { return new B4ASpinner(c); }

    private B4ASpinner sp() { return (B4ASpinner) getObject(); }

    public void Add(String item) {
        sp().adapter.add(item);
        if (sp().adapter.getCount() == 1) setSelectedIndex(0);
    }
    public void Clear() { sp().adapter.clear(); sp().lastPos = -1; }
    public int getSize() { return sp().adapter.getCount(); }
    public int getSelectedIndex() { return getObject().getSelectedItemPosition(); }
    public void setSelectedIndex(int index) { sp().lastPos = index; getObject().setSelection(index); }
    public String getSelectedItem() { int i = getSelectedIndex(); return i < 0 || i >= getSize() ? "" : sp().adapter.getItem(i); }
}
