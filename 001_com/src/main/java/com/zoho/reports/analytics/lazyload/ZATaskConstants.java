/*
 * Names the threshold lazy-load task; ThresholdTask returns it as its key.
 */
package com.zoho.reports.analytics.lazyload;

public interface ZATaskConstants
{
	String THRESHOLD_TASK_KEY = "THRESHOLD";
}
