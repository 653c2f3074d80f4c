// Stand-in for the B4A runtime, written for this project: the device's screen size in pixels and its scale.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
    @Override public String toString() { return Width + " x " + Height + ", scale = " + Scale; }
}
