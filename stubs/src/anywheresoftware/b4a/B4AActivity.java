// Stand-in for the B4A runtime interface B4AActivity, written from its callers: the activities implement it, and
// ActivityWrapper.AddMenuItem hands them the menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
