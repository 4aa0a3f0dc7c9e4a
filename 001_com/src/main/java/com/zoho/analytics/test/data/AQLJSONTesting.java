/*
 * Rewrites a JSON query definition in place between its stored form, where tables, columns and
 * formulas are numeric ids, and a display form that uses their display names; it also turns an
 * internal SQL string into a readable one. convertToDisplayJSON and convertDisplayJSON walk the
 * same sections (Expression, Filter with its OR sub-filters, MDF with nested queries, and
 * TableAsFilter) and pass each expression array to a per-expression replacer, so the two work as
 * inverses. Table lookups use the graph model loaded once in the constructor, and column and
 * formula lookups use the cached per-table config. convertToUserQuery is static, works on a SQL
 * string by regex and does not touch instance state.
 */
package com.zoho.analytics.test.data;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.framework.formula.AggFormula;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AQLJSONTesting implements ZAQBConstants, ZRRelationConstants, SQLQueryColConstants {

    Long dbId = null;
    ZDBRequest req = null;
    /**
     * Graph model of the database, fetched once in the constructor and used for every table id and
     * display name lookup.
     */
    ZRGraphModel graphModel = null;

    public AQLJSONTesting(Long dbId, ZDBRequest req) throws Exception {
        this.dbId = dbId;
        this.req = req;
        this.graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();
    }

    /**
     * Replaces ids with display names throughout the query and returns the same, now mutated,
     * object. Each section is optional and a missing key is skipped. A Filter entry longer than
     * six elements carries a property object at index 6, whose OrFilterList holds further
     * expression arrays converted the same way. MDF entries go through convertMDFId, which can
     * call back into this method for a nested query.
     */
    public JSONObject convertToDisplayJSON(JSONObject jsonQuery) throws Exception {

        if (jsonQuery.has("Expression")) {
            JSONArray expList = jsonQuery.getJSONArray("Expression");
            for (int i = 0; i < expList.length(); i++) {
                JSONArray selExpIp = expList.getJSONArray(i);
                replaceTableAndColumnId(selExpIp);
            }
        }
        if (jsonQuery.has("Filter")) {
            JSONArray filterList = jsonQuery.getJSONArray("Filter");
            for (int i = 0; i < filterList.length(); i++) {
                JSONArray filExpIp = filterList.getJSONArray(i);
                replaceTableAndColumnId(filExpIp);
                //OR based Filter check.
                if (filExpIp.length() > 6) {
                    JSONObject filColProp = filExpIp.getJSONObject(6);
                    if (filColProp.has("OrFilterList")) {
                        JSONArray orFilterList = filColProp.getJSONArray("OrFilterList");
                        for (int j = 0; j < orFilterList.length(); j++) {
                            JSONArray orFilExpIp = orFilterList.getJSONArray(j);
                            replaceTableAndColumnId(orFilExpIp);
                        }
                    }
                }
            }
        }
        if (jsonQuery.has("MDF")) {
            JSONArray jsonMdf = jsonQuery.getJSONArray("MDF");
            for (int i = 0; i < jsonMdf.length(); i++) {
                JSONArray mdf = jsonMdf.getJSONArray(i);
                convertMDFId(mdf);
            }
        }
        if (jsonQuery.has("TableAsFilter")) {
            JSONArray jsonTblFilterList = jsonQuery.getJSONArray("TableAsFilter");

            // TableAsFilter holds bare table object ids, and each is overwritten in place by its
            // display name, so [101] becomes ["Sales"] when table 101 is shown as Sales.
            for (int i = 0; i < jsonTblFilterList.length(); i++) {
                String dispTableName = getDisplayTableName(jsonTblFilterList.getLong(i));
                jsonTblFilterList.put(i, dispTableName);
            }
        }
        return jsonQuery;
    }

    /**
     * Inverse of convertToDisplayJSON: walks the same sections in the same order and turns display
     * names back into table object ids and column or formula ids, mutating and returning the given
     * object.
     */
    public JSONObject convertDisplayJSON(JSONObject jsonQuery) throws Exception {

        if (jsonQuery.has("Expression")) {
            JSONArray expList = jsonQuery.getJSONArray("Expression");
            for (int i = 0; i < expList.length(); i++) {
                JSONArray selExpIp = expList.getJSONArray(i);
                replaceTableAndColumnName(selExpIp);
            }
        }
        if (jsonQuery.has("Filter")) {
            JSONArray filterList = jsonQuery.getJSONArray("Filter");
            for (int i = 0; i < filterList.length(); i++) {
                JSONArray filExpIp = filterList.getJSONArray(i);
                replaceTableAndColumnName(filExpIp);
                //OR based Filter check.
                if (filExpIp.length() > 6) {
                    JSONObject filColProp = filExpIp.getJSONObject(6);
                    if (filColProp.has("OrFilterList")) {
                        JSONArray orFilterList = filColProp.getJSONArray("OrFilterList");
                        for (int j = 0; j < orFilterList.length(); j++) {
                            JSONArray orFilExpIp = orFilterList.getJSONArray(j);
                            replaceTableAndColumnName(orFilExpIp);
                        }
                    }
                }
            }
        }
        if (jsonQuery.has("MDF")) {
            JSONArray jsonMdf = jsonQuery.getJSONArray("MDF");
            for (int i = 0; i < jsonMdf.length(); i++) {
                JSONArray mdf = jsonMdf.getJSONArray(i);
                convertMDFDisplayJSON(mdf);
            }
        }
        if (jsonQuery.has("TableAsFilter")) {
            JSONArray jsonTblFilterList = jsonQuery.getJSONArray("TableAsFilter");

            for (int i = 0; i < jsonTblFilterList.length(); i++) {
                Long tblObjId = getTableObjIdForDisplayName(jsonTblFilterList.getString(i));
                jsonTblFilterList.put(i, tblObjId);
            }
        }
        return jsonQuery;
    }

    /**
     * An MDF entry keeps its selection expressions as an array at index 2 and may hold a nested
     * query object at index 0. The nested query is converted by recursing into
     * convertToDisplayJSON. An entry with two or fewer elements skips the selection step.
     */
    private void convertMDFId(JSONArray mdf) throws Exception {
        if (mdf.length() > 2) {
            JSONArray mdfSelExp = mdf.getJSONArray(2);
            for (int j = 0; j < mdfSelExp.length(); j++) {
                JSONArray selExpIp = mdfSelExp.getJSONArray(j);
                replaceTableAndColumnId(selExpIp);
            }
        }
        // If index 0 holds anything other than a query object, it is left untouched.
        if (mdf.get(0) instanceof JSONObject) {
            JSONObject jsonMdfQuery = mdf.getJSONObject(0);
            convertToDisplayJSON(jsonMdfQuery);
        }
    }

    /**
     * Mirror of convertMDFId for the display-to-id direction, recursing into convertDisplayJSON.
     */
    private void convertMDFDisplayJSON(JSONArray mdf) throws Exception {
        if (mdf.length() > 2) {
            JSONArray mdfSelExp = mdf.getJSONArray(2);
            for (int j = 0; j < mdfSelExp.length(); j++) {
                JSONArray selExpIp = mdfSelExp.getJSONArray(j);
                replaceTableAndColumnName(selExpIp);
            }
        }
        if (mdf.get(0) instanceof JSONObject) {
            JSONObject jsonMdfQuery = mdf.getJSONObject(0);
            convertDisplayJSON(jsonMdfQuery);
        }
    }

    /**
     * Expects [tableObjId, resourceId, operation, ...]. Index 0 is always replaced with the table
     * display name. Index 1 is replaced only when the array is not an expression column: by a
     * formula name when index 2 equals the aggregate-formula operation, otherwise by a column
     * display name. For example, [101, 2002, op] with op equal to that operation becomes
     * [tableName, formulaName, op].
     */
    private void replaceTableAndColumnId(JSONArray jsonExpIp) throws Exception {
        // The id is read before index 0 is overwritten, because the column or formula lookup below
        // still needs it.
        Long tableObjId = jsonExpIp.getLong(0);
        String disTblName = getDisplayTableName(tableObjId);
        jsonExpIp.put(0, disTblName);
        if (ZAJSONQueryUtil.isExpressionSelCol(jsonExpIp) == false) {
            String displayName = null;
            Long resourceID = jsonExpIp.getLong(1);
            if (jsonExpIp.getString(2).equals(AggFormula.getInstance().getOperation())) {
                displayName = getFormulaName(tableObjId, resourceID);
            } else {
                displayName = getDisplayColumnName(tableObjId, resourceID);
            }
            jsonExpIp.put(1, displayName);
        }

    }

    private String getDisplayTableName(Long tableObjId) {

        // Element 2 of the table details row from the graph model is taken as the display name,
        // while the reverse lookup in getTableObjIdForDisplayName reads the id from element 3.
        String disTblName = (String) ZRGraphUtil.getTableDetByTableObjId(graphModel, tableObjId)[2];
        return disTblName;
    }

    private String getDisplayColumnName(Long tableObjId, Long columnId) throws Exception {
        // Element 4 of the column metadata row is taken as the display name, and
        // getColIdForDisplayName reads the id back from element 0.
        String disColName = (String) ZDBCacheAPI.getConfig(tableObjId, req).getColMetaModelByColId(columnId)[4];
        return disColName;
    }

    private String getFormulaName(Long tableObjId, Long formulaId) throws Exception {
        String formulaName = ZDBCacheAPI.getConfig(tableObjId, req).getFormulaConfig(formulaId, req).getDisplayColName();
        return formulaName;
    }

    /**
     * Reverse of replaceTableAndColumnId: index 0 becomes the table object id. Unless the array is
     * an expression column, index 1 becomes a formula id or a column id, chosen by the same
     * operation test on index 2.
     */
    private void replaceTableAndColumnName(JSONArray jsonExpIp) throws Exception {
        Long tableObjId = getTableObjIdForDisplayName(jsonExpIp.getString(0));
        jsonExpIp.put(0, tableObjId);
        if (ZAJSONQueryUtil.isExpressionSelCol(jsonExpIp) == false) {
            Long resourceId = -1L;
            String resourceName = jsonExpIp.getString(1);
            if (jsonExpIp.getString(2).equals(AggFormula.getInstance().getOperation())) {
                resourceId = getFormulaIdForDisplayName(tableObjId, resourceName);
            } else {
                resourceId = getColIdForDisplayName(tableObjId, resourceName);
            }
            jsonExpIp.put(1, resourceId);
        }
    }

    private Long getTableObjIdForDisplayName(String tableName) {

        Long tableObjId = (Long) ZRGraphUtil.getTableDetByTableDispName(graphModel, tableName)[3];
        return tableObjId;
    }

    private Long getColIdForDisplayName(Long tableObjId, String columnName) throws Exception {
        Long colId = (Long) ZDBCacheAPI.getConfig(tableObjId, req).getColMetaModelByDisplayColName(columnName)[0];
        return colId;
    }

    private Long getFormulaIdForDisplayName(Long tableObjId, String formulaName) throws Exception {
        return ZDBCacheAPI.getConfig(tableObjId, req).getFormulaConfigByName(formulaName, req).getFormulaId();
    }

    /**
     * Rewrites an internal SQL string with display names. It strips the first and last characters,
     * unwraps epoch-millisecond date expressions, replaces each whitespace-preceded T_<digits>
     * table name with its quoted display name, then replaces C_<digits> column names looked up in
     * the first table found. Any exception is logged and the string built so far is returned,
     * which is null when query is null.
     */
    public static String convertToUserQuery(String query, Long dbId, ZDBRequest request) {
        String userQuery = null;
        try {
            userQuery = query.toString();

            // Drops one leading and one trailing character; a string shorter than two characters
            // throws here and ends in the catch block.
            userQuery = userQuery.substring(1, userQuery.length() - 1);

            //Query for Replacing Internal Date Query to Display Column Name
            Pattern dateQueryPattern = Pattern.compile("(\\(FROM\\_UNIXTIME\\(0\\)\\+INTERVAL\\()(.*)(\\sDIV\\s1000\\)\\ssecond\\))");
            // Group 1 is the FROM_UNIXTIME(0)+INTERVAL( prefix and group 3 the " DIV 1000)
            // second)" suffix. Removing both leaves only the inner millisecond expression, and
            // String.replace removes every copy of each rather than just the matched one.
            Matcher datePatternMatcher = dateQueryPattern.matcher(userQuery);
            while (datePatternMatcher.find()) {
                userQuery = userQuery.replace(datePatternMatcher.group(1), "");
                userQuery = userQuery.replace(datePatternMatcher.group(3), "");
            }

            //Finding all the table names present in the Query
            Pattern tblNamePattern = Pattern.compile("(?:\\s)(T_\\d+)");
            Matcher tblPatternMatcher = tblNamePattern.matcher(userQuery);
            ArrayList<String> tblNames = new ArrayList<String>();
            // The internal name is recorded even when no display name is found, so tblNames.get(0)
            // below is the first table in the query text.
            while (tblPatternMatcher.find()) {
                String tblName = tblPatternMatcher.group(1);
                String tblDispName = (String) ZRGraphUtil.getTableDetByTableName(dbId, request, tblName)[2];
                if (tblDispName != null) {
                    // The plain T_<digits> name has no regex metacharacters, and quoteReplacement
                    // keeps any $ or backslash in the display name literal inside the added double
                    // quotes.
                    userQuery = userQuery.replaceAll(tblName, Matcher.quoteReplacement("\"" + tblDispName + "\""));
                }
                tblNames.add(tblName);
            }

            //Finding all the columns of first table present in the Query
            Long tableObjId = (Long) ZRGraphUtil.getTableDetByTableName(dbId, request, tblNames.get(0))[3];
            Map<String, Object[]> colMetaDataByTableColName = ViewConfig.getColMetaDataMapForCluster(tableObjId, request);
            // A column name must follow a dot or whitespace, so both qualified forms such as
            // "Sales".C_5 and bare C_5 match.
            Pattern columnNamePattern = Pattern.compile("(?:[.\\s])(C_\\d+)");
            Matcher colPatternMatcher = columnNamePattern.matcher(userQuery);
            while (colPatternMatcher.find()) {
                String colName = colPatternMatcher.group(1);
                // A column name missing from the map makes get return null and the index throw,
                // which ends the rewrite through the catch block.
                String colDispName = (String) colMetaDataByTableColName.get(colName)[4];
                if (colDispName != null) {
                    userQuery = userQuery.replaceAll(colName, Matcher.quoteReplacement("\"" + colDispName + "\""));
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ZDBMetaDataAPI.class.getName()).log(Level.SEVERE, null, ex);
        }
        return userQuery;
    }

}
