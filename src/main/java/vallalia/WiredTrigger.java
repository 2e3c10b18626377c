/*
 * Base for wired triggers. execute flashes the trigger and evaluates every condition on the tile;
 * only when none fails does it run every action there, at once or after the action's delay.
 * resetTimer records a start time and, for triggers that supply no user and have a positive param
 * 0, arms a timeout whose onTimeout calls execute with a null user. serializeDialog builds the
 * trigger dialog on message 650.
 */
package vallalia;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public abstract class WiredTrigger extends WiredItem {

	/**
	 * Set by resetTimer, which onRoomAdd calls, and read by getTimerElapsed.
	 */
	private long timerStart;

	protected abstract boolean suppliesUser();

	/**
	 * Nothing here calls resetTimer again, so in this class the timeout is re-armed only by a new
	 * resetTimer call.
	 */
	@Override
	protected void onTimeout() {

		// Execute a timer-bound trigger.
		execute(null);
	}

	public final void resetTimer() {

		clearTimeout();
		timerStart = System.currentTimeMillis();

		// Only user-less triggers schedule themselves; with param 0 = 10, setTimeout(10) is
		// called, and with 0 nothing is scheduled.
		if (!suppliesUser() && getParam(0) > 0) {

			setTimeout(getParam(0));
		}
	}

	/**
	 * @return milliseconds since the timer last restarted
	 */
	public final long getTimerElapsed() {

		return System.currentTimeMillis() - timerStart;
	}

	public final void execute(RoomUser user) {

		flash();

		List<Item> items = getStackedItems();

		boolean failed = false;

		for (Item item : items) {

			if (item instanceof WiredCondition) {

				WiredCondition condition = (WiredCondition)item;

				// A failing condition is not flashed, but the loop goes on, so later passing
				// conditions still flash; for example, a failing then a passing condition flashes
				// only the second, and no action runs.
				if (!condition.evaluate(user)) {

					failed = true;
					continue;
				}

				condition.flash();
			}
		}

		// With no conditions on the tile, failed stays false and the actions run.
		if (!failed) {

			for (Item item : items) {

				if (item instanceof WiredAction) {

					WiredAction action = (WiredAction)item;

					// Flashes when scheduled; a delayed action flashes again in its onTimeout.
					action.flash();

					if (action.delay == 0) {

						action.execute(user);
					} else {

						action.execute(user, action.delay);
					}
				}
			}
		}
	}

	/**
	 * @see WiredItem#serializeDialog()
	 */
	@Override
	public ServerMessage serializeDialog() {

		List<Item> selected =  getSelectedItems();
		// Always empty, so a trigger dialog always reports zero conflicts.
		List<WiredItem> conflicts = new ArrayList<WiredItem>();

		ServerMessage msg = new ServerMessage(650);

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
		msg.appendInt(conflicts.size());

		for (WiredItem item : conflicts) {
			msg.appendInt(item.definition.displayId);
		}

		msg.appendStr("");

		return msg;
	}
}
