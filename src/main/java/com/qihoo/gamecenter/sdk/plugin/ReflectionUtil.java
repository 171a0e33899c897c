/*
 * Calls a method by name on an object through reflection, logging each call through SdkLog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtil {
    public static Object invokeMethod(Object object, String methodName, Class[] classeses, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class preCls = object.getClass();
        // getDeclaredMethod only finds methods declared on the object's own runtime class, not
        // inherited ones, and throws NoSuchMethodException otherwise. A null object throws
        // NullPointerException when getClass is called on it.
        Method method = preCls.getDeclaredMethod(methodName, classeses);
        // Lets private or hidden methods be invoked. Exceptions thrown inside the target come back
        // wrapped in InvocationTargetException.
        method.setAccessible(true);
        SdkLog.debug("MethodUtil", "objectCall=" + preCls.getName() + "->" + methodName + " CALLED");

        return method.invoke(object, args);
    }
}
