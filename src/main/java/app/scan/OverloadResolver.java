/*
 * Picks which overload of a named method to call for an array of runtime argument values.
 * addMethod files methods by name in methodsByName, and findMethod turns each argument into its
 * runtime class (null for a null argument) before selectMostSpecific narrows that name's list.
 * Narrowing first keeps methods whose parameter count and types accept the arguments via
 * isAssignable, then drops any method beaten by another in compareSpecificity, which uses
 * isPrimitiveWidening on declared parameter types. Methods must be added before lookups can find
 * them.
 */
package app.scan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class  OverloadResolver
{
    // results of compareSpecificity
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int NEITHER = 2;

    /**
     * Keyed by method name; each list holds methods in the order added, and adding the same Method
     * twice keeps both entries, so any call matching them ends as ambiguous.
     */
    Map<String, List<Method>> methodsByName = new Hashtable<>();

    public void addMethod(Method m)
    {
        String name = m.getName();

        List<Method> set = getMethods(name);
        // A null list means the name has not been seen yet, so a new list is created and stored
        // before the add.
        if (set == null)
        {
            set = new ArrayList<>();
            methodsByName.put(name, set);
        }

        set.add(m);
    }

    /**
     * Returns the stored list itself rather than a copy, or null for an unknown name; changes made
     * through it alter later lookups.
     */
    public List<Method> getMethods(String name)
    {
        return methodsByName.get(name);
    }

    public Method findMethod(String name, Object[] params) throws ScanException
    {
        List<Method> mainSet = getMethods(name);
        if (mainSet == null)
        {
            // No method of that name was registered; callers get null here just as when none of
            // the overloads fits.
            return null;
        }

        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < paramTypes.length; i++)
        {
            Object param = params[i];
            // A null argument has no class, so null is recorded and later matches any reference
            // parameter but no primitive one.
            paramTypes[i] = (param == null ? null : param.getClass());
        }
        return selectMostSpecific(mainSet, paramTypes);
    }

    /**
     * Returns null when nothing fits, the single fit directly, and otherwise the one method no
     * other applicable method beats; a tie throws ScanException.
     */
    private static Method selectMostSpecific(List<Method> candidates, Class<?>[] argTypes) throws ScanException
    {
        LinkedList<Method> applicable = filterApplicable(candidates, argTypes);
        if (applicable.isEmpty())
        {
            return null;
        }
        else if (applicable.size() == 1)
        {
            return applicable.getFirst();
        }

        LinkedList<Method> mostSpecific = new LinkedList<>();
        // mostSpecific holds the methods not yet beaten. Each candidate evicts entries it beats
        // and stops scanning as soon as an entry beats it, in which case it is not added; NEITHER
        // leaves both in place.
        for (Iterator<Method> this_it = applicable.iterator(); this_it.hasNext();)
        {
            Method applicableMethod = this_it.next();
            Class<?> [] applicableTypes = applicableMethod.getParameterTypes();
            boolean moreSpecificFound = false;
            for (Iterator<Method> most_it = mostSpecific.iterator(); !moreSpecificFound && most_it.hasNext();)
            {
                Method specificMethod = most_it.next();
                switch (compareSpecificity(applicableTypes, specificMethod.getParameterTypes()))
                {
                case FIRST:
                    most_it.remove();
                    break;
                case SECOND:
                    moreSpecificFound = true;
                    break;
                }
            }
            if (!moreSpecificFound)
            {
                mostSpecific.addLast(applicableMethod);
            }
        }

        // Example: m(String, Object) and m(Object, String) called with two Strings each win one
        // position, compare as NEITHER, both stay, and the call is rejected.
        if (mostSpecific.size() > 1)
        {
            // ambiguous overload
            throw new ScanException();
        }
        return mostSpecific.getFirst();
    }

    /**
     * Both arrays must have the same length; this holds here because every applicable method's
     * parameter count equals the argument count.
     */
    private static int compareSpecificity(Class<?>[] parameterTypesThis, Class<?>[] parameterTypesThat)
    {
        boolean thisAdditionalSpecific = false;
        boolean thatAdditionalSpecific = false;
        for (int i = 0; i < parameterTypesThis.length; i++)
        {
            if (parameterTypesThis[i] == parameterTypesThat[i])
            {
                continue;
            }
            // Each flag becomes true once, at some position, its own type converts to the other's,
            // and then stays true. Example: (int) vs (long): int widens to long but not back, so
            // only thisAdditionalSpecific is set and FIRST is returned.
            if (!thisAdditionalSpecific)
            {
                thisAdditionalSpecific = isPrimitiveWidening(parameterTypesThat[i], parameterTypesThis[i]);
            }
            if (!thatAdditionalSpecific)
            {
                thatAdditionalSpecific = isPrimitiveWidening(parameterTypesThis[i], parameterTypesThat[i]);
            }
        }
        if (thisAdditionalSpecific && !thatAdditionalSpecific)
        {
            return FIRST;
        }
        if (!thisAdditionalSpecific && thatAdditionalSpecific)
        {
            return SECOND;
        }
        return NEITHER;
    }

    private static LinkedList<Method> filterApplicable(List<Method> methods, Class<?>[] parameterTypes)
    {
        LinkedList<Method> applicable = new LinkedList<>();
        for (Iterator<Method> it = methods.iterator(); it.hasNext();)
        {
            Method method = it.next();
            if (isApplicable(method, parameterTypes))
            {
                applicable.add(method);
            }
        }
        return applicable;
    }

    private static boolean isApplicable(Method method, Class<?>[] parameterTypes)
    {
        Class<?>[] methodParameterTypes = method.getParameterTypes();
        if (methodParameterTypes.length != parameterTypes.length)
        {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++)
        {
            if (!isAssignable(methodParameterTypes[i], parameterTypes[i]))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean isAssignable(Class<?> methodParameterType, Class<?> parameterType)
    {
        if (parameterType == null)
        {
            return !methodParameterType.isPrimitive();
        }

        // Covers equal classes, subclasses and interfaces for reference parameters; for a
        // primitive parameter and a wrapper argument Class.isAssignableFrom is false, which is why
        // the table below exists.
        if (methodParameterType.isAssignableFrom(parameterType))
        {
            return true;
        }
        if (!methodParameterType.isPrimitive())
        {
            return false;
        }

        // A wrapper argument matches a primitive parameter by unboxing, optionally followed by
        // widening. Example: an Integer argument fits int, long, float and double but not short; a
        // Character fits int and wider but not byte or short; a Boolean fits only boolean.
        if (methodParameterType == boolean.class && parameterType == Boolean.class)
        {
            return true;
        }
        if (methodParameterType == char.class && parameterType == Character.class)
        {
            return true;
        }
        if (methodParameterType == byte.class && parameterType == Byte.class)
        {
            return true;
        }
        if (methodParameterType == short.class && (parameterType == Short.class || parameterType == Byte.class))
        {
            return true;
        }
        if (methodParameterType == int.class && (parameterType == Integer.class || parameterType == Character.class || parameterType == Short.class || parameterType == Byte.class))
        {
            return true;
        }
        if (methodParameterType == long.class && (parameterType == Long.class || parameterType == Character.class || parameterType == Integer.class || parameterType == Short.class || parameterType == Byte.class))
        {
            return true;
        }
        if (methodParameterType == float.class && (parameterType == Float.class || parameterType == Character.class || parameterType == Long.class || parameterType == Integer.class || parameterType == Short.class || parameterType == Byte.class))
        {
            return true;
        }
        if (methodParameterType == double.class && (parameterType == Double.class || parameterType == Character.class || parameterType == Float.class || parameterType == Long.class || parameterType == Integer.class || parameterType == Short.class || parameterType == Byte.class))
        {
            return true;
        }
        return false;
    }

    // true if "from" is assignable to "to" or widens to it as a primitive
    private static boolean isPrimitiveWidening(Class<?> to, Class<?> from)
    {
        // A null "from" counts as assignable to any reference type.
        if (from == null && !to.isPrimitive())
        {
            return true;
        }

        // Between primitive classes this only holds for the same type, so the table below handles
        // widening between differing primitives, such as byte to short, char to int or long to
        // float.
        if (to.isAssignableFrom(from))
        {
            return true;
        }
        if (!to.isPrimitive())
        {
            return false;
        }

        if (to == short.class && from == byte.class)
        {
            return true;
        }
        if (to == int.class && (from == char.class || from == short.class || from == byte.class))
        {
            return true;
        }
        if (to == long.class && (from == int.class || from == char.class || from == short.class || from == byte.class))
        {
            return true;
        }
        if (to == float.class && (from == long.class || from == char.class || from == int.class || from == short.class || from == byte.class))
        {
            return true;
        }
        if (to == double.class && (from == float.class || from == char.class || from == long.class || from == int.class || from == short.class || from == byte.class))
        {
            return true;
        }
        return false;
    }
}
