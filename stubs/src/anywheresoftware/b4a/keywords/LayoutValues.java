// Stand-in for the B4A runtime's LayoutValues, written from its callers: screen/root size in px and the scale.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
