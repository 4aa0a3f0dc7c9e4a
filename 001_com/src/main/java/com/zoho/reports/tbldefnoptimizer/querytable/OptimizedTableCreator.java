/*
 * Works in two phases over per-column state held in fields. handleResult, given the select's
 * ResultSet, sizes the arrays, fills them through analyse and writes each row to the spool file;
 * executeTask reads those fields and that file, so it has to run afterwards on the same instance.
 * getColumnDef turns each column's statistics into a MySQL or PostgreSQL type, and toLiteral
 * renders the spooled values for multi-row inserts.
 */
package com.zoho.reports.tbldefnoptimizer.querytable;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.DefaultQueryTasks;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates a table whose column definitions fit the rows of a select. As the select's handler it
 * reads every row once, notes per column the value range, the longest text and the distinct
 * values of short text columns, and spools the rows to a file in the temp folder. Run as a task
 * on the master adapter it creates the table with the narrowest fitting types (a text column with
 * few distinct values becomes an ENUM on MySQL) and inserts the spooled rows. Its result is
 * {row count, list of ENUM columns, additional info}.
 */
public class OptimizedTableCreator extends DefaultQueryTasks.BatchUpdateTask implements SQLQueryAPI.ResultSetHandler
{
	private static final Logger LOGGER = Logger.getLogger(OptimizedTableCreator.class.getName());
	/**
	 * A text column stops being tracked once it has more than 20 distinct values, so an ENUM holds
	 * at most 20.
	 */
	private static final int ENUM_MAX_VALUES = 20;
	/**
	 * Longest text that still gets varchar; longer columns become longtext or text.
	 */
	private static final int VARCHAR_MAX_LENGTH = 255;
	/**
	 * Rows per insert statement: 1201 rows go out as 500, 500 and 201.
	 */
	private static final int INSERT_BATCH_SIZE = 500;

	private final String tableName;
	private final String tempFileDir;
	private final String suffixCreateQryStr;
	private File spoolFile = null;
	private int rowCount = 0;
	private String[] colNames;
	private int[] colTypes;
	/**
	 * Per column: integral range, longest text, whether any non-null value was seen, and distinct
	 * texts or null once there are too many.
	 */
	private long[] minVal;
	private long[] maxVal;
	private int[] maxLen;
	private boolean[] hasValue;
	private ArrayList<Set<String>> distinctVals;

	public OptimizedTableCreator(Adapter adapter, String tableName, String tempFileDir, String suffixCreateQryStr)
	{
		super(adapter, tableName, null);
		this.tableName = tableName;
		this.tempFileDir = tempFileDir;
		this.suffixCreateQryStr = suffixCreateQryStr;
	}

	@Override
	public Object handleResult(ResultSet rs, Object callBackData) throws Exception
	{
		ResultSetMetaData md = rs.getMetaData();
		int cols = md.getColumnCount();
		colNames = new String[cols];
		colTypes = new int[cols];
		minVal = new long[cols];
		maxVal = new long[cols];
		maxLen = new int[cols];
		hasValue = new boolean[cols];
		distinctVals = new ArrayList<Set<String>>();
		for(int i = 0; i < cols; i++)
		{
			colNames[i] = md.getColumnLabel(i + 1);
			colTypes[i] = md.getColumnType(i + 1);
			// Sentinels so the first non-null value sets both bounds; a column left at these
			// values never saw a value.
			minVal[i] = Long.MAX_VALUE;
			maxVal[i] = Long.MIN_VALUE;
			distinctVals.add(new LinkedHashSet<String>());
		}
		File dir = new File(tempFileDir);
		dir.mkdirs();
		spoolFile = File.createTempFile(tableName + "_", ".rows", dir);
		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(spoolFile)));
		try
		{
			while(rs.next())
			{
				Object[] row = new Object[cols];
				for(int i = 0; i < cols; i++)
				{
					row[i] = rs.getObject(i + 1);
					analyse(i, row[i]);
				}
				out.writeObject(row);
				// reset clears the stream's table of written objects, so each row is written whole
				// and earlier rows are not kept reachable by the stream.
				out.reset();
				rowCount++;
			}
		}
		finally
		{
			out.close();
		}
		return rowCount;
	}

	private void analyse(int i, Object val)
	{
		if(val == null)
		{
			return;
		}
		hasValue[i] = true;
		if(isIntegral(colTypes[i]))
		{
			long l = ((Number)val).longValue();
			minVal[i] = Math.min(minVal[i], l);
			maxVal[i] = Math.max(maxVal[i], l);
		}
		else if(isText(colTypes[i]))
		{
			String s = val.toString();
			maxLen[i] = Math.max(maxLen[i], s.length());
			Set<String> set = distinctVals.get(i);
			if(set != null)
			{
				set.add(s);
				// Past 20 values the set is replaced by null, which the check above skips for the
				// rest of the rows, so the column can no longer become an ENUM.
				if(set.size() > ENUM_MAX_VALUES)
				{
					distinctVals.set(i, null);
				}
			}
		}
	}

	private static boolean isIntegral(int type)
	{
		return type == Types.TINYINT || type == Types.SMALLINT || type == Types.INTEGER || type == Types.BIGINT;
	}

	private static boolean isText(int type)
	{
		return type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR || type == Types.NCHAR || type == Types.NVARCHAR || type == Types.LONGNVARCHAR || type == Types.CLOB;
	}

	private String getColumnDef(int i, ArrayList<String> enumCols, StringBuilder addInfo)
	{
		boolean pg = ZDBGeneralUtil.isPGBuild();
		int type = colTypes[i];
		if(!hasValue[i])
		{
			// A column with no values is listed in the additional info, comma separated, and still
			// gets a type below.
			addInfo.append(addInfo.length() > 0 ? ", " : "").append(colNames[i]).append(" has no values");
		}
		if(isIntegral(type))
		{
			// On MySQL a range of -5..100 gives tinyint, -5..300 smallint, 0..40000 int, and
			// anything wider bigint; a column with no values gets smallint, and PostgreSQL uses
			// smallint for byte ranges too.
			if(!hasValue[i] || (minVal[i] >= Short.MIN_VALUE && maxVal[i] <= Short.MAX_VALUE))
			{
				return !pg && hasValue[i] && minVal[i] >= Byte.MIN_VALUE && maxVal[i] <= Byte.MAX_VALUE ? "tinyint" : "smallint";
			}
			return minVal[i] >= Integer.MIN_VALUE && maxVal[i] <= Integer.MAX_VALUE ? (pg ? "integer" : "int") : "bigint";
		}
		if(isText(type))
		{
			Set<String> set = distinctVals.get(i);
			// ENUM only on MySQL, with at most 20 distinct values and more rows than values;
			// rowCount includes null rows, so 100 rows with 3 values become an ENUM while 3 rows
			// with 3 different values stay varchar.
			if(!pg && hasValue[i] && set != null && rowCount > set.size())
			{
				enumCols.add(colNames[i]);
				StringBuilder sb = new StringBuilder("enum(");
				for(String v : set)
				{
					// "enum(" is five characters, so a comma comes before every value but the
					// first; values keep first-seen order from the LinkedHashSet.
					sb.append(sb.length() > 5 ? "," : "").append('\'').append(EscapeUtil.escSplCharsAsSQL(v)).append('\'');
				}
				return sb.append(')').toString();
			}
			// Length is the longest value seen, at least 1, so a column of empty strings gets
			// varchar(1); past 255 it becomes longtext or text.
			return maxLen[i] <= VARCHAR_MAX_LENGTH ? "varchar(" + Math.max(maxLen[i], 1) + ")" : (pg ? "text" : "longtext");
		}
		switch(type)
		{
			case Types.BIT:
			case Types.BOOLEAN:
				return "boolean";
			case Types.DATE:
				return "date";
			case Types.TIME:
				return "time";
			case Types.TIMESTAMP:
				return pg ? "timestamp" : "datetime";
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
			case Types.DECIMAL:
			case Types.NUMERIC:
				return pg ? "double precision" : "double";
			default:
				return pg ? "text" : "longtext";
		}
	}

	private static String toLiteral(Object val)
	{
		if(val == null)
		{
			return "NULL";
		}
		// Numbers and booleans go unquoted; dates, times and other objects are written through
		// toString as quoted, escaped strings.
		if(val instanceof Number || val instanceof Boolean)
		{
			return val.toString();
		}
		return "'" + EscapeUtil.escSplCharsAsSQL(val.toString()) + "'";
	}

	@Override
	protected Object executeTask() throws Exception
	{
		try
		{
			ArrayList<String> enumCols = new ArrayList<String>();
			StringBuilder addInfo = new StringBuilder();
			StringBuilder create = new StringBuilder("create table ").append(tableName).append(" (");
			for(int i = 0; i < colNames.length; i++)
			{
				create.append(i > 0 ? ", " : "").append(colNames[i]).append(' ').append(getColumnDef(i, enumCols, addInfo));
			}
			create.append(')');
			// The suffix is appended straight after the closing parenthesis, with no space added.
			if(suffixCreateQryStr != null)
			{
				create.append(suffixCreateQryStr);
			}
			execBatchQuery(create.toString(), null);
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(spoolFile)));
			try
			{
				StringBuilder insert = null;
				int inBatch = 0;
				// Reads exactly rowCount rows; a file holding fewer ends in the EOFException
				// handled below.
				for(int r = 0; r < rowCount; r++)
				{
					Object[] row = (Object[])in.readObject();
					if(insert == null)
					{
						insert = new StringBuilder("insert into ").append(tableName).append(" values ");
					}
					insert.append(inBatch > 0 ? "," : "").append('(');
					for(int i = 0; i < row.length; i++)
					{
						insert.append(i > 0 ? "," : "").append(toLiteral(row[i]));
					}
					insert.append(')');
					// A full batch is sent and a new statement started; the remainder goes out
					// after the loop.
					if(++inBatch == INSERT_BATCH_SIZE)
					{
						execBatchQuery(insert.toString(), null);
						insert = null;
						inBatch = 0;
					}
				}
				if(insert != null)
				{
					execBatchQuery(insert.toString(), null);
				}
			}
			catch(EOFException e)
			{
				throw new IllegalStateException("Spooled rows of " + tableName + " end early", e);
			}
			finally
			{
				in.close();
			}
			LOGGER.log(Level.INFO, "Optimized table {0} created with {1} rows", new Object[]{tableName, rowCount});
			return new Object[]{rowCount, enumCols, addInfo.toString()};
		}
		finally
		{
			// The spool file is deleted whether the creation and inserts succeed or throw.
			if(spoolFile != null)
			{
				spoolFile.delete();
			}
		}
	}
}
