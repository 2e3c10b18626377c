// Stand-in for the ObraRix server: a connected user; prints and keeps what it receives.
package org.obrarix.sessions;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.communication.ServerMessage;
import org.obrarix.events.Event;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomUser;

public class Session
{
	public static final Event<RoomInstance> onRoomEnter = new Event<RoomInstance>();
	public static final Event<String> onChat = new Event<String>();
	
	public final String name;
	public final List<String> received = new ArrayList<String>();
	public RoomUser user;
	
	public Session(String name)
	{
		this.name = name;
	}
	
	public boolean inRoom()
	{
		return this.user != null;
	}
	
	public RoomUser getRoomUser()
	{
		return this.user;
	}
	
	public RoomInstance getRoomInstance()
	{
		return this.user.room;
	}
	
	public void send(ServerMessage msg)
	{
		this.receive(msg.toString());
	}
	
	public void sendNotif(String text)
	{
		this.receive("notif: " + text);
	}
	
	private void receive(String text)
	{
		this.received.add(text);
		System.out.println(this.name + " <- " + text);
	}
}
