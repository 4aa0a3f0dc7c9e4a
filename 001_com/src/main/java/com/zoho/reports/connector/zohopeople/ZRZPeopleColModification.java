/*
 * Builds the XML fragment for a column change on a People-connected table, and rejects datatype
 * changes that ZRZPeopleUtil reports as incompatible. setModColXMLStr reads the current column
 * from colDet: index 0 is the field id, index 2 the name and index 17 the datatype. When the name
 * or a permitted datatype differs, it sets the inherited isColModified flag and appends one T
 * element to the inherited modColXml buffer.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.framework.conversion.EscapeUtil;

import java.util.HashMap;

public class ZRZPeopleColModification extends ConnectorColumnModification
{
	public ZRZPeopleColModification(long resIdOrFormId,ZDBRequest req,HashMap<String, Object[]> formIds)throws Exception
	{
		super(resIdOrFormId, req, formIds);
	}
	public void setModColXMLStr(Object[] colDet,String newCol,Long newType ) throws Exception
	{
	    Long zrDatatype = (Long)colDet[17];
	    // MULTI_LINE columns skip the compatibility check, so any new type is accepted for them
	    // here.
	    if(!(zrDatatype.equals(ZDBUserDefinedTypeAPI.MULTI_LINE))){
	        
	        //compatible data type check
	        Boolean isCompatible = ZRZPeopleUtil.isCompatibleDatatype(newType, zrDatatype);
	        if(!isCompatible){
	            throw new ZDBException(ConnectorErrorCodes.CONN_DATATYPE_CHANGE,null,null, objId,newCol,((String)colDet[2]),newType,(Long)colDet[17]);
	        }
	    }
		// A datatype difference never counts for RELCOL or MULTI_LINE columns, so for those only a
		// rename produces output; a RELCOL column given a new name and a new type writes FIELDID
		// and FIELDNAME but no DATATYPE.
		boolean isNameOrDTTypeModified = !(((String)colDet[2]).equals(newCol)) || (!zrDatatype.equals(newType) && !(zrDatatype.equals(ZDBUserDefinedTypeAPI.RELCOL)) && !(zrDatatype.equals(ZDBUserDefinedTypeAPI.MULTI_LINE))) ;
		
		// Add only if modified
		if(isNameOrDTTypeModified)
		{
			isColModified = true;
			modColXml.append("<T FIELDID=\"").append((Long)colDet[0]);
			if(!((String)colDet[2]).equals(newCol))
				modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(newCol));
			if(!zrDatatype.equals(newType) && !(zrDatatype.equals(ZDBUserDefinedTypeAPI.RELCOL)) && !(zrDatatype.equals(ZDBUserDefinedTypeAPI.MULTI_LINE)))
				modColXml.append("\" DATATYPE=\"").append(EscapeUtil.escSplCharsAsXML(newType));
			// Each attribute opens with the quote that closes the previous value, so this closing
			// quote ends whichever attribute was written last.
			modColXml.append("\" ___oper=\"").append(2).append("\" />");
		}
		
	}

}
