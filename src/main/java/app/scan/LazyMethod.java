/*
 * Holds a method's name and parameter types until resolve finds a public method with the same
 * signature on a given class.
 */
package app.scan;

import java.lang.reflect.Method;

final class LazyMethod {
   
    boolean resolved;
    String methodName;
    Class[] parameterTypes;
    Method method;

    LazyMethod(Method method) {
        super();
        this.method = null;
        this.methodName = method.getName();
        this.parameterTypes = method.getParameterTypes();
        this.resolved = false;
    }

    void resolve(Class target) throws NoSuchMethodException {
        try {
            this.method = target.getMethod(methodName, parameterTypes);
            // The name and types are cleared only after getMethod succeeds. On
            // NoSuchMethodException every field keeps its earlier value and the error propagates.
            this.methodName = null;
            this.parameterTypes = null;
            this.resolved = true;
        }
        catch (NoSuchMethodException ex) {
            throw ex;
        }
    }

}
