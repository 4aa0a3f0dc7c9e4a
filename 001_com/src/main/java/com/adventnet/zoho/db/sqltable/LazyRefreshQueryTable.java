package com.adventnet.zoho.db.sqltable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Query tables whose refresh waits until their data is needed. Workspaces whose tables are being
 * copied (connector set-up into an existing workspace) are listed so that no refresh runs on them
 * meanwhile.
 */
public class LazyRefreshQueryTable
{
	public static final List<Long> dbIdInCopyingState = new CopyOnWriteArrayList<Long>();
}
