/*
 * Base for wired effects, which a trigger runs either at once or after a delay through the
 * inherited timeout. execute(user, delay) stores the user and arms the timeout. onTimeout then
 * flashes the item and runs the action, unless that user was invalidated in the meantime.
 * getIncompatibleTriggers finds triggers on the same tile that supply no user when this action
 * needs one, and serializeDialog sends them in the effect dialog together with the delay.
 */
package vallalia;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public abstract class WiredAction extends WiredItem {

	/**
	 * Holds the user only between scheduling and onTimeout; a second delayed execute before the
	 * timeout fires overwrites it.
	 */
	private RoomUser user;

	/**
	 * 0 makes the trigger run the action at once; any other value is passed to setTimeout.
	 */
	public int delay;

	public abstract void execute(RoomUser user);

	protected abstract boolean requiresUser();

	protected void execute(RoomUser user, int delay) {

		this.user = user;
		setTimeout(delay);
	}

	@Override
	protected void onTimeout() {

		// A null user, as from a timer trigger, still runs; a user invalidated during the delay
		// makes the whole action skip.
		if (user == null || !user.invalidated()) {

			flash();
			execute(user);
		}

		// Cleared after every timeout, run or skipped, so the user is not kept beyond one run.
		user = null;
	}

	public List<WiredItem> getIncompatibleTriggers() {

		List<WiredItem> incompatible = new ArrayList<WiredItem>(0);

		// Actions that need no user never report conflicts and get an empty list.
		if (requiresUser()) {

			for (Item item : getStackedItems()) {

				if (item instanceof WiredTrigger) {

					WiredTrigger trigger = (WiredTrigger)item;

					if (!trigger.suppliesUser()) {

						incompatible.add(trigger);
					}
				}
			}
		}

		return incompatible;
	}

	/**
	 * @see WiredItem#serializeDialog()
	 */
	@Override
	public ServerMessage serializeDialog() {

		List<Item> selected = getSelectedItems();
		List<WiredItem> conflicts = getIncompatibleTriggers();

		ServerMessage msg = new ServerMessage(651);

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
		// Effects alone carry the delay, written between the interface value and the conflict
		// list.
		msg.appendInt(delay);
		msg.appendInt(conflicts.size());

		for (WiredItem item : conflicts) {
			msg.appendInt(item.definition.displayId);
		}

		msg.appendStr("");

		return msg;
	}
}
