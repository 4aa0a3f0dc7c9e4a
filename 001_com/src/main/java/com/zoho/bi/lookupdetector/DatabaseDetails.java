/*
 * Plain data holders for schema metadata used in lookup detection. A Database maps names to Tables
 * and Relations, a Table maps names to Columns, and a Relation links a source column to a target
 * column with a cardinality. Database, Table and Column are inner classes, so creating one needs
 * an enclosing DatabaseDetails instance, such as a LookupDetector subclass; Relation is static.
 */
package com.zoho.bi.lookupdetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DatabaseDetails {
	
	public class Database
	{
		public String databaseName;
		public HashMap<String,Table> dbTableList;
		public HashMap<String,Relation> relations;
		
		public Database(){
			
		}
		
		public Database(String dbName,HashMap<String,Table> tabList,HashMap<String,Relation> dbRels)
		{
			this.databaseName = dbName;
			this.dbTableList = tabList;
			this.relations = dbRels;
		}
		
		public HashMap<String,Table> getDbTableList(){
			return this.dbTableList;
		}
	}
	
	public class Table
	{
		public String tableName;
		public HashMap<String,Column> tableColumns;
		/**
		 * LookupDetector compares against these tables only when compareWithinCluster is set.
		 */
		public Set<String> relatedTables;
		
		public Table(String table_name,HashMap<String,Column> table_cols,Set<String> relTabs)
		{
			this.tableName = table_name;
			this.tableColumns = table_cols;
			this.relatedTables = relTabs;
		}
	}
	
	public class Column
	{
		public String columnName;
		public String columnType;
		/**
		 * LookupDetector.findRelType reads "Unique" and "Duplicate"; any other value ends up
		 * many-to-one.
		 */
		public final String constraint;
		/**
		 * Two columns sharing any id here are not scored against each other.
		 */
		public ArrayList<String> relatedIds;
		
		public Column(String col_Name,String col_Type,String constr,ArrayList<String> rel_Cols)
		{
			this.columnName = col_Name;
			this.columnType = col_Type;
			this.constraint = constr;
			this.relatedIds = rel_Cols;
		}
	}
	
	public static class Relation
	{
		public enum Cardinality
		{
			ONE_TO_ONE,ONE_TO_MANY,MANY_TO_ONE,MANY_TO_MANY;
		}
		public String sourceTable,sourceColumn,targetTable,targetColumn;
		public Cardinality relCard;
		public Relation(){}
		public Relation(String fromTable,String fromColumn,String toTable,String toColumn,Cardinality card){
			this.sourceTable = fromTable;
			this.sourceColumn = fromColumn;
			this.targetTable = toTable;
			this.targetColumn = toColumn;
			this.relCard = card;
		}
	}
}
