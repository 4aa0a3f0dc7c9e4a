package com.adventnet.zoho.za.drilldown;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.LinkedHashSet;
import java.util.Set;

/** The columns a user may drill to. */
public class DrillFieldsHandler
{
	/**
	 * The columns the user's share allows drilling to (the ALLOWEDDRILLCOLS request attribute,
	 * set when the view is shared with limited columns); null when drilling is not limited.
	 */
	public static Set<Long> getAllowedDrillColListForUsr(ZDBRequest req)
	{
		Object allowed = req.getAttribute("ALLOWEDDRILLCOLS");
		return allowed instanceof Set ? new LinkedHashSet<Long>((Set<Long>) allowed) : null;
	}
}
