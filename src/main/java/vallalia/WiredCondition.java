/*
 * Base for wired conditions, which a trigger evaluates before it runs the actions on its tile.
 * Subclasses implement evaluate. getTimerElapsed reads the timer of the first trigger stacked on
 * the same tile. serializeDialog builds the condition dialog on message 652, which ends after the
 * interface value, with no delay, conflict list or trailing string.
 */
package vallalia;

import java.util.List;

import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public abstract class WiredCondition extends WiredItem {

	public abstract boolean evaluate(RoomUser user);

	/**
	 * @return half-seconds since the timer of the trigger on this tile last restarted
	 */
	protected final double getTimerElapsed() {

		for (Item item : getStackedItems()) {

			if (item instanceof WiredTrigger) {

				// Only the first trigger in stack order counts; for example, 1250 ms elapsed gives
				// 2.5.
				return ((WiredTrigger)item).getTimerElapsed() / 500.0;
			}
		}

		// With no trigger on the tile the elapsed time reads as 0.
		return 0;
	}

	/**
	 * @see WiredItem#serializeDialog()
	 */
	@Override
	public ServerMessage serializeDialog() {

		List<Item> selected = getSelectedItems();

		ServerMessage msg = new ServerMessage(652);

		msg.appendBool(false);
		msg.appendInt(5);

		msg.appendInt(selected.size());

		for (Item item : selected) {
			msg.appendInt(item.id);
		}

		msg.appendInt(definition.displayId);
		msg.appendInt(id);
		msg.appendStr(getText());
		msg.appendInt(getParams().size());

		for (int param : getParams()) {
			msg.appendInt(param);
		}

		msg.appendInt(getSelectionType());
		msg.appendInt(getInterface());

		return msg;
	}
}
