/*
 * Dynamic proxy handler for COM interfaces. Methods without a VTID annotation call the target
 * directly. Annotated calls hold a slot of the shared ComCallGate while they run. A result whose
 * declared type is a COM interface is wrapped in another proxy, so calls on returned objects are
 * limited too.
 */
package com.quavatro.citrix.events2;

import com4j.Com4jObject;
import com4j.VTID;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

class ComInvocationHandler implements InvocationHandler {

    final Com4jObject target;

    final ComCallGate gate;

    ComInvocationHandler(final ComCallGate gate, final Com4jObject target) {
        this.gate = gate;
        this.target = target;
    }


    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable {
        if (method.getAnnotation(VTID.class) == null) {
            return method.invoke(target, args);
        }
        final ComCallGate instance = ComCallGate.instance;
        // Acquire sits outside the try, so an interrupt during the wait never releases a slot that
        // was never taken.
        ComCallGate.acquire(instance);
        Object ret;
        try {
            ret = method.invoke(target, args);
        } catch (final UndeclaredThrowableException | InvocationTargetException ex) {
            // Interrupted and runtime causes are rethrown unwrapped; any other cause leaves the
            // wrapper exception to be thrown as is.
            final Throwable cause = ex.getCause();
            if (cause instanceof InterruptedException) {
                throw cause;
            }
            if (!(cause instanceof RuntimeException)) {
                throw ex;
            }
            throw cause;
        } finally {
            // Returning the slot in finally keeps the count balanced when the call throws.
            ComCallGate.release(instance);
        }
        final Class<?> returnType = method.getReturnType();
        // Uses the declared return type, not the runtime class, to pick the proxy interface.
        if (Com4jObject.class.isAssignableFrom(returnType)) {
            ret = gate.createProxy((Com4jObject) ret, returnType);
        }
        return ret;
    }


}
