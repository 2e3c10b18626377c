// Stand-in for the ObraRix server: what a module says of itself.
package org.obrarix.modules;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleInfo
{
	String name();
	String description();
	String version();
	String author();
	String url();
	String[] dependencies();
}
