package com.adventnet.zoho.za;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.xml.Xml2DoConverter;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;

import java.io.StringReader;
import java.util.Iterator;

import org.xml.sax.InputSource;

/**
 * Reads the config of a report from a request: the XML document of its rows (the DOCUMENT
 * parameter, or the document a pregeneration job sets on the request), else the saved config of
 * the view named by OBJID.
 */
public class ZADOParser
{
	public static DataObject getDOfromRequest(ZDBRequest req) throws Exception
	{
		String document = (String) req.getAttribute("PREGEN_DOCUMENT_STRING");
		if(document == null)
		{
			document = req.getParameter("DOCUMENT");
		}
		if(document != null)
		{
			DataObject data = Xml2DoConverter.transform(new InputSource(new StringReader(document)));
			if(data.getFirstRow("ZAAnalysisView") != null)
			{
				return data;
			}
		}
		Long objId = req.getRequiredLongParam("OBJID");
		return (DataObject) ZDBMetaDataFetchUtil.getDOForAnalysis(req, objId).clone();
	}

	/** Completes a parsed config with the rows a chart type needs. */
	public static class DOParser
	{
		/**
		 * A bubble chart without a size column sizes its bubbles by its first measure: a SIZEAXIS
		 * copy of the Y column is added under the given id.
		 */
		public static void checkAndAddSizeOrClrConfig(DataObject data, ZDBRequest req, boolean isJSChart, Long id, String graphType, String subGraphType) throws Exception
		{
			boolean bubble = "BUBBLE".equals(graphType) || (subGraphType != null && subGraphType.contains("BUBBLE"));
			if(!bubble)
			{
				return;
			}
			Row yRow = null;
			Iterator<Row> it = data.getRows("ZAViewColInst");
			while(it.hasNext())
			{
				Row row = it.next();
				if("SIZEAXIS".equals(row.get(7)))
				{
					return;
				}
				if(yRow == null && "YAXIS".equals(row.get(7)))
				{
					yRow = row;
				}
			}
			if(yRow != null)
			{
				Row sizeRow = new Row("ZAViewColInst");
				for(int col = 2; col <= 17; col++)
				{
					sizeRow.set(col, yRow.get(col));
				}
				sizeRow.set(1, id);
				sizeRow.set(7, "SIZEAXIS");
				data.addRow(sizeRow);
			}
		}

		/** Adds the user filters of a dashboard (its ZAVMFilters rows) to the config of one of its views. */
		public void appendVMFRowsToDoForDashView(DataObject dao, Long dashboardId, Long viewId, Long configId, ZDBRequest req) throws Exception
		{
			DataObject dashFilters = DataAccess.get("ZAVMFilters", new Criteria(new Column("ZAVMFilters", "VIEWID"), dashboardId, 0));
			Iterator<Row> it = dashFilters.getRows("ZAVMFilters");
			while(it.hasNext())
			{
				dao.addRow(it.next());
			}
		}
	}
}
