package com.adventnet.zoho.db.common.newscheduler;

/**
 * One variable of a schedule: a row of ZR_Default_Task_Input.
 */
public class DefaultTaskInputParams
{
	public final String value;
	public final String name;
	public final String type;

	public DefaultTaskInputParams(String value, String name, String type)
	{
		this.value = value;
		this.name = name;
		this.type = type;
	}
}
