// Stand-in for the B4A runtime type B4AClass, written from its callers: class modules (spinnermenu) extend
// B4AClass.ImplB4AClass, set its `ba` in innerInitialize, and IsInitialized() is asked on an instance.
package anywheresoftware.b4a;

public interface B4AClass {
    class ImplB4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
