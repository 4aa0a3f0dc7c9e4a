package com.adventnet.zoho.za;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.xml.Xml2DoConverter;
import com.adventnet.zoho.db.common.ZDBRequest;

import java.io.StringReader;

import org.xml.sax.InputSource;

/** Reads the user filter config of a dashboard from a request: the posted document, else the saved filters of the dashboard (OBJID). */
public class ZDBDashBoardUFDOParser
{
	public static DataObject getDOfromRequest(ZDBRequest req) throws Exception
	{
		String document = req.getParameter("DOCUMENT");
		if(document != null)
		{
			return Xml2DoConverter.transform(new InputSource(new StringReader(document)));
		}
		Long objId = req.getRequiredLongParam("OBJID");
		DataObject data = DataAccess.constructDataObject();
		data.append(DataAccess.get("ZDBDBObject", new Criteria(new Column("ZDBDBObject", "ID"), objId, 0)));
		data.append(DataAccess.get("ZAVMFilters", new Criteria(new Column("ZAVMFilters", "VIEWID"), objId, 0)));
		return data;
	}
}
