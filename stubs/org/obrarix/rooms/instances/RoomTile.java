// Stand-in for the ObraRix server: one tile of a room's floor map.
package org.obrarix.rooms.instances;

import org.obrarix.items.Item;

public class RoomTile
{
	public final int x, y;
	public int state;
	public float height;
	public Item topItem;
	public RoomTile redirect;
	public boolean hasAvatar;
	
	public RoomTile(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
