/*
 * Obtains a system service interface by reflection. getService looks up a binder by name through
 * android.os.ServiceManager and passes it to the static asInterface method of the class named by
 * aidlName. Any failure is logged and yields null.
 */
package com.pridelin.xiaobaidian.recentsapp;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

public final class ServiceLocator {
    public static final synchronized Object getService(String serviceName, String aidlName) {
        Object ret = null;
        try {
            Class serviceManager = ServiceLocator.class.getClassLoader().loadClass("android.os.ServiceManager");
            Method getServiceMethod = getAccessibleMethod(serviceManager, "getService", String.class);
            Object serviceInstance = getServiceMethod.invoke(null, serviceName);
            Class serviceClass = ServiceLocator.class.getClassLoader().loadClass(aidlName);
            Method asInterfaceMethod = getAccessibleMethod(serviceClass, "asInterface", IBinder.class);
            ret = asInterfaceMethod.invoke(null, serviceInstance);
        } catch (Exception e) {
            Log.e("ServiceLocator", "", e);
        }

        return ret;
    }

    /**
     * getDeclaredMethod finds only methods declared on cls itself, not inherited ones;
     * setAccessible lets non-public methods be invoked.
     */
    private static final Method getAccessibleMethod(Class cls, String method, Class ... parameters) throws NoSuchMethodException {
        Method accessible = cls.getDeclaredMethod(method, parameters);
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }
}
