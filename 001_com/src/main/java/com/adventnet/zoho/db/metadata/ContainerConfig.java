package com.adventnet.zoho.db.metadata;

/**
 * The cached config of a view that holds other views (a dashboard holds its reports), so that a
 * view opened inside it can be checked to belong to it.
 */
public abstract class ContainerConfig extends ViewConfig
{
	protected ContainerConfig(Long viewId, String detailsQuery) throws Exception
	{
		super(viewId, detailsQuery);
	}

	/** Whether the view is one of those the container holds. */
	public abstract boolean containsChild(Long childObjId) throws Exception;
}
