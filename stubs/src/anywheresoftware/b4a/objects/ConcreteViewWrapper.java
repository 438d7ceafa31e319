// Stand-in for the B4A runtime's ConcreteViewWrapper, written from its callers: a wrapper of any View, used to walk
// GetAllViewsRecursive / GetView results (instanceof tests, getTag).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
