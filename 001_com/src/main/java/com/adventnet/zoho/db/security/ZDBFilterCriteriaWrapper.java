package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters that apply together to one query.
 */
public class ZDBFilterCriteriaWrapper
{
	private final List<ZDBFilterCriteria> criteria = new ArrayList<ZDBFilterCriteria>();

	public void addCriteria(ZDBFilterCriteria fc)
	{
		criteria.add(fc);
	}

	public void addCriteria(List<ZDBFilterCriteria> fcs)
	{
		criteria.addAll(fcs);
	}

	public List<ZDBFilterCriteria> getAllFilterCriteria()
	{
		return criteria;
	}

	/** Whether a filter asks that the filters of the tables under the view apply too. */
	public boolean isParentTblCriInclude()
	{
		for(ZDBFilterCriteria fc : criteria)
		{
			if(fc.isInheritParent())
			{
				return true;
			}
		}
		return false;
	}
}
