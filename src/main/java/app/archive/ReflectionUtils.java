package app.archive;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for all Reflection related operations.
 */
public final class ReflectionUtils {
  /**
   * Searches a field by name in an object and its supertypes.
   * @param name The name of the field to lookup.
   * @param clazz The class to recursively examine.
   * @return the field with the given name or null if it wasn't found.
   */
  public static Field findField(String name, Class<?> clazz) {
    Field f = null;
    try {
      f = clazz.getDeclaredField(name);
    } catch (NoSuchFieldException ec) {
      Class<?> superClass = clazz.getSuperclass();
      if (superClass != null)
        f = findField(name, superClass);
    }
    return f;
  }
  
  /**
   * Returns every declared field of the class and of its superclasses.
   * @param clazz The class to examine.
   * @return The list of fields found.
   */
  public static List<Field>  getAllFields(Class<?> clazz) {
    List<Field> fields = new ArrayList<Field>(Arrays.asList(clazz.getDeclaredFields()));
    Class<?> superClass = clazz.getSuperclass();
    if (superClass != null)
      fields.addAll(getAllFields(superClass));
    return fields;
  }
  
  /**
   * Returns the parameter type of the input method.
   * @param m The method to examine.
   * @return The type of the method parameter.
   */
  public static Class<?> getParameterType(Method m) {
    if (!ReflectionUtils.isVoidInstanceMethod(m))
      throw new RuntimeException(
          messages[1] + m.getDeclaringClass().getName() + 
            "" + m.getName() +
            messages[2]);
    return m.getParameterTypes()[0];
  }
  
  /**
   * Looks up a public single-parameter void instance method whose name is
   * built from a fixed prefix and the given name.
   * @param mname The name the method name is built from.
   * @param clazz The class to examine.
   * @return The matching method or null if none was found.
   */
  public static Method findMethod(String mname, Class<?> clazz) {
    Method methods[] = clazz.getMethods();
    String pseudoMname = messages[0] + org.apache.commons.lang3.StringUtils.capitalize(mname);
    for (Method m : methods)
      if (m.getName().equals(pseudoMname) && isVoidInstanceMethod(m))
        return m;
    return null;
  }

  /**
   * Searches the method list for all non-static, single-parameter, void methods.
   * @param clazz The class to examine.
   * @return The list of matching methods.
   */
  public static List<Method> getVoidInstanceMethods(Class<?> clazz) {
    Method methods[] = clazz.getMethods();
    List<Method> voidInstanceMethods = new ArrayList<Method>();
    for (Method m : methods)
      if (isVoidInstanceMethod(m))
        voidInstanceMethods.add(m);
    return voidInstanceMethods;
  }

  /**
   * Returns true if the input method has a single parameter, is non-static and return type is void.
   * @param m The method to examine.
   * @return true if the input method has a single parameter, is non-static and return type is void.
   */
  public static boolean isVoidInstanceMethod(Method m) {
    boolean isVoid = m.getReturnType().equals(void.class);
    boolean hasSingleParameter = isVoid && (m.getParameterTypes().length == 1);
    boolean isInstance = hasSingleParameter && !Modifier.isStatic(m.getModifiers());
    return isInstance;
  }
  
  private static void collectFields(Object object, Class<?> clazz, Map<String, Object> fieldValues)
    throws IllegalAccessException {
    // obtain the fields of the given class and fill the fieldValues map.
    Field[] fields = clazz.getDeclaredFields();
    // enable extended setting for fields
    AccessibleObject.setAccessible(fields, true);
    // for each field, save their values into the fieldValues object
    for (Field field : fields)
      fieldValues.put(field.getName(), field.get(object));
    // recursively collect the inherited classes fields.
    Class<?> superClass = clazz.getSuperclass();
    if (!Object.class.equals(superClass) && superClass != null)
      collectFields(object, superClass, fieldValues);
  }
  
  /**
   * Set the object.fname to fvalue.
   * @param object The given object where the field resides.
   * @param fname The name of the field to be set.
   * @param fvalue The value of the field to be set.
   * @throws IllegalArgumentException
   * @throws IllegalAccessException
   */
  public static void setFieldValue(Object object, String fname, Object fvalue) throws IllegalAccessException {
    Field field = ReflectionUtils.findField(fname, object.getClass());
    field.setAccessible(true);
    field.set(object, fvalue);
  }
  
  /**
   * Returns the current value of the field given of the object.
   * @param object The given object where the field resides.
   * @param fname The name of the field we wish to read.
   * @return The value of the field.
   * @throws IllegalAccessException
   */
  public static Object getFieldValue(String fname, Object object) throws IllegalAccessException {
    Field field = ReflectionUtils.findField(fname, object.getClass());
    field.setAccessible(true);
    return field.get(object);
  }
  
  
  /**
   * Method toMap, fills a Map instance with object's fields values.
   * @param object The object to be used as array source.
   * @return The map of field names to field values.
   * @throws IllegalAccessException
   */
  public static Map<String, Object> toMap(Object object)
      throws IllegalAccessException {
    Map<String, Object> fieldValues = new HashMap<String, Object>();
    collectFields(object, object.getClass(), fieldValues);
    return fieldValues;
  }
  private static final String[] messages;
  static {
    String[] decoded = new String[3];
    decoded[0] = decode("");
    decoded[1] = decode("");
    decoded[2] = decode("");
    messages = decoded;
  }

  // Removes the XOR mask from an encoded string constant.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 96; break;
        case 1: key = 42; break;
        case 2: key = 90; break;
        case 3: key = 90; break;
        default: key = 106; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  }
