/*
 * Writes the records of one QuickBooks Online module as CSV rows into the module's data directory
 * for the given mode, one file per parser, headed by the display names of the fields to import.
 * The rows of a module come from the query records of its own entity: the record itself for a main
 * module, each entry of its Line list for a line-item module (BudgetDetail for Budget Details, the
 * sales and purchase TaxRateDetail lists for TaxCode RateList), and each LinkedTxn of the record
 * and of its lines for a linked-transaction module. A row other than the record itself carries the
 * record under "parent" (and a linked transaction its line under "line"), so a default field's id
 * is a path of keys joined by "." into the row, e.g. parent.Id or ItemRef.value. A custom field's
 * id is the DefinitionId of the record's CustomField list; the custom fields of the first batch are
 * recorded in the connector's custom field map, which processFieldList reads. Transaction modules
 * are read from General Ledger report rows by each field's report column ("header"). Dates without
 * a field date format are written in QB_CSV_DATE_FORMAT (GMT). Deleted ids go to the module's
 * delete file under DELETEDIDS.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRQBDataParser implements ZRQBooksConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRQBDataParser.class.getName());

	/**
	 * Linked-transaction module to the TxnType of the linked transactions it holds.
	 */
	private static final Map<String, String> LINKED_TXN_TYPES = new HashMap<String, String>();

	static
	{
		LINKED_TXN_TYPES.put(QB_ESTIMATE_INVOICE_TXNS, "Estimate");
		LINKED_TXN_TYPES.put(QB_INVOICE_PAYMENT_TXNS, "Invoice");
		LINKED_TXN_TYPES.put(QB_PAYMENT_CREDITMEMO_TXNS, "CreditMemo");
		LINKED_TXN_TYPES.put(QB_BILL_PAYMENT_TXNS, "Bill");
		LINKED_TXN_TYPES.put(QB_VENDORCREDIT_BILLPAYMENT_TXNS, "VendorCredit");
		LINKED_TXN_TYPES.put(QB_BILL_PO_TXNS, "PurchaseOrder");
	}

	String moduleName;
	ZRQBooksConnector conn;
	int mode;
	Writer fileWriter = null;
	CSVPrinter writer = null;
	Writer delFileWriter = null;
	CSVPrinter delWriter = null;
	/**
	 * The fields written, in column order; fixed when the file is opened.
	 */
	List<String> columns = new ArrayList<String>();

	public ZRQBDataParser(String moduleName, ZRQBooksConnector conn, int mode)
	{
		this.moduleName = moduleName;
		this.conn = conn;
		this.mode = mode;
	}

	/**
	 * Opens the module's file and writes the header: the fields to import that are default fields
	 * of the module or recorded custom fields.
	 */
	public void openFileStreamIfNot() throws Exception
	{
		if(writer != null)
		{
			return;
		}
		LinkedHashMap<String, JSONDefaultLoader.Field> defaults = ZRQBooksUtil.allFieldsInfo.get(moduleName);
		HashMap<String, String> customFields = conn.getCustomFieldsMap(moduleName);
		columns = new ArrayList<String>();
		List<String> header = new ArrayList<String>();
		for(String field : conn.getFieldListToImport(moduleName, mode))
		{
			if(defaults.containsKey(field))
			{
				columns.add(field);
				header.add(defaults.get(field).getStringVal(DISPLAYNAME));
			}
			else if(customFields.containsKey(field))
			{
				columns.add(field);
				header.add(customFields.get(field));
			}
		}
		File dir = conn.createAndGetModDataDir(moduleName, mode);
		fileWriter = new FileWriter(new File(dir, moduleName + ".csv"));
		writer = new CSVPrinter(fileWriter);
		writer.println(header.toArray(new String[0]));
	}

	/**
	 * Closes the file once no batch follows.
	 */
	public void closeFileStreamIfAvailable(boolean hasNextBatch) throws Exception
	{
		if(fileWriter == null)
		{
			return;
		}
		fileWriter.flush();
		if(!hasNextBatch)
		{
			fileWriter.close();
			fileWriter = null;
			writer = null;
		}
	}

	public void closeDelFileStreamIfAvailable(boolean hasNextBatch) throws Exception
	{
		if(delFileWriter != null && !hasNextBatch)
		{
			delFileWriter.close();
			delFileWriter = null;
			delWriter = null;
		}
	}

	/**
	 * Writes the rows of this module found in one batch of query records.
	 */
	public void parseResponse(JSONArray records, boolean hasNextBatch) throws Exception
	{
		boolean isMainRecord = !ZRQBooksUtil.isLinkedTxnModule(moduleName) && !ZRQBooksUtil.isLineItemModule(moduleName);
		if(isMainRecord && writer == null)
		{
			addCustomFields(records);
		}
		openFileStreamIfNot();
		int rowCount = 0;
		for(int i = 0; i < records.length(); i++)
		{
			for(JSONObject row : getRows(records.getJSONObject(i)))
			{
				writeRow(row);
				rowCount++;
			}
		}
		LOGGER.log(Level.INFO, "QuickBooks : module {0}, records {1}, rows written {2}, hasNextBatch {3}", new Object[]{moduleName, records.length(), rowCount, hasNextBatch});
		closeFileStreamIfAvailable(hasNextBatch);
	}

	/**
	 * Records the name of every custom field on the records of the batch.
	 */
	private void addCustomFields(JSONArray records)
	{
		HashMap<String, String> customFields = conn.getCustomFieldsMap(moduleName);
		for(int i = 0; i < records.length(); i++)
		{
			JSONArray custFields = records.getJSONObject(i).optJSONArray("CustomField");
			for(int j = 0; custFields != null && j < custFields.length(); j++)
			{
				JSONObject custField = custFields.getJSONObject(j);
				if(custField.has("DefinitionId") && custField.has("Name"))
				{
					customFields.put(custField.getString("DefinitionId"), custField.getString("Name"));
				}
			}
		}
		conn.setCustomFieldsMap(moduleName, customFields);
	}

	private List<JSONObject> getRows(JSONObject record) throws Exception
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if(ZRQBooksUtil.isLinkedTxnModule(moduleName))
		{
			addLinkedTxns(rows, record.optJSONArray("LinkedTxn"), record, null);
			JSONArray lines = record.optJSONArray("Line");
			for(int i = 0; lines != null && i < lines.length(); i++)
			{
				addLinkedTxns(rows, lines.getJSONObject(i).optJSONArray("LinkedTxn"), record, lines.getJSONObject(i));
			}
		}
		else if(moduleName.equals(QB_BUDGETDETAILS))
		{
			addChildRows(rows, record.optJSONArray("BudgetDetail"), record, null);
		}
		else if(moduleName.equals(QB_TAXCODE_RATELIST))
		{
			JSONObject salesRates = record.optJSONObject("SalesTaxRateList");
			JSONObject purchaseRates = record.optJSONObject("PurchaseTaxRateList");
			addChildRows(rows, salesRates == null ? null : salesRates.optJSONArray("TaxRateDetail"), record, SALESTAX);
			addChildRows(rows, purchaseRates == null ? null : purchaseRates.optJSONArray("TaxRateDetail"), record, PURCHASETAX);
		}
		else if(ZRQBooksUtil.isLineItemModule(moduleName))
		{
			addChildRows(rows, record.optJSONArray("Line"), record, null);
		}
		else
		{
			rows.add(record);
		}
		return rows;
	}

	/**
	 * taxType, when given, is put under "TaxType" to tell sales rates from purchase rates.
	 */
	private void addChildRows(List<JSONObject> rows, JSONArray children, JSONObject record, String taxType)
	{
		for(int i = 0; children != null && i < children.length(); i++)
		{
			JSONObject row = new JSONObject(children.getJSONObject(i).toString()).put("parent", record);
			if(taxType != null)
			{
				row.put("TaxType", taxType);
			}
			rows.add(row);
		}
	}

	private void addLinkedTxns(List<JSONObject> rows, JSONArray linkedTxns, JSONObject record, JSONObject line)
	{
		String txnType = LINKED_TXN_TYPES.get(moduleName);
		for(int i = 0; linkedTxns != null && i < linkedTxns.length(); i++)
		{
			JSONObject linkedTxn = linkedTxns.getJSONObject(i);
			if(txnType == null || txnType.equals(linkedTxn.optString("TxnType")))
			{
				JSONObject row = new JSONObject(linkedTxn.toString()).put("parent", record);
				if(line != null)
				{
					row.put("line", line);
				}
				rows.add(row);
			}
		}
	}

	private void writeRow(JSONObject row) throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> defaults = ZRQBooksUtil.allFieldsInfo.get(moduleName);
		String[] values = new String[columns.size()];
		for(int i = 0; i < columns.size(); i++)
		{
			String field = columns.get(i);
			JSONDefaultLoader.Field fieldInfo = defaults.get(field);
			values[i] = fieldInfo != null ? formatValue(fieldInfo, getValue(row, field)) : getCustomFieldValue(row, field);
		}
		writer.println(values);
	}

	private static String getValue(JSONObject row, String path)
	{
		Object value = row;
		for(String key : path.split("\\."))
		{
			if(value instanceof JSONArray)
			{
				value = ((JSONArray) value).length() == 0 ? null : ((JSONArray) value).get(0);
			}
			if(!(value instanceof JSONObject) || !((JSONObject) value).has(key) || ((JSONObject) value).isNull(key))
			{
				return "";
			}
			value = ((JSONObject) value).get(key);
		}
		return String.valueOf(value);
	}

	private static String getCustomFieldValue(JSONObject record, String definitionId)
	{
		JSONArray custFields = record.optJSONArray("CustomField");
		for(int i = 0; custFields != null && i < custFields.length(); i++)
		{
			JSONObject custField = custFields.getJSONObject(i);
			if(definitionId.equals(custField.optString("DefinitionId")))
			{
				return custField.optString("StringValue", custField.optString("NumberValue", custField.optString("DateValue", "")));
			}
		}
		return "";
	}

	/**
	 * A date field without its own dateFormat is written in QB_CSV_DATE_FORMAT; QuickBooks gives
	 * dates as yyyy-MM-dd or as ISO date-times with an offset.
	 */
	private static String formatValue(JSONDefaultLoader.Field fieldInfo, String value)
	{
		Long type = fieldInfo.getLongVal("type");
		if(value.isEmpty() || fieldInfo.getStringVal("dateFormat") != null || !(ZDBUserDefinedTypeAPI.DATE.equals(type) || ZDBUserDefinedTypeAPI.DATE_AS_DATE.equals(type)))
		{
			return value;
		}
		long time = value.length() > 10 ? OffsetDateTime.parse(value).toInstant().toEpochMilli() : LocalDate.parse(value).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		SimpleDateFormat sdf = new SimpleDateFormat(QB_CSV_DATE_FORMAT, Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date(time));
	}

	/**
	 * Writes the data rows of a General Ledger report, found in its sections at any depth. Each
	 * field reads the report column its header names (the home-currency amounts when multi-currency
	 * is on); a key field reads the id the column carries, the others its value.
	 */
	public void parseTxnData(JSONObject report, boolean isMultiCurrencyEnabled) throws Exception
	{
		openFileStreamIfNot();
		HashMap<String, Integer> colKeyVsIndex = new HashMap<String, Integer>();
		JSONArray reportCols = report.getJSONObject("Columns").getJSONArray("Column");
		for(int i = 0; i < reportCols.length(); i++)
		{
			JSONArray metaData = reportCols.getJSONObject(i).optJSONArray("MetaData");
			for(int j = 0; metaData != null && j < metaData.length(); j++)
			{
				if("ColKey".equals(metaData.getJSONObject(j).optString("Name")))
				{
					colKeyVsIndex.put(metaData.getJSONObject(j).getString("Value"), i);
				}
			}
		}
		JSONObject rows = report.optJSONObject("Rows");
		writeTxnRows(rows == null ? null : rows.optJSONArray("Row"), colKeyVsIndex, isMultiCurrencyEnabled);
		fileWriter.flush();
	}

	private void writeTxnRows(JSONArray rows, HashMap<String, Integer> colKeyVsIndex, boolean isMultiCurrencyEnabled) throws Exception
	{
		LinkedHashMap<String, JSONDefaultLoader.Field> defaults = ZRQBooksUtil.allFieldsInfo.get(moduleName);
		for(int i = 0; rows != null && i < rows.length(); i++)
		{
			JSONObject row = rows.getJSONObject(i);
			JSONObject subRows = row.optJSONObject("Rows");
			if(subRows != null)
			{
				writeTxnRows(subRows.optJSONArray("Row"), colKeyVsIndex, isMultiCurrencyEnabled);
			}
			JSONArray colData = row.optJSONArray("ColData");
			if(colData == null || !"Data".equals(row.optString("type", "Data")))
			{
				continue;
			}
			String[] values = new String[columns.size()];
			for(int j = 0; j < columns.size(); j++)
			{
				JSONDefaultLoader.Field fieldInfo = defaults.get(columns.get(j));
				Integer index = colKeyVsIndex.get(ZRQBooksUtil.getTxnHeaderName(columns.get(j), fieldInfo.getStringVal("header"), isMultiCurrencyEnabled));
				JSONObject col = index == null || index >= colData.length() ? null : colData.getJSONObject(index);
				String value = col == null ? "" : col.optString(fieldInfo.getBooleanVal("isPk", false) ? "id" : "value", "");
				values[j] = formatValue(fieldInfo, value);
			}
			writer.println(values);
		}
	}

	/**
	 * Appends the ids of the change records marked Deleted; the file and its header are made with
	 * the first id.
	 */
	public void parseDeletedIdsResponse(JSONArray results, boolean hasNextBatch) throws Exception
	{
		for(int i = 0; i < results.length(); i++)
		{
			JSONObject record = results.getJSONObject(i);
			if(!"Deleted".equals(record.optString("status")))
			{
				continue;
			}
			if(delWriter == null)
			{
				File delFile = conn.getDeleteRowFile(moduleName);
				boolean isNewFile = !delFile.exists();
				delFile.getParentFile().mkdirs();
				delFileWriter = new FileWriter(delFile, true);
				delWriter = new CSVPrinter(delFileWriter);
				if(isNewFile)
				{
					delWriter.println(new String[]{"DELETEDIDS"});
				}
			}
			delWriter.println(new String[]{record.optString("Id")});
		}
		closeDelFileStreamIfAvailable(hasNextBatch);
	}
}
