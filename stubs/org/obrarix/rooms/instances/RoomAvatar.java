// Stand-in for the ObraRix server: anything that stands in a room, with its statuses.
package org.obrarix.rooms.instances;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RoomAvatar
{
	public int x, y;
	public float z;
	public int headRotation, bodyRotation;
	public final Map<String, String> statuses = new LinkedHashMap<String, String>();
	
	public void addStatus(String key, String value)
	{
		this.statuses.put(key, value);
	}
	
	public void removeNonMoveStatuses()
	{
		this.statuses.keySet().retainAll(Collections.singleton("mv"));
	}
}
