package com.zoho.reports.analytics.lazyload.failsafe;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;

import org.json.JSONObject;

/** Serves the data of a lazy-load task directly, when it did not reach the client. */
public interface ZALazyLoadAction
{
	JSONObject getLazyLoadData(DataObject data, ZDBRequest req) throws ZDBException;
}
