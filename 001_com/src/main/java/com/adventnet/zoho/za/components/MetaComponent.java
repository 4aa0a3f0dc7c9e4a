package com.adventnet.zoho.za.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;

/** A chart component: built on a report config and a chart context, it gives the chart's model. */
public interface MetaComponent
{
	public void init(DataObject ipData, ChartContext ctx) throws Exception;

	public Object getModel() throws Exception;

	public String[] getSeriesMetaInfo() throws Exception;

	public String[] getSeriesMetaInfo(int catIdx, int valIdx) throws Exception;

	public boolean isImgMashup();

	public void setImgMashup(boolean newIsImgMashup);

	public boolean isNoData() throws Exception;
}
