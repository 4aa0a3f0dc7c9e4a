package com.zoho.reports.connector.restapi;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Caches the REST responses of one sync cycle, so modules that read the same URL and parameters
 * share one call. Each module may make at most its limit of calls (when a limit is given); the
 * audit counts calls and cache hits per module.
 */
public class RESTAPIDataFactory
{
	private static final Logger LOGGER = Logger.getLogger(RESTAPIDataFactory.class.getName());
	private Map<String, Integer> moduleApiCountLimits;
	private HashMap<String, String> requestVsResponse = new HashMap<String, String>();
	private HashMap<String, Integer> moduleVsApiCount = new HashMap<String, Integer>();
	private HashMap<String, Integer> moduleVsCacheHits = new HashMap<String, Integer>();

	public RESTAPIDataFactory(Map<String, Integer> moduleApiCountLimits)
	{
		this.moduleApiCountLimits = moduleApiCountLimits;
	}

	/**
	 * A cached response is returned as is; otherwise the connector makes the call, and the answer
	 * is kept when saveData is set.
	 */
	public String getResponseFor(RESTAPIConnector connector, DataFetcher dataFetcher, Boolean saveData, String module) throws Exception
	{
		String key = dataFetcher.toString();
		if(requestVsResponse.containsKey(key))
		{
			moduleVsCacheHits.merge(module, 1, Integer::sum);
			return requestVsResponse.get(key);
		}
		int count = moduleVsApiCount.getOrDefault(module, 0);
		Integer limit = moduleApiCountLimits == null ? null : moduleApiCountLimits.get(module);
		if(limit != null && count >= limit)
		{
			throw new Exception("API call limit " + limit + " reached for module : " + module);
		}
		moduleVsApiCount.put(module, count + 1);
		String response = connector.getResponseFor(dataFetcher);
		if(Boolean.TRUE.equals(saveData))
		{
			requestVsResponse.put(key, response);
		}
		return response;
	}

	public String getDataAudit()
	{
		return "API calls : " + moduleVsApiCount + ", served from cache : " + moduleVsCacheHits + ", cached responses : " + requestVsResponse.size();
	}

	public void removeDataFromFactory()
	{
		LOGGER.log(Level.INFO, "Removing {0} cached responses", requestVsResponse.size());
		requestVsResponse.clear();
		moduleVsApiCount.clear();
		moduleVsCacheHits.clear();
	}
}
