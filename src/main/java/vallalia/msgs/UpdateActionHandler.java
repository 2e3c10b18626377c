/*
 * Saves the dialog of a wired action: after the shared fields, reads one more int as the action's
 * delay.
 */
package vallalia.msgs;

import vallalia.WiredAction;
import vallalia.WiredItem;

import org.obrarix.communication.ClientMessage;

public class UpdateActionHandler extends UpdateWiredHandler
{
	public UpdateActionHandler()
	{
		super(WiredAction.class);
	}
	
	@Override
	protected void update(WiredItem wired, ClientMessage request)
	{
		((WiredAction)wired).delay = request.readInt();
	}
}
