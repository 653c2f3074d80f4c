// Stand-in for the B4A runtime, written for this project: a B4X class instance and its BA.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
        public BA getBA() { return ba; }
    }
}
