// Stand-in for the ObraRix server: a room's floor map; every floor item covers one tile.
package org.obrarix.rooms.instances;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obrarix.items.Item;

public class RoomMap
{
	private final RoomInstance room;
	private final RoomTile[][] tiles;
	
	public RoomMap(RoomInstance room, int width, int length)
	{
		this.room = room;
		this.tiles = new RoomTile[width][length];
		
		for(int x = 0; x < width; x++)
			for(int y = 0; y < length; y++)
				this.tiles[x][y] = new RoomTile(x, y);
	}
	
	public RoomTile getTile(int x, int y)
	{
		if(x < 0 || y < 0 || x >= this.tiles.length || y >= this.tiles[x].length)
			return null;
		
		return this.tiles[x][y];
	}
	
	public List<RoomTile> getAffectedTiles(Item item)
	{
		RoomTile tile = this.getTile(item.x, item.y);
		return tile == null ? Collections.<RoomTile>emptyList() : Collections.singletonList(tile);
	}
	
	public void regenerate()
	{
		for(RoomTile[] column : this.tiles)
			for(RoomTile tile : column)
			{
				tile.state = 0;
				tile.height = 0;
				tile.topItem = null;
				tile.redirect = null;
			}
		
		List<Item> items = new ArrayList<Item>(this.room.getAllItems());
		items.sort((a, b) -> Float.compare(a.z, b.z));
		
		for(Item item : items)
			if(item.is('S'))
				for(RoomTile tile : this.getAffectedTiles(item))
					item.onGenerateFloorMapTile(this, tile);
	}
}
