/*
 * Implements the plain distinct-count operation, code DC, through one shared instance. Its
 * expression methods use an ordinary count of distinct values for number-typed columns and one
 * over binary(...) for every other type, so text values differing only in letter case count
 * separately.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.ZAUIUtil;

import java.util.ArrayList;
import java.util.List;

public class DistinctCount implements ZDBFormulaOp {

	private static final String OPERATION = "DC";

	public static final Object[] DISTINCT_COUNT = ZAQueryFormats.parse(" count(distinct(${COL_NAME}))");
	public static final Object[] DISTINCT_COUNT_CASE_SENSITIVE = ZAQueryFormats.parse(" count(distinct(binary(${COL_NAME})))");
	/**
	 * Created lazily by getInstance and then reused; the private constructor leaves that method as
	 * the only way to obtain one.
	 */
	private static DistinctCount instance = null;

	private DistinctCount() {
		// Don't allow to create an instance directly
	}

	@Override
	public String getDisplayName(String colName, ZDBRequest req) {
		return I18NAPI.get(req).f("zrpt.za.analysis.disCount", colName);
	}
	
	@Override
	public String getDisplayValueForLabel(String colName, ZDBRequest req) {
		return I18NAPI.get(req).f("zrpt.za.analysis.disCount.with.bracket", colName);
	}

	public static DistinctCount getInstance() {
		if (instance == null) {
			instance = new DistinctCount();
		}
		return instance;
	}

	@Override
	public String getOperation() {
		return OPERATION;
	}

	@Override
	public Object[] getFormattedViewCol(Object[] viewCol, ZDBRequest req) throws Exception {
		Long formuaId = (Long)viewCol[0];
		Long parentTableId = (Long) viewCol[30];
		ViewConfig vc = ZDBCacheAPI.getConfig(parentTableId, req);
		ZDBFormulaConfig fc = vc.getFormulaConfig(formuaId, req);
		Object[] colMetaData = vc.getColMetaModelByColId(fc.getViewColId());

		Object[] modifiedViewCol = viewCol.clone();
		ZAUIUtil.updateSubType(viewCol, ZAUIUtil.getDecimalSubTypeData());
		modifiedViewCol[31] = "Right";
		// The unit symbol in metadata slot 37 is carried over; only a symbol known to
		// UNITS_SYMBOL_TO_FORMAT also brings slot 21 into slot 33.
		modifiedViewCol[57] = colMetaData[37];
		if (colMetaData[37] != null && ZACustomFormat.UNITS_SYMBOL_TO_FORMAT.get(colMetaData[37]) != null) {
			modifiedViewCol[33] = colMetaData[21];
		}
		return modifiedViewCol;
	}

	@Override
	public String[] getParsedExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		// The default subtype of the data type in slot 12 decides whether the column is numeric.
		String colDataType = (String) colMetaData[12];
		boolean isNumber = ZDBUserDefinedTypeAPI.isNumberType(ZDBUserDefinedTypeAPI.getDefaultSubType(colDataType));
		String parsedExp;
		if(isNumber) {
			parsedExp = ZAQueryFormats.format(DISTINCT_COUNT, new Object[][] { {"COL_NAME", colMetaData[3] } });
		} else {
			parsedExp = ZAQueryFormats.format(DISTINCT_COUNT_CASE_SENSITIVE, new Object[][] { {"COL_NAME",colMetaData[3] } });
		}
		// The same string serves as both the query and the display expression, both built from
		// slot 3.
		return new String[] { parsedExp, parsedExp };

	}
	
	@Override
	public List<Long> getInvolvedColList(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		Long colId = (Long) colMetaData[0];
		List<Long> invColList = new ArrayList<Long>(1);
		invColList.add(colId);
		return invColList;
	}
	
	@Override
	public String getDisplayOperation(ZDBRequest req) {
		return I18NAPI.get(req).g("zrpt.chartview.discount");
	}
	
	@Override
	public String getDispExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		// Applies the same number test as getParsedExpr but fills the template from slot 4.
		String colDataType = (String) colMetaData[12];
		boolean isNumber = ZDBUserDefinedTypeAPI.isNumberType(ZDBUserDefinedTypeAPI.getDefaultSubType(colDataType));
		if(isNumber) {
			return ZAQueryFormats.format(DISTINCT_COUNT, new Object[][] { {"COL_NAME", colMetaData[4] } } );
		}
		return ZAQueryFormats.format(DISTINCT_COUNT_CASE_SENSITIVE, new Object[][] { {"COL_NAME", colMetaData[4] } } );
	}

}
