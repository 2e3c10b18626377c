/*
 * Saves the dialog of a wired condition with the shared fields only.
 */
package vallalia.msgs;

import vallalia.WiredCondition;

public class UpdateConditionHandler extends UpdateWiredHandler
{
	public UpdateConditionHandler()
	{
		super(WiredCondition.class);
	}
}
