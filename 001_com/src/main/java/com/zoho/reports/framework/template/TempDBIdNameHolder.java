package com.zoho.reports.framework.template;

/**
 * An object of the source database as a copy sees it: its id and its name.
 */
public class TempDBIdNameHolder
{
	private final Long id;
	private final String name;

	public TempDBIdNameHolder(Long id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
