// Stand-in for the ObraRix server: hands what a module registers to the server.
package org.obrarix.modules;

import org.obrarix.ObraRix;
import org.obrarix.communication.RequestHandler;
import org.obrarix.events.Event;

public class AutoLoader
{
	private final ObraRix server;
	
	public AutoLoader(ObraRix server)
	{
		this.server = server;
	}
	
	public void msgHandler(int header, RequestHandler handler)
	{
		this.server.handlers.put(header, handler);
	}
	
	public <T> void eventListener(Event<T> event, Event.Listener<T> listener)
	{
		event.add(listener);
		this.server.listeners++;
	}
	
	public void itemImpl(String name, Class<?> impl)
	{
		this.server.itemImpls.put(name, impl);
		this.server.items.define(name, "S");
	}
}
