// Stand-in for the ObraRix server: an object that writes itself into a message.
package org.obrarix.communication;

public interface SerializableObject
{
	void serialize(ServerMessage msg);
}
