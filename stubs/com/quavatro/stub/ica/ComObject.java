// Stand-in for a COM object of the ICA client: a proxy that answers calls by method name and arity and fires events by DISPID.
package com.quavatro.stub.ica;

import com4j.ComException;
import com4j.DISPID;
import com4j.EventCookie;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class ComObject implements InvocationHandler {
    static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "ICA stand-in events");
        thread.setDaemon(true);
        return thread;
    });
    /** Answer of {@link #call} for a call this object does not know. */
    static final Object NONE = new Object();

    /** Advised sinks, each {event class, sink}. */
    final List<Object[]> sinks = new CopyOnWriteArrayList<>();

    /** Answers a call named by method name and argument count, e.g. "setFilePath1". */
    abstract Object call(String call, Object[] a) throws Exception;

    <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
    }

    void advised(Object[] sink) {
        sinks.add(sink);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        final Object[] a = args == null ? new Object[0] : args;
        if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? proxy == a[0] : m.invoke(this, a);
        }
        if (m.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, m, a);
        }
        final Object result = switch (m.getName() + a.length) {
            case "queryInterface1" -> this;
            case "advise2" -> {
                final Object[] sink = {a[0], a[1]};
                advised(sink);
                yield (EventCookie) () -> sinks.remove(sink);
            }
            case "dispose0" -> null;
            default -> {
                try {
                    yield call(m.getName() + a.length, a);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new ComException(e.toString(), 0x80004005);
                }
            }
        };
        if (result instanceof ComObject) {
            final Class<?> type = m.getName().equals("queryInterface") ? (Class<?>) a[0] : m.getReturnType();
            return ((ComObject) result).as(type);
        }
        if (result != NONE) {
            return result;
        }
        if (m.getReturnType() == void.class) {
            return null;
        }
        throw new ComException(m.getName() + " is not supported", 0x80004001);
    }

    /** Fires the event on every advised sink, in order, on the event thread. */
    void fire(int dispid, Object... args) {
        EVENTS.execute(() -> sinks.forEach(sink -> fireTo(sink, dispid, args)));
    }

    /** Calls the method of the advised event class that carries the DISPID; COM objects become proxies of its parameter types. */
    static void fireTo(Object[] sink, int dispid, Object... args) {
        for (final Method m : ((Class<?>) sink[0]).getMethods()) {
            final DISPID id = m.getAnnotation(DISPID.class);
            if (id == null || id.value() != dispid) {
                continue;
            }
            final Object[] a = args.clone();
            for (int i = 0; i < a.length && i < m.getParameterCount(); i++) {
                if (a[i] instanceof ComObject) {
                    a[i] = ((ComObject) a[i]).as(m.getParameterTypes()[i]);
                }
            }
            try {
                m.invoke(sink[1], a);
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof UnsupportedOperationException)) {
                    System.out.println("ICA stand-in: event " + dispid + " failed: " + e.getCause());
                }
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                System.out.println("ICA stand-in: event " + dispid + " failed: " + e);
            }
        }
    }
}
