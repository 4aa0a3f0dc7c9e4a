/*
 * Implements the variance aggregate as a lazily created single instance. It supplies localized
 * labels, the code VAR, and expression text built by filling COL_NAME in the Variance template.
 * getFormattedViewCol finds the formula's source column through the parent table's config and
 * returns a copy of the view column carrying that column's metadata.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.ZAUIUtil;

import java.util.ArrayList;
import java.util.List;

public class Variance implements ZDBFormulaOp
{
	private static final String OPERATION = "VAR";
	/**
	 * Parsed once; getParsedExpr and getDispExpr fill its COL_NAME placeholder on each call.
	 */
	private static final Object[] VAR = ZAQueryFormats.parse(" Variance(${COL_NAME})");
	
	private static Variance instance = null;
	
	private Variance() {}

	@Override
	public String getDisplayName(String colName, ZDBRequest req)
	{
		return I18NAPI.get(req).f("zrpt.za.analysis.variance", colName);
	}

	@Override
	public String getDisplayValueForLabel(String colName, ZDBRequest req)
	{
		return I18NAPI.get(req).f("zrpt.za.analysis.variance.with.bracket", colName);
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static Variance getInstance()
	{
		if (instance==null)
		{
			instance = new Variance();
		}
		return instance;
	}

	@Override
	public String getOperation()
	{
		return OPERATION;
	}

	@Override
	public Object[] getFormattedViewCol(Object[] viewCol, ZDBRequest req) throws Exception
	{
		Long formuaId = (Long) viewCol[0];
		
		Long parentTableId = (Long) viewCol[30];
		ViewConfig vc = ZDBCacheAPI.getConfig(parentTableId, req);
		ZDBFormulaConfig fc = vc.getFormulaConfig(formuaId, req);
				
		Object[] colMetaData = vc.getColMetaModelByColId(fc.getViewColId());
		
		// The writes below go to the clone, so indexes 31, 57 and 33 of the caller's array keep
		// their values.
		Object[] modifiedViewCol = viewCol.clone();
		
		ZAUIUtil.updateSubType( viewCol, ZAUIUtil.getDecimalSubTypeData() );
		
		// carry over metadata of the source column
		modifiedViewCol[31] = colMetaData[17];
		modifiedViewCol[57] = colMetaData[37];
		
		// Index 33 keeps the copied value when the source column has none.
		if(colMetaData[21]!=null)
		{
			modifiedViewCol[33] = colMetaData[21];
		}
		
		return modifiedViewCol;
	}

	@Override
	public String[] getParsedExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception
	{
		// Uses the index-3 metadata entry as the column name and returns the same text in both
		// slots.
		String parsedExp = ZAQueryFormats.format(VAR,new Object[][] {{"COL_NAME",colMetaData[3] }});
		return new String[] { parsedExp , parsedExp };
	}

	@Override
	public List<Long> getInvolvedColList(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception
	{
		Long colId = (Long) colMetaData[0];
		List<Long> invColList = new ArrayList<Long>(1);
		invColList.add(colId);
		
		return invColList ;
	}

	@Override
	public String getDisplayOperation(ZDBRequest req)
	{
		return I18NAPI.get(req).g("zrpt.chartview.variance");
	}

	@Override
	public String getDispExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception
	{
		// Unlike getParsedExpr, fills the template with the index-4 entry.
		return ZAQueryFormats.format(VAR,new Object[][] {{"COL_NAME",colMetaData[4] }});
	}
}
