/*
 * Handler that ignores messages and exists only to run posted Runnables.
 */
package com.fennelin.parenting.ui.downloaded;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{		
	}		
}
