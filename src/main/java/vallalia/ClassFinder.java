/*
 * Lists the top-level classes of a package by asking this class's own loader for every location of
 * the package path, gathering bare entry names from each jar or directory, then loading each name
 * that ends in .class and contains no '$'. The classes are initialized as they load.
 */
package vallalia;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the top-level classes of a package through the module's own class loader,
 * whether the module's classes sit in a folder or in its jar.
 */
public final class ClassFinder {

	public static List<Class<?>> getClasses(String packageName) {

		ClassLoader loader = ClassFinder.class.getClassLoader();
		String path = packageName.replace('.', '/');
		List<String> names = new ArrayList<String>();

		try {

			Enumeration<URL> resources = loader.getResources(path);

			while (resources.hasMoreElements()) {

				URL resource = resources.nextElement();

				if (resource.getProtocol().equals("jar")) {

					JarFile jar = ((JarURLConnection)resource.openConnection()).getJarFile();

					for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {

						String name = entries.nextElement().getName();

						// Keeps only direct children of the package: for path a/b, the entry
						// a/b/C.class passes, but a/b/sub/D.class fails because a slash follows
						// index path.length()+1.
						if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {

							names.add(name.substring(path.length() + 1));
						}
					}
				} else {

					// Directory names are added unfiltered, subfolders included; the suffix check
					// below drops anything that is not a class file.
					for (String name : new File(resource.toURI()).list()) {

						names.add(name);
					}
				}
			}

			List<Class<?>> classes = new ArrayList<Class<?>>();

			for (String name : names) {

				if (name.endsWith(".class") && name.indexOf('$') < 0) {

					// Cutting the six characters of ".class" gives the simple name, and passing
					// true runs static initializers now.
					classes.add(Class.forName(packageName + "." + name.substring(0, name.length() - 6), true, loader));
				}
			}

			return classes;

		} catch (IOException | ReflectiveOperationException | URISyntaxException ex) {

			// Any I/O, loading or URI failure ends the whole listing as an unchecked exception.
			throw new IllegalStateException("Cannot list the classes of " + packageName, ex);
		}
	}
}
