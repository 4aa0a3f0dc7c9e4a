package com.zoho.bi.serverframework.db.query;

/**
 * How a monitored query is reported: still killable, slow, or killed.
 */
public enum QueryType
{
	KILLABLE, SLOW, KILLED
}
