/*
 * Returns the first registered provider of a service interface, loaded through that interface's
 * own class loader. It returns null when the class is null, no provider exists, or the lookup
 * fails.
 */
package app.util;

import java.util.Iterator;
import java.util.ServiceLoader;

import n3.LogUtils;

public class ServiceLoaderUtils {

    public static <E> E loadService(final Class<E> clz) {
        if (clz == null) {
            LogUtils.logError("load null clz error!");
            return null;
        }
        final ServiceLoader<E> load = ServiceLoader.load(clz, clz.getClassLoader());
        final Iterator<E> iterator = load.iterator();
        // Providers are located and created lazily in hasNext and next, so errors such as
        // ServiceConfigurationError are raised here, then logged and turned into null.
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return iterator.next();
        } catch (final Throwable e) {
            LogUtils.logError("load " + clz.getSimpleName() + " error! " + e.getMessage());
            return null;
        }
    }
}
