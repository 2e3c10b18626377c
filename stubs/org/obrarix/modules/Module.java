// Stand-in for the ObraRix server: the base of a module that the server loads.
package org.obrarix.modules;

import org.obrarix.ObraRix;

public abstract class Module
{
	private final AutoLoader autoLoader = new AutoLoader(ObraRix.getInstance());
	
	public final AutoLoader getAutoLoader()
	{
		return this.autoLoader;
	}
}
