/*
 * A formula operation tagged "AGG_FORMULA" that passes display names, labels and view columns
 * through unchanged. It shows the localized "zrpt.common.actualvalue" text as its operation name.
 * getParsedExpr, getInvolvedColList and getDispExpr each throw UnsupportedOperationException.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;

import java.util.List;

public class AggFormula implements ZDBFormulaOp {
	private static final String OPERATION = "AGG_FORMULA";
	private static AggFormula instance = null;

	private AggFormula() {
	}

	@Override
	public String getDisplayName(String displayName, ZDBRequest req) {
		return displayName;
	}

	@Override
	public String getDisplayValueForLabel(String colName, ZDBRequest req) {
		return colName;
	}

	@Override
	public String getOperation() {
		return OPERATION;
	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AggFormula getInstance() {
		if (AggFormula.instance == null) {
			AggFormula.instance = new AggFormula();
		}
		return AggFormula.instance;
	}

	@Override
	public Object[] getFormattedViewCol(Object[] viewCol, ZDBRequest req) {
		return viewCol;
	}

	@Override
	public String[] getParsedExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	@Override
	public List<Long> getInvolvedColList(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	@Override
	public String getDisplayOperation(ZDBRequest req) {
		// Looks up the label in the request's locale, so the text shown follows the user's
		// language, not a fixed string.
		return I18NAPI.get(req).g("zrpt.common.actualvalue");//No I18N
	}

	@Override
	public String getDispExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		throw new UnsupportedOperationException("Not supported yet."); 
	}
}
