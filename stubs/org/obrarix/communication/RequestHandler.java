// Stand-in for the ObraRix server: handles one kind of client message.
package org.obrarix.communication;

import org.obrarix.sessions.Session;

public interface RequestHandler
{
	void handle(Session session, ClientMessage request, ServerMessage response);
}
