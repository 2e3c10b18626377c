/*
 * Passes when enough selected items still match the snapshot that updateSnapshots took.
 */
package vallalia.conditions;

import java.util.Arrays;
import java.util.List;

import vallalia.WiredCondition;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public class WiredItemsMatchCondition extends WiredCondition
{
	private final static int PARAM_MINMATCH = 0;
	private final static int PARAM_FORMATION = 1;
	
	@Override
	protected int getInterface()
	{
		return 9;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 2;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		List<Item> selected = this.getSelectedItems();
		int matches = 0;
		
		for(Item item : selected)
		{
			String[] snapshot = this.getSnapshot(item);
			// The split limit of 4 keeps any spaces in the state, so index 3 holds the whole
			// state.
			String[] now = snapshot(item).split(" ", 4);
			
			// Formation 1 compares all four fields; any other value compares only the state. An
			// item with no snapshot never matches.
			if(snapshot != null && (this.getParam(PARAM_FORMATION) == 1 ? Arrays.equals(now, snapshot) : now[3].equals(snapshot[3])))
				matches++;
		}
		
		int minimum = this.getParam(PARAM_MINMATCH);
		// A minimum of 0 means that every selected item must match, so three selected items need
		// three matches.
		return matches >= (minimum == 0 ? selected.size() : minimum);
	}
	
	public void updateSnapshots()
	{
		this.takeSnapshots();
	}
}
