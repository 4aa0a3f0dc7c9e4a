package com.adventnet.zoho.db.common.newscheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * What a schedule needs: the task's name and class, its repetition, whether it is enabled, the
 * user it runs for and its time zone, the variable that tells it apart from the other schedules
 * of the task (may be null) and further variables.
 */
public class MandatoryJobProps
{
	public final String taskName;
	public final String className;
	public final String repetitionName;
	public final boolean isEnabled;
	public final Long ownerZuid;
	public final String timeZone;
	public final DefaultTaskInputParams uniqueParam;
	public final List<DefaultTaskInputParams> params = new ArrayList<DefaultTaskInputParams>();

	public MandatoryJobProps(String taskName, String className, String repetitionName, boolean isEnabled, Long ownerZuid, String timeZone, DefaultTaskInputParams uniqueParam, List<DefaultTaskInputParams> additionalParams)
	{
		this.taskName = taskName;
		this.className = className;
		this.repetitionName = repetitionName;
		this.isEnabled = isEnabled;
		this.ownerZuid = ownerZuid;
		this.timeZone = timeZone;
		this.uniqueParam = uniqueParam;
		if(uniqueParam != null)
		{
			params.add(uniqueParam);
		}
		if(additionalParams != null)
		{
			params.addAll(additionalParams);
		}
	}
}
