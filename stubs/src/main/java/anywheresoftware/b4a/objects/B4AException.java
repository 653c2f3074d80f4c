// Stand-in for the B4A runtime, written for this project: the wrapper LastException returns.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() { return getObject().getMessage(); }
    @Override public String toString() {
        Exception e = getObjectOrNull();
        return e == null ? "(Exception) Not initialized" : "(" + e.getClass().getSimpleName() + ") " + e;
    }
}
