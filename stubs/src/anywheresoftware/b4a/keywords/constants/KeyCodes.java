// Stand-in for the B4A runtime class keywords.constants.KeyCodes, written from its callers (activity_keypress
// and the activities' key handlers compare with KEYCODE_BACK).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
