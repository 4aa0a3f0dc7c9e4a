package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.List;

/**
 * A system formula operation (such as a distinct count or variance) applied to a column: its
 * name, how it is shown, and the SQL expression it stands for.
 */
public interface ZDBFormulaOp
{
	public String getOperation();

	public String getDisplayName(String colName, ZDBRequest req);

	public String getDisplayValueForLabel(String colName, ZDBRequest req);

	public String getDisplayOperation(ZDBRequest req);

	public Object[] getFormattedViewCol(Object[] viewCol, ZDBRequest req) throws Exception;

	public String[] getParsedExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception;

	public List<Long> getInvolvedColList(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception;

	public String getDispExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception;
}
