package com.adventnet.zoho.za.propset;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;

import java.util.HashMap;

/**
 * Property instances of a property set: each instance key ("static" for the chart, or the key of a
 * column) has one ZAPropInstance row whose SURROGATEKEY the property rows refer to.
 */
public class ZDBPropSet
{
	/**
	 * The surrogate key of the instance of instKey in the property set, adding the instance row to
	 * the config when it has none. instKeyVsIdMap caches the keys found.
	 */
	public static Object getSurrogateKeyAsID(WritableDataObject dao, String instKey, Object propSetId, HashMap<String, Object> instKeyVsIdMap) throws Exception
	{
		Object id = instKeyVsIdMap.get(instKey);
		if(id != null)
		{
			return id;
		}
		Criteria crit = new Criteria(new Column("ZAPropInstance", "PROPSETID"), propSetId, 0).and(new Criteria(new Column("ZAPropInstance", "INSTKEY"), instKey, 0));
		Row instRow = dao.getRow("ZAPropInstance", crit);
		if(instRow == null)
		{
			instRow = new Row("ZAPropInstance");
			instRow.set("PROPSETID", propSetId);
			instRow.set("INSTKEY", instKey);
			dao.addRow(instRow);
		}
		id = instRow.get("SURROGATEKEY");
		instKeyVsIdMap.put(instKey, id);
		return id;
	}
}
