/*
 * Builds small stacks on one tile and drives them through chat, entering, walking and wait cycles.
 * Each result is read from the chair's rotation, which grows by 2 every time the action runs. Each
 * wait cycle sleeps half a second and then pulses every item that asks for a pulse, so delays and
 * timers count in cycles and the tests take real time.
 */
package vallalia;

import static org.junit.Assert.*;
import static vallalia.ModuleTest.start;

import org.junit.Test;
import org.obrarix.ObraRix;

/** Stacks of a trigger, conditions and actions, run through the stand-in server. */
public class StackTest {

	static int rotation(ObraRix server, int item) {
		return server.room.getItem(item).rotation;
	}

	/** A chair (#1) and a stack on tile 8,8: the trigger (#2), then the given items, then an action that rotates the chair. */
	static ObraRix stack(String trigger, String... items) throws Exception {
		// Items get ids in placing order, so the given items are #3 onward and the action is
		// #(items.length + 3).
		ObraRix server = start("place chair 1 1", "place " + trigger + " 8 8");
		for (String item : items) {
			server.command("place " + item + " 8 8");
		}
		server.command("place WiredMoveRotateItemsAction 8 8");
		// The owner has rights and the guest has none. The trigger is set to the phrase "go" with
		// the owner-only flag off, and the action selects the chair with no delay.
		server.command("enter owner owner");
		server.command("enter guest");
		server.command("send owner 3053 2 0 0 go");
		server.command("send owner 3051 " + (items.length + 3) + " 2 0 1 \"\" 1 1 0 0");
		return server;
	}

	@Test
	public void enteringTheRoomMovesAnItem() throws Exception {
		// The guest's entry fires the trigger, and the action moves chair #1 one tile. Only the
		// distance is checked, so any direction passes.
		ObraRix server = start("place chair 5 5", "place WiredUserEntersRoomTrigger 8 8", "place WiredMoveRotateItemsAction 8 8",
				"enter owner owner", "send owner 3051 3 2 1 0 \"\" 1 1 0 0", "enter guest");
		assertEquals(1, Math.abs(server.room.getItem(1).x - 5) + Math.abs(server.room.getItem(1).y - 5));
	}

	@Test
	public void aPhraseFiresForWhoMaySayIt() throws Exception {
		ObraRix server = stack("WiredUserSaysPhraseTrigger");
		server.command("say guest hello");
		assertEquals(0, rotation(server, 1));
		// The phrase matches inside a longer line and regardless of case.
		server.command("say guest let us GO now");
		assertEquals(2, rotation(server, 1));
		// With owner-only set, the guest's line no longer fires the stack, but the owner's line
		// does.
		server.command("send owner 3053 2 0 1 go");
		server.command("say guest go");
		assertEquals(2, rotation(server, 1));
		server.command("say owner go");
		assertEquals(4, rotation(server, 1));
	}

	@Test
	public void aFailingConditionStopsTheStack() throws Exception {
		ObraRix server = stack("WiredUserSaysPhraseTrigger", "WiredItemsHaveUserCondition", "WiredTriggeringUserOnItemCondition");
		// Items #3 and #4 are the conditions and the action is #5. Both conditions select the
		// chair, so the stack runs only while a user is on it and that user is the speaker.
		server.command("send owner 3052 3 2 1 1 \"\" 1 1 0");
		server.command("send owner 3052 4 0 \"\" 1 1 0");
		server.command("say guest go");
		assertEquals(0, rotation(server, 1));
		assertFalse(((WiredCondition)server.room.getItem(4)).evaluate(null));
		server.command("walk guest 1 1");
		// The guest now stands on the chair, but the owner who speaks is not on it, so the second
		// condition fails.
		server.command("say owner go");
		assertEquals(0, rotation(server, 1));
		server.command("say guest go");
		assertEquals(2, rotation(server, 1));
	}

	@Test
	public void aDelayedActionWaitsAndSkipsWhoLeft() throws Exception {
		ObraRix server = stack("WiredUserSaysPhraseTrigger");
		// Setting the action's delay to 2 makes it run two wait cycles after the trigger.
		server.command("send owner 3051 3 2 0 1 \"\" 1 1 0 2");
		server.command("say guest go");
		server.command("wait 1");
		assertEquals(0, rotation(server, 1));
		server.command("wait 1");
		assertEquals(2, rotation(server, 1));
		server.command("say guest go");
		// The speaker leaves before the delay ends. RoomInstance.leave marks the user invalidated,
		// and the action does not run for them.
		server.command("leave guest");
		server.command("wait 2");
		assertEquals(2, rotation(server, 1));
	}

	@Test
	public void timersFireOnceOrRepeatAndReset() throws Exception {
		// Repeat trigger #2 drives action #3 on the chair, and timer trigger #5 drives action #6
		// on table #4. Phrase trigger #7 with reset action #8 resets the timers, and both timers
		// take the value 2.
		ObraRix server = stack("WiredRepeatTrigger");
		server.command("place table 2 2");
		server.command("place WiredTimerTrigger 7 7");
		server.command("place WiredMoveRotateItemsAction 7 7");
		server.command("place WiredUserSaysPhraseTrigger 6 6");
		server.command("place WiredResetTimersAction 6 6");
		server.command("send owner 3051 6 2 0 1 \"\" 1 4 0 0");
		server.command("send owner 3050 2 1 2 \"\" 0 0");
		server.command("send owner 3050 5 1 2 \"\" 0 0");
		server.command("send owner 3053 7 0 0 reset");
		// After four cycles the repeat has run twice and the timer once.
		server.command("wait 4");
		assertEquals(4, rotation(server, 1));
		assertEquals(2, rotation(server, 4));
		// After the reset, the timer runs again within two cycles.
		server.command("say owner reset");
		server.command("wait 2");
		assertEquals(6, rotation(server, 1));
		assertEquals(4, rotation(server, 4));
	}

	@Test
	public void elapsedConditionsCountFromTheRestart() throws Exception {
		ObraRix server = stack("WiredUserSaysPhraseTrigger", "WiredTimerElapsedMoreThanCondition", "WiredTimerElapsedLessThanCondition");
		// Both elapsed conditions take the single value 1. The elapsed-more condition fails and
		// the elapsed-less one holds until two wait cycles pass, and then they swap.
		server.command("send owner 3052 3 1 1 \"\" 0 0");
		server.command("send owner 3052 4 1 1 \"\" 0 0");
		WiredCondition more = (WiredCondition)server.room.getItem(3), less = (WiredCondition)server.room.getItem(4);
		assertFalse(more.evaluate(null));
		assertTrue(less.evaluate(null));
		server.command("wait 2");
		assertTrue(more.evaluate(null));
		assertFalse(less.evaluate(null));
	}
}
