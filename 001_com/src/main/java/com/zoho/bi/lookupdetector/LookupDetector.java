/*
 * Detects likely lookup relations by scoring every column pair of every selected table pair. A
 * subclass supplies the schema through populateMeta and the column values through getData, then
 * calls findRelationsForDB, which passes each table pair to compareTables. The scoring methods
 * share fields: table1 and table2 hold the current pair, currentScore accumulates points and is
 * reset after each column pair, and currRelType holds the cardinality set by findRelType.
 * Many-to-many candidates are held back and rechecked after all pairs have been scored.
 */
package com.zoho.bi.lookupdetector;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

abstract public class LookupDetector extends DatabaseDetails {	
	Table table1,table2;
	HashMap<String,Column> table1ColDetails,table2ColDetails;
	/**
	 * validCompScore is the acceptance threshold, set per run to 100 with data or 20 without;
	 * validMetaCompScore is the metadata score a many-to-many pair needs to be held for review.
	 */
	float currentScore = 0,validCompScore=100,validMetaCompScore=15;
	Boolean isDataPresent = false,compareWithinCluster = false,metaComparisonDone=false;
	Relation.Cardinality currRelType;
	UUID uid;
	/**
	 * Keyed by table name, with each relation stored from that table's side, so every accepted
	 * match appears twice.
	 */
	HashMap<String,ArrayList<Relation>> finalResults =  new HashMap<String,ArrayList<Relation>>();
	Set<String> visitedNodes = new HashSet<String>();
	Object[] mToNRelationsVsScore = new Object[2];
	ArrayList<Object[]> mToNRelationsVsScoreList = new ArrayList<Object[]>();
	HashMap<String,HashMap<String,ArrayList<Relation>>> tableColumnsRelations = new HashMap<String,HashMap<String,ArrayList<Relation>>>();
	public HashMap<String,Table> compareWithTableList = new HashMap<String,Table>() ,baseTableList = new HashMap<String,Table>();
	StringBuilder proStr,tabStr; 
	//=====================ABSTRACT METHODS================================
	public abstract Database populateMeta() throws Exception;
	public abstract ArrayList getData(String tabName,String colName) throws Exception;
	//=====================METHODS TO BE OVERRIDDEN IN IMPL CLASSES==========================/
	/**
	 * This function is called to start the lookup detection
	 * @throws Exception
	 */
	protected HashMap<String,ArrayList<Relation>> findRelationsForDB(Database db,Boolean isDataPresent,Boolean compareWithinCluster) throws Exception{
		
		this.isDataPresent = isDataPresent;
		this.compareWithinCluster = compareWithinCluster;
		
		validCompScore = isDataPresent?100 : 20;
		// Preset lists are kept; only an empty list falls back to the database's tables.
		baseTableList  = baseTableList.size()>0?baseTableList:db.dbTableList;
		finalResults =  new HashMap<String,ArrayList<Relation>>();
		tableColumnsRelations =  new HashMap<String,HashMap<String,ArrayList<Relation>>>();
		for(String tabName:baseTableList.keySet())
		{
			table1 = baseTableList.get(tabName);
			compareWithTableList =  compareWithTableList.size()>0?compareWithTableList:baseTableList;
			for(String tab2Name:compareWithTableList.keySet())
			{
				table2 = compareWithTableList.get(tab2Name);
			
				// Because && binds tighter than ||, a pair is compared when table2 is not yet
				// visited and either cluster comparison is on with different names, or table2 is
				// absent from relatedTables. Table1 is marked visited after its inner loop, so
				// each unordered pair is compared once, and a table meets itself unless it lists
				// itself as related.
				if(!isVisitedTable() && (compareWithinCluster && !(table1.tableName.equals(table2.tableName)) || !(table1.relatedTables.contains(table2.tableName))))
				{
					compareTables();
				}
			}
			visitedNodes.add(tabName);
		}
		if(mToNRelationsVsScoreList.isEmpty() == false) {
			validateMtoNRealtions();
		}
		return finalResults;
	}

	protected void compareTables() throws Exception{
		table1ColDetails = table1.tableColumns;
		table2ColDetails = table2.tableColumns;
		
		for(String table1Column:table1ColDetails.keySet())
		{
			Column columnA = table1ColDetails.get(table1Column);
			for(String table2Column:table2ColDetails.keySet())
			{
				Column columnB = table2ColDetails.get(table2Column);
				if(checkIfNotRelated(columnA,columnB))
				{					
					// The metadata score reaches at most 40. For tables orders and customers, each
					// with an id column of the same type, it is 10 + 10/7 + 10/10 + 10, about
					// 22.4, which passes the threshold of 20 used without data.
					compareColumnsByName(columnA.columnName,columnB.columnName);
					compareColumnsByTableName(table1.tableName, columnA.columnName, table2.tableName, columnB.columnName);
					compareColumnsByDataType(columnA.columnType, columnB.columnType);
					findRelType(columnA.constraint,columnB.constraint);
					// Many-to-many pairs skip the data check here, but they are still accepted
					// below if the metadata score alone passes validCompScore.
					if(currRelType.equals(Relation.Cardinality.MANY_TO_MANY))
					{
						if(currentScore > validMetaCompScore) 
						{
							addToMtoNStore(columnA.columnName, columnB.columnName);
						}
					}
					else if(isDataPresent)
					{
						compareColumnsByData(table1.tableName,columnA.columnName,table2.tableName, columnB.columnName);
					}
					if(currentScore > validCompScore) 
					{
						addToFinalResults(columnA.columnName,columnB.columnName);
					}
				}
				// Runs for every pair, including skipped related ones, so no score carries over to
				// the next pair.
				resetScore();
			}
		}
	}
 
	/**
	 * Every combination other than the three above, including Duplicate/Unique, counts as
	 * many-to-one.
	 */
	protected void findRelType(String colAConstr,String colBConstr) {

		if(colAConstr.equals("Unique") && colBConstr.equals("Unique")) 
		{
			currRelType = Relation.Cardinality.ONE_TO_ONE;
		}
		else if(colAConstr.equals("Duplicate") && colBConstr.equals("Duplicate")) 
		{
			currRelType = Relation.Cardinality.MANY_TO_MANY;
		}
		else if(colAConstr.equals("Unique") && colBConstr.equals("Duplicate")) 
		{
			currRelType = Relation.Cardinality.ONE_TO_MANY;
		}
		else {
			currRelType = Relation.Cardinality.MANY_TO_ONE;
		}
	}

	/**
	 * This function compares two column names intra tables
	 * @param columnAName
	 * @param columnBName
	 */
	protected void compareColumnsByName(String columnAName,String columnBName)
	{
		// Without an exact match, the score is 10 divided by the edit distance, so a distance of 2
		// adds 5.
		addToCurrScore(columnAName.equalsIgnoreCase(columnBName)?10:getEqualPerc(columnAName,columnBName));
	}
	
	/**
	 * This function compares each column name, prefixed with its table name, with the other column name
	 * @param tabAName
	 * @param columnAName
	 * @param tabBName
	 * @param columnBName
	 */
	protected void compareColumnsByTableName(String tabAName,String columnAName,String tabBName,String columnBName)
	{
		String colATabName = tabAName + " " + columnAName;
		addToCurrScore(colATabName.equalsIgnoreCase(columnBName)?10:getEqualPerc(colATabName,columnBName));
		
		String colBTabName = tabBName + " " + columnBName;
		addToCurrScore(colBTabName.equalsIgnoreCase(columnAName)?10:getEqualPerc(colBTabName,columnAName));
	}
	
	/**
	 * This function compares two columns of different table by their datatypes
	 * @param columnADatatype
	 * @param columnBDatatype
	 */
	protected void compareColumnsByDataType(String columnADatatype, String columnBDatatype) {
		addToCurrScore(columnADatatype.equalsIgnoreCase(columnBDatatype)?10:0);
	}
	
	/**
	 * This function adds the relation to the tempStore and to finalResults, if the currentScore > validCompScore
	 * @param columnAName 
	 * @param columnBName 
	 */
	protected void addToFinalResults(String columnAName,String columnBName) throws Exception
	{
		if(currentScore > validCompScore) {
		  addToTempStore(table1.tableName, columnAName, table2.tableName, columnBName);
		  addToLookupResults(table1.tableName,columnAName,table2.tableName,columnBName);
		}
	}
	
	/**
	 * This function adds the relation to tempStore.
	 * @param tableAName
	 * @param columnAName
	 * @param tableBName
	 * @param columnBName
	 */
	protected void addToTempStore(String tableAName,String columnAName,String tableBName,String columnBName)
	{
		Relation tempRelation = new Relation(tableAName,columnAName,tableBName,columnBName,currRelType);
		// The relation is indexed under both ends, so findOneToNRelation finds it from either
		// column.
		addToTableColRelList(tableAName, columnAName, tempRelation);
		addToTableColRelList(tableBName, columnBName, tempRelation);
	}
	
	protected void addToTableColRelList(String tabName,String colName,Relation rel) {
		HashMap<String,ArrayList<Relation>> columnRelations = tableColumnsRelations.containsKey(tabName) ?  tableColumnsRelations.get(tabName) : new HashMap<String,ArrayList<Relation>>(); 
		ArrayList<Relation> relList =  columnRelations.containsKey(colName) ? columnRelations.get(colName) : new ArrayList<Relation>();
	
		relList.add(rel);
		columnRelations.put(colName, relList);
		tableColumnsRelations.put(tabName, columnRelations);
	}
	
	protected void addToLookupResults(String tableName,String colName, String lookupTableName,String lookupColName) throws Exception
	{	

		ArrayList<Relation> tabRelations =  finalResults.containsKey(tableName) ? finalResults.get(tableName) : new ArrayList<Relation>();
		// Stores the forward relation, then flips currRelType and stores the reverse under the
		// lookup table, so one-to-many from A becomes many-to-one under B. currRelType stays
		// reversed after this call.
		tabRelations.add(new Relation(tableName,colName,lookupTableName,lookupColName,currRelType));
		finalResults.put(tableName, tabRelations);
		currRelType = getReverseRelType(currRelType);
		tabRelations =  finalResults.containsKey(lookupTableName) ? finalResults.get(lookupTableName) : new ArrayList<Relation>();
		tabRelations.add(new Relation(lookupTableName,lookupColName,tableName,colName,currRelType));
		finalResults.put(lookupTableName, tabRelations);
	}
	
	protected void compareColumnsByData(String tabA,String colA,String tabB,String colB) throws Exception
	{
		ArrayList columnAData = getData(tabA, colA);
		
		ArrayList columnBData = getData(tabB, colB);
		                                                                                                                     
		// An empty list on either side adds no data score.
		if(columnAData.size()<=0 || columnBData.size()<=0)
		{
			return;
		}
		int origSize;
		int mismatchCount;
		
		// Scores the share of the smaller list that occurs in the larger one; removeAll alters the
		// list returned by getData. For A = [1,2,3,4] and B = [2,3,4,5,6], origSize is 4 and A
		// keeps [1], which adds 75.
		if(columnBData.size() >=  columnAData.size()) {
			origSize = columnAData.size();
			columnAData.removeAll(columnBData);
			mismatchCount = columnAData.size();
		 }
		 else {
			origSize = columnBData.size();
			columnBData.removeAll(columnAData);
			mismatchCount = columnBData.size();
		}
		 float matchPerc = ((float)(origSize-mismatchCount)/origSize*100.0f);
		addToCurrScore(matchPerc);
	}
	
	/**
	 * This function adds relations vs their respective scores to the mToNRelationsVsScoreList
	 * @param colA
	 * @param colB
	 */
	protected void addToMtoNStore(String colA,String colB) {
		Relation mToNRelation =  new Relation(table1.tableName,colA,table2.tableName,colB,currRelType);

		// Each candidate gets a fresh array, and the score is boxed as a Float that
		// validateMtoNRealtions casts back.
		mToNRelationsVsScore = new Object[2];
		mToNRelationsVsScore[0] = mToNRelation;
		mToNRelationsVsScore[1] = currentScore;
		
		mToNRelationsVsScoreList.add(mToNRelationsVsScore);
	}
	/**
	 * This function validates the M to N relations and maintains the better option to consider.
	 * @throws Exception
	 */
	protected void validateMtoNRealtions() throws Exception {
		for(Object[] mToNRelationObject:mToNRelationsVsScoreList) 
		{
			Relation currMtoNRel = (Relation) mToNRelationObject[0];
			// A candidate is rechecked only if at least one of its columns has no directly
			// accepted relation.
			boolean oneToNFound = findOneToNRelation(currMtoNRel.sourceTable,currMtoNRel.sourceColumn) && findOneToNRelation(currMtoNRel.targetTable, currMtoNRel.targetColumn);
			proStr = new StringBuilder();
			if(!oneToNFound)
			{
				// The score restarts from the stored metadata score, and the data check skipped by
				// compareTables is done now.
				resetScore();
				currRelType = Relation.Cardinality.MANY_TO_MANY;
				addToCurrScore((Float)mToNRelationObject[1]);
				if(isDataPresent)
				{
					compareColumnsByData(currMtoNRel.sourceTable, currMtoNRel.sourceColumn, currMtoNRel.targetTable,currMtoNRel.targetColumn);
				}
				if(currentScore>validCompScore) 
				{
					addToLookupResults(currMtoNRel.sourceTable,currMtoNRel.sourceColumn,currMtoNRel.targetTable,currMtoNRel.targetColumn);
				}
				
			}
		}
	}
	
	protected Boolean findOneToNRelation(String tableName,String colName)
	{
		// Only relations added through addToTempStore count; those accepted here in
		// validateMtoNRealtions are not recorded in tableColumnsRelations.
		return tableColumnsRelations.containsKey(tableName) ? tableColumnsRelations.get(tableName).containsKey(colName) ? tableColumnsRelations.get(tableName).get(colName).isEmpty() == false : false : false;
	}
	
	protected Relation.Cardinality getReverseRelType(Relation.Cardinality relType)
	{
		// One-to-one and many-to-many are their own reverse.
		relType = relType.equals(Relation.Cardinality.ONE_TO_MANY) ? Relation.Cardinality.MANY_TO_ONE :  relType.equals( Relation.Cardinality.MANY_TO_ONE) ? Relation.Cardinality.ONE_TO_MANY : relType;
		return relType;
	}
	
	protected Boolean checkIfNotRelated(Column columnA,Column columnB)
	{
		// If columnA has no related ids, the result is true.
		for(String relatedId : columnA.relatedIds)
		{
			if(columnB.relatedIds.contains(relatedId))
			{
				return false;
			}
		}	
		return true;
	}
	
	/**
	 * This function returns a similarity score of two strings, based on their Levenshtein distance
	 * @param str1 
	 * @param str2
	 * @return 10 divided by the distance
	 */
	protected float getEqualPerc(String str1,String str2)
	{
	    return ((float)1.0/LevenshteinDistance.unlimitedCompare(str1,str2))*10.0f;
	}
	
	protected void addToCurrScore(float rank)
	{
		this.currentScore +=rank;
	}
	
	protected void resetCardinality()
	{
		this.currRelType = Relation.Cardinality.ONE_TO_ONE;
	}
	
	protected void resetScore(){
		this.currentScore=0;
	}
	
	protected Boolean isVisitedTable()
	{
		return this.visitedNodes.contains(table2.tableName);
	}
	
	protected void printTofile(String filePath,String text) throws IOException
	{
		// Append mode adds text after any existing content, and try-with-resources closes the
		// writer even if append throws.
		try(BufferedWriter writer = new BufferedWriter(new FileWriter(filePath,true))){
			writer.append(text);
		}
		
	}
}
