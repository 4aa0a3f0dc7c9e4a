package com.zoho.reports.connector;

/**
 * A stage history calculation run on an imported table (stage duration and velocity).
 */
public interface ZRStageHistory
{
	public void doStageHistory() throws Exception;
}
