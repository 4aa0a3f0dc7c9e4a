/*
 * Turns a formula whose arguments list child and parent columns in pairs into custom join
 * conditions. The constructor walks the pairs once, resolving columns through the inherited
 * metadata map. It records numbered tables, one parsed join template per child-parent pair,
 * parent-to-child table names and a concatenated join key. Getters return these collections
 * directly, so callers share them.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.parser.FunctionCallExpList;
import com.adventnet.zoho.db.parser.FunctionCalls;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.rel.model.ZRTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ZDBCusJoinFormulaConfig extends ZDBFormulaConfig
{
	private Set<ZRTable> invJoinTablesSet = new HashSet<ZRTable>();
	private Map<String, Object[]> cusJoinMap = new HashMap<String, Object[]>();
	private Map<ZRTable, Integer> cusJoinTableOrderMap = new HashMap<ZRTable, Integer>();
	private ZRTable joinParTable;
	private String joinKey = "";
	private Map<String, String> parentChildTableIdMap  = new HashMap<String, String>();
	
	public ZDBCusJoinFormulaConfig(DataObject config, ZDBRequest req, Long assoTblObjId, Object[] orgViewCol, Map<Long, Object[]> parsedFormulaById, boolean isRemoteDB) throws Exception
	{
		super(config, req, assoTblObjId, orgViewCol, parsedFormulaById, isRemoteDB);
		
		FunctionCallExpList.FormulaExpr forExpr = FunctionCallExpList.getFormulaExprList(rawFormula);
		ArrayList exprList = forExpr.getExprList();
		// Takes the first element of the first expression's second argument, a function call whose
		// own arguments are the column pairs.
		ArrayList argList = ((FunctionCalls)((ArrayList)((FunctionCalls)exprList.get(0)).getFunctionArgs().get(1)).get(0)).getFunctionArgs();
		Iterator<ArrayList> ite = argList.iterator();
		
		int c=0;
		// Each pass consumes two arguments, child then parent; an odd count makes the second
		// next() throw NoSuchElementException.
		while(ite.hasNext())
		{	
			Iterator<String> argIte = ite.next().iterator();
			String childCol = ZDBParseUtil.removeTableColQuotes(argIte.next());
			argIte = ite.next().iterator();
			String parCol = ZDBParseUtil.removeTableColQuotes(argIte.next());
			
			// Both columns must be in the map, since index 1 of each entry is read as its table
			// name.
			Object[] childColDet = colMetaDataByTableColName.get(childCol);
			Object[] parColDet = colMetaDataByTableColName.get(parCol);
			
			String childTable = (String) childColDet[1];
			String parTable = (String) parColDet[1];
			
			ZRTable parTbl = new ZRTable(parTable);
			ZRTable childTbl = new ZRTable(childTable);
			// Overwritten on every pair, so it ends as the last pair's parent table.
			joinParTable = parTbl;
			parentChildTableIdMap.put(((String)parColDet[1]), ((String)childColDet[1]));
			// Tables are numbered in first-seen order, child before parent: pairs (A,B) then (C,B)
			// give A=0, B=1, C=2.
			if(cusJoinTableOrderMap.get(childTbl) == null)
			{
				invJoinTablesSet.add(childTbl);
				cusJoinTableOrderMap.put(childTbl, c++);
			}
			if(cusJoinTableOrderMap.get(parTbl) == null)
			{
				invJoinTablesSet.add(parTbl);
				cusJoinTableOrderMap.put(parTbl, c++);
			}
			
			String childParKey = childColDet[1]+"-"+parColDet[1];
			
			String cusJoin = " ("+"${"+childTable+"}."+childColDet[3]+") = ("+"${"+parTable+"}."+parColDet[3]+") ";
			
			cusJoinMap.put(childParKey, ZAQueryFormats.parse(cusJoin));
			// The key joins all conditions in argument order, so checkEquals fails when the same
			// joins come in another order.
			joinKey += cusJoin;
		}
	}
	
	public Set<ZRTable> getInvJoinTablesSet()
	{
		return invJoinTablesSet;
	}
	
	public boolean checkEquals(String joinKey)
	{
		return this.joinKey.equals(joinKey);
	}
	
	public String getJoinKey()
	{
		return this.joinKey;
	}
	
	public Map<ZRTable, Integer> getCusJoinTableOrderMap()
	{
		return cusJoinTableOrderMap;
	}
		
	public Map<String, Object[]> getCusJoinMap()
	{
		return cusJoinMap;
	}

	@Override
	public boolean isCusJoinAggFormula()
	{
		return true;
	}

	public ZRTable getJoinParTable()
	{
		return this.joinParTable;
	}
	
	public Map<String, String> getParentChildTableIdMap()
	{
		return parentChildTableIdMap;
	}
}
