// Stand-in for the JavaObject library class b4j.object.JavaObject, written from its callers: InitializeContext(ba)
// (an Activity is needed: getWindowManager is called on it), InitializeStatic(class) for static calls (Locale,
// androidx FileProvider), InitializeNewInstance(class, args), RunMethod/RunMethodJO by name and GetField.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.getContextForUI());
        return this;
    }

    /** The wrapped object is the Class: RunMethod and GetField then use its static members. */
    public JavaObject InitializeStatic(String className) throws Exception {
        setObject(Class.forName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new RuntimeException("Constructor not found: " + className);
    }

    public Object RunMethod(String name, Object[] params) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Object[] args = params == null ? new Object[0] : params;
        for (Method m : (isStatic ? (Class<?>) o : o.getClass()).getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                m.setAccessible(true);
                try {
                    return m.invoke(isStatic ? null : o, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new RuntimeException("Method not found: " + name);
    }

    public JavaObject RunMethodJO(String name, Object[] params) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, params));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        return (isStatic ? (Class<?>) o : o.getClass()).getField(name).get(isStatic ? null : o);
    }

    /** The callers pass objects only (no numbers), so a primitive parameter never fits. */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            // A boxed number never fits a primitive parameter here, whereas JavaObject accepts
            // boxed values for primitive parameters such as int. A null argument fits any
            // reference type, and the first overload that fits is the one used.
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i]))
                return false;
        }
        return true;
    }
}
