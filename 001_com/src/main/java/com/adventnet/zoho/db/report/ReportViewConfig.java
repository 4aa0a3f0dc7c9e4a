package com.adventnet.zoho.db.report;

import com.adventnet.zoho.db.metadata.ViewConfig;

/**
 * The cached config of a tabular report (view type 1): the view details of ViewConfig.
 */
public class ReportViewConfig extends ViewConfig
{
	public ReportViewConfig(Long viewId) throws Exception
	{
		super(viewId, "ZDBGetViewDetails");
	}
}
