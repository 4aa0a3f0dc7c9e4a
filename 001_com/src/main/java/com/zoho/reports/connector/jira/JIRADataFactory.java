package com.zoho.reports.connector.jira;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;

/**
 * Holds the Jira responses that several modules read during one sync (issues, projects, sprints,
 * users), keyed by the module's response key, so each is fetched once.
 */
public class JIRADataFactory
{
	private static final Logger LOGGER = Logger.getLogger(JIRADataFactory.class.getName());
	private HashMap<String, JSONArray> keyVsData = new HashMap<String, JSONArray>();

	public void saveObjToFactory(String key, JSONArray data)
	{
		keyVsData.put(key, data);
		LOGGER.log(Level.INFO, "Jira data factory : {0} records saved for {1}", new Object[]{data == null ? 0 : data.size(), key});
	}

	public Object getObjFromFactory(String key)
	{
		return keyVsData.get(key);
	}

	public void removeDataFromFactory()
	{
		keyVsData.clear();
	}
}
