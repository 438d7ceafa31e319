// Stand-in for the B4A runtime class keywords.constants.KeyCodes, written from its callers (activity_keypress
// compares with KEYCODE_BACK; GCS uses the literal 4 for it).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
