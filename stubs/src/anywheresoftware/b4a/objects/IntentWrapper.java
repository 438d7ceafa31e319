// Stand-in for the B4A runtime class objects.IntentWrapper, written from its callers: main wraps
// Phone.PhoneIntents.OpenBrowser(url) and passes getObject() to StartActivity; leggimessaggi's Service_Start receives
// one from ServiceHelper.StarterHelper.handleStartIntent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
