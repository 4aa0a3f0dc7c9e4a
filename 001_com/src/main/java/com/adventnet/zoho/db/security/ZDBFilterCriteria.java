package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.rel.model.CriteriaConfig;

/**
 * One filter that limits the rows a user sees: a criteria over the columns of a workspace, written
 * with shown names ("Table"."Column" = 'value'), as a share carries it (ZDBViewPermission
 * FILTERCRITERIA) or a request gives it. inheritParent tells that the criteria of the tables under
 * the view apply too.
 */
public class ZDBFilterCriteria
{
	private final String criteria;
	private final boolean inheritParent;
	private Long objId;
	private String operation = "and";
	private String type;
	private boolean isViewCriteria;

	public ZDBFilterCriteria(String criteria, boolean inheritParent, long objId)
	{
		this.criteria = criteria;
		this.inheritParent = inheritParent;
		this.objId = objId < 0 ? null : objId;
	}

	public String getCriteria()
	{
		return criteria;
	}

	public boolean isInheritParent()
	{
		return inheritParent;
	}

	/** The object the shown names are read in; null until set. */
	public Long getObjId()
	{
		return objId;
	}

	public void setObjId(Long objId)
	{
		this.objId = objId;
	}

	/** How the criteria joins the others: and / or. */
	public String getOperation()
	{
		return operation;
	}

	public void setOperation(String operation)
	{
		this.operation = operation;
	}

	/** Where the criteria comes from, e.g. ZOHO_CRITERIA for the criteria of a request. */
	public void setType(String type)
	{
		this.type = type;
	}

	/** A view criteria applies to the whole query, not to one of its tables. */
	public void setAsViewCriteria(boolean isViewCriteria)
	{
		this.isViewCriteria = isViewCriteria;
	}

	/** The stored tables the criteria reads, the first one named first, and its column ids. */
	public CriteriaConfig getCriteriaConfig(ZDBRequest req) throws Exception
	{
		List<Object[]> refs = ZDBFilterCriteriaUtil.resolveColumns(this, req);
		Set<String> tables = new LinkedHashSet<String>();
		Set<Long> colIds = new LinkedHashSet<Long>();
		for(Object[] ref : refs)
		{
			tables.add((String) ref[0]);
			colIds.add((Long) ref[2]);
		}
		return new CriteriaConfig(new ArrayList<String>(tables), colIds);
	}
}
