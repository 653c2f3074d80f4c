// Stand-in for the B4A runtime, written for this project: the colour constants under their second package name.
package anywheresoftware.b4a.keywords;

public class Colors extends anywheresoftware.b4a.keywords.constants.Colors {
}
