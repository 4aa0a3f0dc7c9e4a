/*
 * Builds an HTML report of the columns used by a database's query tables whose case-insensitive
 * and case-sensitive value counts differ. analyzeUser runs analyzeDB for each of a user's
 * databases. pushColumnsIntoMap takes column ids from the text after each converted query's last
 * "from", and extractingColumnsWithCaseSensitiveData runs a count query per column and renders the
 * differing ones as rows. The static flags are shared by all callers: analyzeDB reads
 * isCaseSensColPresent right after the extraction call resets and sets it, so that pair of calls
 * must not interleave with another analysis.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.AdminAction;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaseSensitiveAnalyzer {
	static boolean allow = false;
	static boolean isCaseSensColPresent = false;
	
	//String Manipulation-Returns the part of the Query after the last from keyword
	public static String getQueryAfterFromClause(String query){
		// Matches "from" case-insensitively anywhere, even inside longer words, and keeps what
		// follows the last match: "select a from T1 where b=1" gives "T1 where b=1". With no
		// "from" the index is -1, so the first three characters are dropped.
		int fromClauseIndex = query.toLowerCase().lastIndexOf("from");
		query = query.substring(fromClauseIndex + 4);
		query = query.trim();
		return query;
	}

	//Extracting Table ID, Table name, Column Name, Column Display Name of columns which contain Case-Sensitive data
	public static String extractingColumnsWithCaseSensitiveData(Map<String, Set<Long>> hashMap, long dbId) throws Exception{
		String returnStr = "";
		Long tableID = 0L;
		String tableName = ""; 
		String columnName =null;
		String columnDispName = null;
		int caseSensitiveCount = -1;
		int caseInSensitiveCount = -1;
		// Only the map's keys, the column ids, are used here; the query-id sets are not read.
		Set<String> columns = hashMap.keySet();
		Iterator<String> itr = columns.iterator();
		ArrayList<Object> columnIds = new ArrayList<Object>();
		// Reset on each call; analyzeDB reads it afterwards to tell a result with no rows from one
		// with rows.
		isCaseSensColPresent = false;
		
		while(itr.hasNext()){
			columnIds.add(itr.next());
		}
		
		String colCountQry = null;
		String sql = SQLQueryAPI.getSQLString("ZDBGetTabIdFromColDet",new Object[][]{{"COLUMNIDS",columnIds.toArray()}});
		ArrayList<Object[]> columnDetails = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(dbId));
			
		for(int i = 0; i < columnDetails.size();i++){
			Object[] tableRow = columnDetails.get(i);
			// Each row holds the table id, column name, column display name and table name at
			// indexes 0 to 3; the table id must be a Long or the cast fails.
			tableID = (Long)tableRow[0];
			columnName = String.valueOf(tableRow[1]);
			columnDispName = String.valueOf(tableRow[2]);
			tableName = String.valueOf(tableRow[3]);
			
			//Comparing the case-insensitive and case-sensitive value counts of the column
			//If they are not equal then add tableID, table display name, column name, column display name to the result
			colCountQry = SQLQueryAPI.getSQLString("ZDBGetColValCount",new String[][]{{"COLUMNNAME",columnName},{"TABLENAME",tableName}});
			Object[] columnCount =SQLQueryAPI.getFirstResultAsArray(colCountQry, new RptSQLAdapter(dbId));
			// Counts are turned into strings before parsing, so a Long 42 and an Integer 42 both
			// give 42, while a null count gives "null" and throws NumberFormatException.
			caseInSensitiveCount = Integer.parseInt(columnCount[0]+"");
			caseSensitiveCount = Integer.parseInt(columnCount[1]+"");
			
			if(caseSensitiveCount != caseInSensitiveCount){
				isCaseSensColPresent = true;
				String sqlTabName = SQLQueryAPI.getSQLString("ZDBGetTableDispNameFromTabID",new Object[][]{{"TABLEID",tableID}});
				Object[] tabName = SQLQueryAPI.getFirstResultAsArray(sqlTabName,new RptSQLAdapter(dbId));
				// Stored text is HTML-escaped, and each row ends with a closing tr tag; the
				// opening tag for the first row comes from analyzeDB.
				returnStr  += "<td>"+tableID+"</td><td>"+escapeHtml(String.valueOf(tabName[0]))+"</td><td>"+escapeHtml(columnName)+"</td><td>"+escapeHtml(columnDispName)+"</td></tr>"; 
			}
		}
		return returnStr;
	}
		
	/**
	 * Replaces the five HTML-special characters, for example "a<b" becomes "a&lt;b". The input
	 * must not be null.
	 */
	private static String escapeHtml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
		
	//Adding columnID and conv_query_id in Hash-Map
	public static HashMap<String, Set<Long>> pushColumnsIntoMap(ArrayList<Object[]> queryTableDet) throws Exception{
		// Group 2 is the digits after ".C_", so "T.C_12" yields the column id "12" as a string
		// key.
		Pattern pattern = Pattern.compile("(\\.C_([0-9]*))");
		HashMap<String, Set<Long>> hashMap = new HashMap<String, Set<Long>>();
		long queryId = -1;
		String convQuery = null;
		boolean containsColumn = false;
		for(int i =0; i< queryTableDet.size(); i++)
		{
			Object[] queryTableRow = queryTableDet.get(i);
			queryId = (Long)queryTableRow[0];
			convQuery = String.valueOf(queryTableRow[1]);
			
			convQuery = getQueryAfterFromClause(convQuery);
			Matcher mat = pattern.matcher(convQuery);
						
			// Each match adds the query id to that column's set, so a column used twice in one
			// query stays a single entry; for query 7 with "T.C_12 = T.C_15 and T.C_12 > 0" the
			// map becomes {"12"=[7], "15"=[7]}.
			while(mat.find())
			{				
				String columnId = mat.group(2);
				containsColumn = hashMap.containsKey(columnId);
				Set<Long> convQueryIds = null;
				if(containsColumn)
				{
					convQueryIds = hashMap.get(columnId);
					convQueryIds.add(queryId);
					hashMap.put(columnId, convQueryIds);
				}
				else
				{
					convQueryIds = new HashSet<Long>();
					convQueryIds.add(queryId);
					hashMap.put(columnId, convQueryIds);					
				}
			}
		}
		return hashMap;
	}
	
	//Fetching query id and conv_query of the Query tables in the DB
	public static ArrayList<Object[]> getConvQuery(long dbId) throws Exception{		
		ArrayList<Object[]> queryTableDet = null;
		String sql = SQLQueryAPI.getSQLString("ZDBGetConvQueryFromQueryTable",new Object[][]{{"DBID",dbId}});
		queryTableDet = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(dbId));
		return queryTableDet;
	}
	
	public static void setTrue() {
		CaseSensitiveAnalyzer.allow = true;
	}
	
	public static void setFalse() {
		CaseSensitiveAnalyzer.allow = false;
	}
	
	//Analyzing all DBs of the given zuid
	public static String analyzeUser(long zuId) throws Exception {
		String columnsWithCaseSensitiveData = "";
		List<Object> dbIds = AdminAction.getDBListFromZUID(zuId);
		// An empty list returns the plain "No DB" message instead of HTML.
		if (dbIds.isEmpty()) {
			String dbError = "No DB";
			return dbError;
		}
		setTrue();
		for (int i = 0; i < dbIds.size(); i++) {
			// Each database's table or message is appended in list order, and each id must be a
			// Long for the cast.
			long dbId = (Long)dbIds.get(i);
			columnsWithCaseSensitiveData += analyzeDB(dbId);
		}
		return columnsWithCaseSensitiveData;
	}
	
	//Finding columns from Query which contains Case-Sensitive data
	public static String analyzeDB(long dbId) throws Exception {
		String columnsWithCaseSensitiveData = "";
		String error = "";
		setTrue();		
		if (allow) {
			ArrayList<Object[]> queryTableDet = getConvQuery(dbId);			
			// Each early return gives a message for this database in place of a table, and
			// analyzeUser appends it like any other result.
			if (queryTableDet.isEmpty()) {
				error = "No query table for DBID:" + dbId + "<br><br>";
				return error;
			}
			HashMap<String, Set<Long>> columns = pushColumnsIntoMap(queryTableDet);
			if (columns.isEmpty()) {
				error = "The Query table(s) contain no columns after from clause. DBID:" + dbId + "<br><br>";
				return error;
			}
			String caseSensCols = extractingColumnsWithCaseSensitiveData(columns,dbId);
			if (!isCaseSensColPresent) {
				error = "The Query table(s) contain no columns with Case-Sensitive data. DBID:" + dbId + "<br><br>";
				return error;
			}
			// The rowspan is the number of distinct column ids found, not the number of
			// case-sensitive rows: with 5 ids and 2 differing columns it is 5.
			columnsWithCaseSensitiveData += "<table border=\"1\"><tr><th>DBID</th><th>Table Name</th><th>Table Display Name</th><th>Column Name</th><th>Column Display Name</th></tr> <tr><td rowspan=\"" + columns.size()+ "\">" + dbId + "</td><br>" + caseSensCols + "</table><br><br>";
		}
		return columnsWithCaseSensitiveData;
	}
}
