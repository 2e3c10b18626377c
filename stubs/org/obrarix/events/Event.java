// Stand-in for the ObraRix server: an event that hands a session and a value to its listeners.
package org.obrarix.events;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.sessions.Session;

public class Event<T>
{
	public interface Listener<T>
	{
		void on(Session session, T value);
	}
	
	private final List<Listener<T>> listeners = new ArrayList<Listener<T>>();
	
	public void add(Listener<T> listener)
	{
		this.listeners.add(listener);
	}
	
	public void clear()
	{
		this.listeners.clear();
	}
	
	public void fire(Session session, T value)
	{
		for(Listener<T> listener : this.listeners)
			listener.on(session, value);
	}
}
