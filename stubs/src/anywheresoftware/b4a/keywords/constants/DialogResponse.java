// Stand-in for the B4A runtime class keywords.constants.DialogResponse, written from its callers: msgbox_result values.
// They equal the AlertDialog button ids.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int NEGATIVE = -2;
    public static final int CANCEL = -3;
}
