/*
 * The monitors of one Site24x7 monitor category and their attributes, split by stored status
 * (0 new, 1 running, 2 deleted) as monitor key to attribute keys, with the status of every
 * attribute, and the running-and-new set a fetch requests.
 */
package com.zoho.reports.connector.site24x7;

import java.util.ArrayList;
import java.util.HashMap;

public class ZASite24x7MonitorInfo
{
	private HashMap<String, ArrayList<String>> newMonitorAttributes = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> runningMonitorAttributes = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> deletedMonitorAttributes = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> runningAndNewMonitorAttributes = new HashMap<String, ArrayList<String>>();
	private HashMap<String, HashMap<String, Integer>> monitorStatusMap = new HashMap<String, HashMap<String, Integer>>();

	public HashMap<String, ArrayList<String>> getNewMonitorAttributes()
	{
		return newMonitorAttributes;
	}

	public HashMap<String, ArrayList<String>> getRunningMonitorAttributes()
	{
		return runningMonitorAttributes;
	}

	public HashMap<String, ArrayList<String>> getDeletedMonitorAttributes()
	{
		return deletedMonitorAttributes;
	}

	public HashMap<String, ArrayList<String>> getRunningAndNewMonitorAttributes()
	{
		return runningAndNewMonitorAttributes;
	}

	public void assignRunningAndNewMonitors(HashMap<String, ArrayList<String>> runningAndNewMonitorAttributes)
	{
		this.runningAndNewMonitorAttributes = runningAndNewMonitorAttributes;
	}

	public HashMap<String, HashMap<String, Integer>> getMonitorStatusMap()
	{
		return monitorStatusMap;
	}
}
