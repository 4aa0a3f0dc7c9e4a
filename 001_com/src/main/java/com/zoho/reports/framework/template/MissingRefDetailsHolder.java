package com.zoho.reports.framework.template;

/**
 * A column or formula that a copied formula needs and the destination lacks: its subtype and name.
 */
public class MissingRefDetailsHolder
{
	private final int subType;
	private final String name;

	public MissingRefDetailsHolder(int subType, String name)
	{
		this.subType = subType;
		this.name = name;
	}
}
