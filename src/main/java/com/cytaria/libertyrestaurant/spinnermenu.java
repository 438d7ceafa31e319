/*
 * Builds a pop-up menu over an activity: a full-screen dimming panel plus a scrollable panel
 * holding an optional title and one single-row list per item. _initialize must run first, since it
 * triggers _class_globals, which creates the views and resets all state. _additem then stacks rows
 * downward using _indexrow and the title paddings, growing the inner panel's height. _openmenu
 * shows and sizes the panel, optionally sliding it in. A tap outside calls _closemenu, and a tap
 * on a row hides both panels and forwards the row's tag and value to <eventname>_Click in the
 * owning module.
 */
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class spinnermenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the class's methods on the
     * first initialisation only.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance but runs _class_globals on every call, so each call
     * to _initialize wipes the rows and layout state back to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cytaria.libertyrestaurant.spinnermenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals routine is invoked by reflection; otherwise it is raised as an
        // event through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", spinnermenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _fakepanel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _menupanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _menutitle = null;
/**
 * One ListView per menu row, indexed by row number; _initialize starts rows at 1, so slot 0 is
 * never filled and 80 rows fit in the 81 slots.
 */
public anywheresoftware.b4a.objects.ListViewWrapper[] _menuitem = null;
public Object _mmodule = null;
public String _meventname = "";
/**
 * Starts at 1 and grows by one per _additem, so it stays one above the number of rows added.
 */
public int _itemsinmenu = 0;
/**
 * _titlepad1 is added to the inner panel height and _titlepad2 is subtracted from each row's top;
 * _initialize sets both according to the title.
 */
public int _titlepad1 = 0;
public int _titlepad2 = 0;
public boolean _isopen = false;
/**
 * Row number that the next _additem fills; it is advanced after each add.
 */
public long _indexrow = 0L;
/**
 * Height of one row in pixels: 71dip converted for the current screen.
 */
public long _altezzamenuitem = 0L;
public b4a.example.dateutils _dateutils = null;
public com.cytaria.libertyrestaurant.main _main = null;
public com.cytaria.libertyrestaurant.listatavolislide _listatavolislide = null;
public com.cytaria.libertyrestaurant.listatavoli _listatavoli = null;
public com.cytaria.libertyrestaurant.sync _sync = null;
public com.cytaria.libertyrestaurant.gestionecomandaslide _gestionecomandaslide = null;
public com.cytaria.libertyrestaurant.listacomanda _listacomanda = null;
public com.cytaria.libertyrestaurant.miscfunction _miscfunction = null;
public com.cytaria.libertyrestaurant.grigliapiatti _grigliapiatti = null;
public com.cytaria.libertyrestaurant.clog _clog = null;
public com.cytaria.libertyrestaurant.configurazione _configurazione = null;
public com.cytaria.libertyrestaurant.db _db = null;
public com.cytaria.libertyrestaurant.ff _ff = null;
public com.cytaria.libertyrestaurant.grigliapezzipartizionati _grigliapezzipartizionati = null;
public com.cytaria.libertyrestaurant.grigliapiattislide _grigliapiattislide = null;
public com.cytaria.libertyrestaurant.i18n _i18n = null;
public com.cytaria.libertyrestaurant.inviamessaggio _inviamessaggio = null;
public com.cytaria.libertyrestaurant.leggimessaggi _leggimessaggi = null;
public com.cytaria.libertyrestaurant.listamessaggipiattifatti _listamessaggipiattifatti = null;
public com.cytaria.libertyrestaurant.listapezzipartizionati _listapezzipartizionati = null;
public com.cytaria.libertyrestaurant.listavariazioni _listavariazioni = null;
public com.cytaria.libertyrestaurant.returnrequest _returnrequest = null;
public com.cytaria.libertyrestaurant.slidingpanels _slidingpanels = null;
public com.cytaria.libertyrestaurant.starter _starter = null;
public com.cytaria.libertyrestaurant.startslide _startslide = null;
public com.cytaria.libertyrestaurant.webview _webview = null;
public com.cytaria.libertyrestaurant.httputils2service _httputils2service = null;
public com.cytaria.libertyrestaurant.xuiviewsutils _xuiviewsutils = null;
/**
 * Fills the ListView at _indexrow with a single two-line row, places it in the scroll panel below
 * the previous rows and grows the panel to fit. An uninitialised bitmap gives a text-only row, and
 * an empty subtitle hides the second line.
 */
public String  _additem(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _wb,String _titolo,int _colorefont,int _coloresfondo,Object _tag,String _subtitolo) throws Exception{
// Re-initialising with the event name MenuItem routes this list's clicks to _menuitem_itemclick,
// where Sender tells the lists apart.
_menuitem[(int) (_indexrow)].Initialize(ba,"MenuItem");
_menuitem[(int) (_indexrow)].setScrollingBackgroundColor(__c.Colors.Transparent);
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setVisible(__c.False);
// The row inside the list is 1dip shorter than the list view itself.
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().setItemHeight((int) (_altezzamenuitem-__c.DipToCurrent((int) (1))));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setTextColor(_colorefont);
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_ff._myfontregular.getObject()));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_ff._myfontregular.getObject()));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setHeight((int) (_altezzamenuitem));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent((int) (10)));
// The second line is placed 5dip below a point equal to its own height.
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setTop(_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.getHeight()+__c.DipToCurrent((int) (5)));
 // with an icon the labels are shifted right to leave room for it
if (_wb.IsInitialized()==__c.True) { 
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent((int) (45)));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setLeft(__c.DipToCurrent((int) (55)));
if (_subtitolo.contains(__c.CRLF)==__c.True) { 
// A subtitle containing a line break gets 20dip more room, but only in the icon layout.
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setHeight(_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.getHeight()+__c.DipToCurrent((int) (20)));};
_menuitem[(int) (_indexrow)].AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_titolo),BA.ObjectToCharSequence(_subtitolo),(android.graphics.Bitmap)(_wb.getObject()));
 }else {
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent((int) (15)));
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setLeft(__c.DipToCurrent((int) (25)));
_menuitem[(int) (_indexrow)].AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_titolo),BA.ObjectToCharSequence(_subtitolo),(android.graphics.Bitmap)(__c.Null));
 };
 // a subtitle pushes the title up; without one the title is centred vertically
if (_subtitolo.equals("")==__c.False) { 
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setGravity(__c.Gravity.TOP);
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().SecondLabel.setVisible(__c.True);
 }else {
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setGravity(__c.Gravity.CENTER_VERTICAL);
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().Label.setTop((int) ((_menuitem[(int) (_indexrow)].getHeight()/(double)2)));
 };
// The icon is a 32dip square, 5dip from the left and 19dip from the top of the row.
_menuitem[(int) (_indexrow)].getTwoLinesAndBitmap().ImageView.SetLayout(__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (19)),__c.DipToCurrent((int) (32)),__c.DipToCurrent((int) (32)));
_menuitem[(int) (_indexrow)].setColor(_coloresfondo);
// The tag is what _menuitem_itemclick passes back to the owner, so it identifies the chosen item.
_menuitem[(int) (_indexrow)].setTag(_tag);
// Row n sits at n*row height minus _titlepad2. With no title, _titlepad2 equals one row (71dip),
// so row 1 lands at 0; with a title, row 1 lands at 71dip - 41dip = 30dip, right below the 30dip
// title label.
_menupanel.getPanel().AddView(_menuitem[(int) (_indexrow)].getObject(),__c.DipToCurrent((int) (0)),(int) ((_indexrow*_altezzamenuitem)-_titlepad2),__c.PerXToCurrent((float) (100),ba),(int) (_altezzamenuitem));
// Example with a title: after the third row the height is 3*71+30 = 243dip, which is the bottom of
// row 3 (its top at 3*71-41 = 172dip, plus 71).
_menupanel.getPanel().setHeight((int) ((_indexrow*_altezzamenuitem)+_titlepad1));
_itemsinmenu = (int) (_itemsinmenu+1);
_indexrow = (long) (_indexrow+1);
return "";
}
public String  _class_globals() throws Exception{
_fakepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_menupanel = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_menutitle = new anywheresoftware.b4a.objects.LabelWrapper();
_menuitem = new anywheresoftware.b4a.objects.ListViewWrapper[(int) (81)];
{
int d0 = _menuitem.length;
for (int i0 = 0;i0 < d0;i0++) {
_menuitem[i0] = new anywheresoftware.b4a.objects.ListViewWrapper();
}
}
;
_mmodule = new Object();
_meventname = "";
_itemsinmenu = 1;
_titlepad1 = 0;
_titlepad2 = 0;
_isopen = false;
_indexrow = 0L;
_altezzamenuitem = __c.DipToCurrent((int) (71));
return "";
}
/**
 * Hides the overlay and the menu without removing any rows, so _openmenu can show the same menu
 * again.
 */
public String  _closemenu() throws Exception{
_isopen = __c.False;
_fakepanel.setVisible(__c.False);
_menupanel.setVisible(__c.False);
return "";
}
public String  _fakepanel_touch(int _action,float _x,float _y) throws Exception{
 // touching outside the menu closes it
_closemenu();
return "";
}
/**
 * Must be called before any other method: it runs _class_globals, stores the owner and event name,
 * adds the overlay and a zero-sized scroll panel to the activity, and lays out the title. _mod and
 * _eventname decide where clicks are forwarded.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _parentaccessible,Object _mod,String _paneltitleotext,String _eventname,int _coloresfondo,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sfondo) throws Exception{
innerInitialize(_ba);
_mmodule = _mod;
_meventname = _eventname;
_fakepanel.Initialize(ba,"FakePanel");
// Semi-transparent gray overlay covering the whole activity; it stays hidden until _openmenu.
_fakepanel.setColor(__c.Colors.ARGB((int) (160),(int) (162),(int) (162),(int) (162)));
_menupanel.Initialize(ba,__c.PerYToCurrent((float) (100),ba));
_menupanel.setColor(_coloresfondo);
_menutitle.Initialize(ba,"");
// Rows are numbered from 1 so that the bottom of row n lies at n row heights plus the title
// padding.
_indexrow = (long) (1);
if (_sfondo.IsInitialized()==__c.True) { 
_menupanel.SetBackgroundImageNew((android.graphics.Bitmap)(_sfondo.getObject()));};
_parentaccessible.AddView((android.view.View)(_fakepanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
// Added after the overlay so it sits above it; _openmenu gives it its real size.
_parentaccessible.AddView((android.view.View)(_menupanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)));
 // without a title the items are shifted up over the space of the first row; "*" shows an empty title bar
if (_paneltitleotext.trim().equals("")==__c.True && _paneltitleotext.trim().equals("*")==__c.False) { 
_titlepad1 = __c.DipToCurrent((int) (0));
_titlepad2 = __c.DipToCurrent((int) (71));
 }else {
if (_paneltitleotext.trim().equals("*")==__c.False) { 
_menutitle.setText(BA.ObjectToCharSequence(" "+_paneltitleotext.trim()+" "));};
_menutitle.setColor(__c.Colors.White);
_menutitle.setTextColor(__c.Colors.Black);
_menutitle.setTextSize((float) (22));
_menutitle.setGravity(__c.Gravity.CENTER_HORIZONTAL);
// The title label is 30dip tall and takes the inner panel's width as it is at this moment.
_menupanel.getPanel().AddView((android.view.View)(_menutitle.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_menupanel.getPanel().getWidth(),__c.DipToCurrent((int) (30)));
_titlepad1 = __c.DipToCurrent((int) (30));
// One row (71dip) less the 30dip title, so row 1 starts right below the title and the panel
// height (rows plus title) reaches the last row's bottom.
_titlepad2 = __c.DipToCurrent((int) (41));
 };
_menupanel.getPanel().setColor(_coloresfondo);
_fakepanel.setVisible(__c.False);
return "";
}
/**
 * Each list receives exactly one row in _additem, so _position is 0, and the sender list's tag
 * identifies the item.
 */
public String  _menuitem_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.ListViewWrapper _elemento = null;
_elemento = new anywheresoftware.b4a.objects.ListViewWrapper();
_isopen = __c.False;
_elemento.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(__c.Sender(ba)));
_fakepanel.setVisible(__c.False);
_menupanel.setVisible(__c.False);
 // forwards the click to <eventname>_Click in the owning module, if it exists
if (__c.SubExists(ba,_mmodule,_meventname+"_Click")) { 
__c.LogImpl("657671693",_meventname+"_Click"+": "+BA.ObjectToString(_elemento.getTag())+","+BA.ObjectToString(_value),0);
// This is a delayed call: the owner's sub runs after this event returns and receives the row's tag
// and the list value.
__c.CallSubDelayed3(ba,_mmodule,_meventname+"_Click",_elemento.getTag(),_value);
 };
return "";
}
/**
 * Shows the menu at (_orixx, _oriyy) with width _dimxx. A positive _dimyy is capped to the content
 * height, while zero or less fits the content. With _sacca "left" or "top" the panel slides in
 * from off-screen over 150 ms; any other value places it at once.
 */
public String  _openmenu(long _orixx,long _oriyy,long _dimxx,long _dimyy,String _sacca) throws Exception{
_isopen = __c.True;
_menupanel.setScrollPosition((int) (0));
_menupanel.setVisible(__c.True);
_fakepanel.setVisible(__c.True);
_menupanel.setWidth((int) (_dimxx));
 // a height of zero or less means: fit the content, up to 70% of the screen
if (_dimyy<=0) { 
// When the content is too tall, the panel is fixed at 70% of the screen height with no slide, and
// the scroll view scrolls the rest.
if (_menupanel.getPanel().getHeight()>__c.PerYToCurrent((float) (70),ba)) { 
_menupanel.SetLayout((int) (_orixx),(int) (_oriyy),(int) (_dimxx),__c.PerYToCurrent((float) (70),ba));
 }else {
if ((_sacca).equals("left")) { 
_menupanel.setHeight(_menupanel.getPanel().getHeight());
// The panel starts one width to the left of the screen edge before animating to _orixx.
_menupanel.setLeft((int) (-_dimxx));
_menupanel.setTop((int) (_oriyy));
_menupanel.SetLayoutAnimated((int) (150),(int) (_orixx),(int) (_oriyy),(int) (_dimxx),_menupanel.getPanel().getHeight());
 }else 
{ if ((_sacca).equals("top")) { 
// The panel starts its own height above the top before sliding down to _oriyy.
_menupanel.setTop((int) (-_menupanel.getPanel().getHeight()));
_menupanel.setLeft((int) (_orixx));
_menupanel.SetLayoutAnimated((int) (150),(int) (_orixx),(int) (_oriyy),(int) (_dimxx),_menupanel.getPanel().getHeight());
 }else {
_menupanel.SetLayout((int) (_orixx),(int) (_oriyy),(int) (_dimxx),_menupanel.getPanel().getHeight());
 }}
;
 };
 }else {
// Example: a _dimyy of 500dip with three untitled rows (213dip of content) shrinks to 213dip, so
// no empty space shows below the last row.
if (_menupanel.getPanel().getHeight()<_dimyy) { 
_dimyy = _menupanel.getPanel().getHeight();};
if ((_sacca).equals("left")) { 
_menupanel.setHeight((int) (_dimyy));
_menupanel.setLeft((int) (-_dimxx));
_menupanel.setTop((int) (_oriyy));
_menupanel.SetLayoutAnimated((int) (150),(int) (_orixx),(int) (_oriyy),(int) (_dimxx),(int) (_dimyy));
 }else {
if ((_sacca).equals("top")) { 
_menupanel.setTop((int) (-_dimyy));
_menupanel.setLeft((int) (_orixx));
_menupanel.SetLayoutAnimated((int) (150),(int) (_orixx),(int) (_oriyy),(int) (_dimxx),(int) (_dimyy));
 }else {
_menupanel.SetLayout((int) (_orixx),(int) (_oriyy),(int) (_dimxx),(int) (_dimyy));
 }}
;
 };
// Raises the panel above its sibling views, including any added to the activity after _initialize.
_menupanel.BringToFront();
return "";
}
/**
 * Restyles the title label; _text_align is a Gravity value. The change shows on screen only when
 * _initialize added a title.
 */
public String  _settitle(int _colorelabel,int _colorefont,int _text_align,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sfondotitolo) throws Exception{
_menutitle.setColor(_colorelabel);
_menutitle.setTextColor(_colorefont);
_menutitle.setGravity(_text_align);
if (_sfondotitolo.IsInitialized()==__c.True) { 
_menutitle.SetBackgroundImageNew((android.graphics.Bitmap)(_sfondotitolo.getObject()));};
return "";
}

@Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for Sender(ba) and reports no sub here, leaving the call to the
        // framework's own lookup.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
