/*
 * Turns the custom formula columns of one base table into CustomFormulaConfig objects.
 * getCusConfigMap builds a config for each column in cusFormulaMap through fetchConfig and drops
 * columns caught in a formula cycle. It then parses each formula once, reusing any result already
 * in parsedFormulaById. The maps given to the constructor are kept by reference, so removals and
 * new parse results are visible to the caller.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomFormula implements SQLQueryColConstants {
	private Map<Long, Object[]> cusFormulaMap;
	private boolean configFetched = false;
	private Map<Long, CustomFormulaConfig> customFormulaConfigByColID = new HashMap<Long, CustomFormulaConfig>();
	private Map<String, Object[]> colMetaDataByColName;
	private Map<String, Object[]> colMetaDataByDisplayColName;
	private Map<Long,Object[]> parsedFormulaById =  null; 
	private String baseTableName;
	private Long baseTableObjId;
	public CustomFormula(Map<Long, Object[]> cusFormulaMap, String baseTableName, Long tableObjId, Map<String, Object[]> colMetaDataByColName, Map<String, Object[]> colMetaDataByDisplayColName, Map<Long,Object[]> parsedFormulaById) throws Exception {
		this.cusFormulaMap = cusFormulaMap;
		this.colMetaDataByColName = colMetaDataByColName;
		this.colMetaDataByDisplayColName = colMetaDataByDisplayColName;
		this.parsedFormulaById = parsedFormulaById;
		this.baseTableName = baseTableName;
		baseTableObjId = tableObjId;
	}

	/**
	 * configFetched is set only after parsing succeeds, so if an exception escapes it stays false
	 * and the next call tries the whole build again.
	 */
	public Map<Long, CustomFormulaConfig> getCusConfigMap() throws Exception {
		if (!configFetched) {
			synchronized (this) {
				if (!configFetched) {
					// Loops over a copy of the keys, because cyclic columns are removed from
					// cusFormulaMap during the loop, both here and inside fetchConfig.
					Set<Long> keySet = new HashSet<Long>(cusFormulaMap.keySet());
					Iterator<Long> ite = keySet.iterator();
					while (ite.hasNext()) {
						Long colId = ite.next();
						try {
							fetchConfig(colId, null);
						} catch (ZDBException e) {
							// A cyclic column is removed and skipped; any other ZDBException stops
							// the whole build.
							if(e.errCode.errorCode == ZDBMetaDataErrorCodes.CYCLIC_FORMULA_ERROR.errorCode) {
								cusFormulaMap.remove(colId);
							} else {
								throw e;
							}
						}
					}
					constructParsedInfo();
					configFetched = true;
				}
			}
		}
		return customFormulaConfigByColID;
	}

	/**
	 * Passes customFormulaConfigByColID and parsedFormulaById to the parser, so a formula that
	 * names another custom column can use that column's config and cached parse.
	 */
	private void constructParsedInfo() throws Exception {
		for (Map.Entry<Long, CustomFormulaConfig> entry : customFormulaConfigByColID.entrySet()) {
			Long colId = entry.getKey();
			CustomFormulaConfig cusConfig = entry.getValue();
			Object[] parsedExpr = parsedFormulaById.get(colId);
			if(parsedExpr == null) {
				parsedExpr =  ZDBFormulaParserUtil.parseExpression(cusConfig.getActFormula(), baseTableName, colMetaDataByColName, new HashMap(), customFormulaConfigByColID,parsedFormulaById, null, true);
				parsedFormulaById.put(colId,parsedExpr);
			}
			cusConfig.setParsedInfo(parsedExpr);
		}
	}

	public Long getBaseTableObjId() {
		return baseTableObjId;
	}

	/**
	 * Returns the stored config when one exists, or null when colId is not in cusFormulaMap.
	 * parentFormulaSet holds the ids already on the current chain. A top-level call starts a fresh
	 * set, and meeting an id that is already in the set raises CYCLIC_FORMULA_ERROR. For example,
	 * if building A's config leads to fetchConfig(B, set) and then to fetchConfig(A, set), A is
	 * found in the set.
	 */
	public CustomFormulaConfig fetchConfig(Long colId, Set<Long> parentFormulaSet) throws Exception {
		Object[] viewCol = cusFormulaMap.get(colId);
		try {
			if (viewCol != null && customFormulaConfigByColID.get(colId) == null) {
				if(parentFormulaSet == null) {
					parentFormulaSet = new HashSet<Long>();
				} else {
					if(parentFormulaSet.contains(colId)) {
						throw new ZDBException(ZDBMetaDataErrorCodes.CYCLIC_FORMULA_ERROR,null,null);
					}
				}
				parentFormulaSet.add(colId);
				// The config is stored only after its constructor returns, so while it is being
				// built, nested lookups of colId still reach the cycle check.
				customFormulaConfigByColID.put(colId, new CustomFormulaConfig((String) viewCol[49], (String) viewCol[19], colMetaDataByColName, colMetaDataByDisplayColName, this, parentFormulaSet, (String) viewCol[1] ));
			}  
		} catch (ZDBException e) {
			// A cyclic column is removed before the error is rethrown. Other ZDBException codes
			// are not rethrown, and the method then returns whatever is stored for colId, which
			// may be null.
			if(e.errCode.errorCode == ZDBMetaDataErrorCodes.CYCLIC_FORMULA_ERROR.errorCode) {
				cusFormulaMap.remove(colId);
				throw e;
			}
		}
		return customFormulaConfigByColID.get(colId);
	}

	public boolean isCusFormula(Long colId) {
		return cusFormulaMap.get(colId) != null;
	} 
}
