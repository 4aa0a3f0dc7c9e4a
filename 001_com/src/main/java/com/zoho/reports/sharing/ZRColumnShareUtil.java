/*
 * Works out and stores which columns of a view each user may see when the view is shared with
 * column limits, and checks those limits before a report is used. getUserVsSharedColsForView
 * builds a map from user (a Long id or a String email) to the set of column ids that user may see.
 * setSharedColumnsForViewPermissions and removeExistingSharedColIds replace or clear the stored
 * columns for permission ids inside a transaction. checkColPermissions and setShareColsDetForView
 * read the view config for the current request, and skipColShareForDBOwner exempts database owners
 * and admins throughout.
 */
package com.zoho.reports.sharing;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportShareAPIResponse;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBGroupAPI;
import com.adventnet.zoho.db.security.ZDBPermissionsHandler;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ZRColumnShareUtil implements SQLQueryColConstants, ZDBSecurityConstants {

    /**
     * Throws even when called through reflection, so the class stays a static-only holder.
     */
    private ZRColumnShareUtil() {
        throw new AssertionError();
    }

    /**
     * A user missing from the returned map has no column limit on this view, not no access, since
     * the second pass removes users to grant them every column and a public full share empties the
     * map.
     */
    public static HashMap<Object, Set<Long>> getUserVsSharedColsForView(long objId, long dbId, ZDBRequest zdbRequest) throws Exception {
        boolean colShareForPublic = false;
        HashMap<Object, Set<Long>> userVsSharedColumns = new HashMap();
        String sql = SQLQueryAPI.getSQLString("ZRGetUserVsSharedColumnsForView", new Object[][]{{"OBJID", objId}});
        ArrayList<Object[]> rows = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(Long.valueOf(dbId)));
        boolean isGrp;
        for (Object[] row : rows) {
            // Each row holds the email, the shared-to id, a group flag and one column id, so a
            // user with several columns appears in several rows.
            String emailId = row[0].toString();
            long sharedTo = Long.parseLong(row[1].toString());
            isGrp = Boolean.parseBoolean(row[2].toString());
            long colId = Long.parseLong(row[3].toString());
            if (isGrp) {
                // Expands a group into its members, which may be ids or emails, and gives every
                // member that column.
                ArrayList groupMembers = ZDBGroupAPI.getGroupDetails(dbId, sharedTo, zdbRequest).getZuidOrMembersEmail();
                for (Object usr : groupMembers) {
                    if (skipColShareForDBOwner(dbId, usr, zdbRequest)) {
                        continue;
                    }
                    addColumnToUserVsSharedCols(userVsSharedColumns, colId, usr);
                }
            } else if (sharedTo != -10l) {
                Object user = sharedTo;
                if (skipColShareForDBOwner(dbId, user, zdbRequest)) {
                    continue;
                }
                addColumnToUserVsSharedCols(userVsSharedColumns, colId, user);
                // Only the Long key -20 or the "Public Visitor" email turns on the public merge at
                // the end.
                if (user.equals(-20l)) {
                    colShareForPublic = true;
                }
            } else {
                Object user = emailId;
                if (skipColShareForDBOwner(dbId, user, zdbRequest)) {
                    continue;
                }
                addColumnToUserVsSharedCols(userVsSharedColumns, colId, user);
                if (user.equals("Public Visitor")) {
                    colShareForPublic = true;
                }
            }
        }
        // Second pass over every share of the view: a recipient whose sharer is column-limited
        // inherits the sharer's columns, and a recipient shared by an unlimited sharer loses its
        // limit.
        boolean fullAccessForPublic = false;
        HashMap<Object, ArrayList<Long>> secondLvlShareDetails = new HashMap();
        sql = SQLQueryAPI.getSQLString("ZRGetSharedInfoForView", new Object[][]{{"OBJID", objId}});
        ArrayList<Object[]> resultList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(Long.valueOf(dbId)));
        int start = 0;
        while (start < resultList.size()) {
            Object[] result = resultList.get(start);
            String sharedToEmail = result[0].toString();
            long sharedTo = Long.parseLong(result[1].toString());
            long sharedBy = Long.parseLong(result[2].toString());
            isGrp = Boolean.parseBoolean(result[3].toString());
            if (isGrp) {
                ArrayList groupMembers = ZDBGroupAPI.getGroupDetails(dbId, sharedTo, zdbRequest).getZuidOrMembersEmail();
                for (Object usr : groupMembers) {
                    // Example: if user 5 is limited to columns {11, 12} and shares with user 7,
                    // user 7 gets at least {11, 12} and is recorded under 5 in
                    // secondLvlShareDetails.
                    if (userVsSharedColumns.get(sharedBy) != null && !userVsSharedColumns.get(sharedBy).isEmpty()) {
                        Set<Long> sharedCols = userVsSharedColumns.get(usr);
                        if (sharedCols == null) {
                            sharedCols = new HashSet(userVsSharedColumns.get(sharedBy));
                            userVsSharedColumns.put(usr, sharedCols);
                        } else {
                            sharedCols.addAll(userVsSharedColumns.get(sharedBy));
                        }
                        ArrayList sharedUserList = secondLvlShareDetails.get(sharedBy);
                        if (sharedUserList == null) {
                            sharedUserList = new ArrayList();
                            secondLvlShareDetails.put(sharedBy, sharedUserList);
                        }
                        sharedUserList.add(usr);
                        continue;
                    }
                    // An unlimited sharer gave this member full access, so the member is dropped
                    // from the map along with everyone already recorded as receiving the view from
                    // them; only shares read earlier in this loop can be found this way.
                    if (userVsSharedColumns.get(usr) != null) {
                        if (secondLvlShareDetails.get(usr) != null) {
                            ArrayList sharedUsers = secondLvlShareDetails.get(usr);
                            for (int i = 0; i < sharedUsers.size(); ++i) {
                                userVsSharedColumns.remove(sharedUsers.get(i));
                            }
                        }
                        userVsSharedColumns.remove(usr);
                    }
                }
            } else {
                // Picks the same key type the first pass used, so map lookups match.
                Object user = sharedTo != -10l ? Long.valueOf(sharedTo) : sharedToEmail;
                if (user.equals(-20l) || user.equals("Public Visitor")) {
                    fullAccessForPublic = true;
                    // A full public share ends the loop, because the map is cleared below and
                    // later rows cannot change the result.
                    break;
                }
                if (userVsSharedColumns.get(sharedBy) != null && !userVsSharedColumns.get(sharedBy).isEmpty()) {
                    Set<Long> sharedCols = userVsSharedColumns.get(user);
                    if (sharedCols == null) {
                        sharedCols = new HashSet(userVsSharedColumns.get(sharedBy));
                        userVsSharedColumns.put(user, sharedCols);
                    } else {
                        sharedCols.addAll(userVsSharedColumns.get(sharedBy));
                    }
                    ArrayList sharedUserList = secondLvlShareDetails.get(sharedBy);
                    if (sharedUserList == null) {
                        sharedUserList = new ArrayList();
                        secondLvlShareDetails.put(sharedBy, sharedUserList);
                    }
                    sharedUserList.add(user);
                } else if (userVsSharedColumns.get(user) != null) {
                    if (secondLvlShareDetails.get(user) != null) {
                        ArrayList sharedUsers = secondLvlShareDetails.get(user);
                        for (int i = 0; i < sharedUsers.size(); ++i) {
                            userVsSharedColumns.remove(sharedUsers.get(i));
                        }
                    }
                    userVsSharedColumns.remove(user);
                }
            }
            ++start;
        }
        // Clearing the map leaves every user without a column limit.
        if (fullAccessForPublic) {
            userVsSharedColumns.clear();
        }
        // Every other limited user also gets the columns shared with the public key -20, since
        // anyone can already see those.
        if (colShareForPublic) {
            Iterator iter = userVsSharedColumns.keySet().iterator();
            Set<Long> publicCols = userVsSharedColumns.get(-20l);
            while (iter.hasNext()) {
                Object user = iter.next();
                if (user.equals(-20l) || user.equals("Public Visitor")) {
                    continue;
                }
                Set<Long> existingCols = userVsSharedColumns.get(user);
                existingCols.addAll(publicCols);
            }
        }
        return userVsSharedColumns;
    }

    /**
     * Creates the set on a user's first column and adds to it after that; duplicate column ids
     * collapse in the set.
     */
    private static void addColumnToUserVsSharedCols(HashMap<Object, Set<Long>> userVsSharedCols, long colId, Object user) {
        Set<Long> cols = userVsSharedCols.get(user);
        if (cols == null) {
            cols = new HashSet();
            cols.add(colId);
            userVsSharedCols.put(user, cols);
        } else {
            cols.add(colId);
        }
    }

    /**
     * Each entry of columnIds must be an object with "isAggregate" and "columnId"; an empty array
     * clears the stored columns for every permission instead.
     */
    public static void setSharedColumnsForViewPermissions(List<Long> permissionIds, JSONArray columnIds, long dbId, long objId, ZDBRequest req) throws Exception {
        if (columnIds.length() > 0) {
            // One row per permission and column pair, for example 2 permissions and 3 columns give
            // 6 rows.
            Object[][] dataObject = new Object[columnIds.length() * permissionIds.size()][4];
            int itr = 0;
            for (Long permissionId : permissionIds) {
                for (int cnt = 0; cnt < columnIds.length(); ++cnt) {
                    JSONObject colDet = columnIds.getJSONObject(cnt);
                    boolean isAggregate = colDet.getBoolean("isAggregate");
                    dataObject[itr][0] = ZDBMetaDataUtil.getNextSeqGenValue("ZRSharedColumns.ID");
                    dataObject[itr][1] = permissionId;
                    // A column id goes in slot 2 for a plain column or slot 3 for an aggregate
                    // one, and the other slot stays null.
                    dataObject[itr][2] = !isAggregate ? colDet.get("columnId") : null;
                    dataObject[itr][3] = isAggregate ? colDet.get("columnId") : null;
                    ++itr;
                }
            }
            // Deleting then inserting in one transaction replaces the old column set, so a failed
            // insert cannot leave a permission with no columns stored.
            ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
                SQLQueryAPI.executeUpdate("ZRRemoveSharedColumnsForPermissionIds", new Object[][]{{"PERMISSIONIDS", ArrayUtils.toObject(permissionIds.stream().mapToLong(l -> l).toArray())}}, new RptSQLAdapter(Long.valueOf(dbId)));
                SQLQueryAPI.executeUpdate("ZRSetSharedColumnsForPermissionIds", new Object[][]{{"DATA", dataObject}}, new RptSQLAdapter(Long.valueOf(dbId)));
                return true;
            }, null);
        } else {
            removeExistingSharedColIds(permissionIds, dbId);
        }
    }

    /**
     * Deletes all stored column rows for the given permission ids in one transaction.
     */
    public static void removeExistingSharedColIds(List<Long> permissionIds, long dbId) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            SQLQueryAPI.executeUpdate("ZRRemoveSharedColumnsForPermissionIds", new Object[][]{{"PERMISSIONIDS", ArrayUtils.toObject(permissionIds.stream().mapToLong(l -> l).toArray())}}, new RptSQLAdapter(Long.valueOf(dbId)));
            return true;
        }, null);
    }

    /**
     * nameSpace is passed straight to the adapter; each row's first value is parsed as a Long
     * column id.
     */
    public static Set<Long> getSharedColumnIdsForPermissionId(long permissionId, Object nameSpace) throws Exception {
        Set<Long> sharedColumns = new HashSet();
        String sql = SQLQueryAPI.getSQLString("ZRGetSharedColumnsForPermissionId", new Object[][]{{"PERMISSIONID", permissionId}});
        ArrayList<Object[]> rowList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(nameSpace));
        for (Object[] row : rowList) {
            sharedColumns.add(Long.parseLong(row[0].toString()));
        }
        return sharedColumns;
    }

    /**
     * A String user is checked by email for owner or admin membership; any other user must be a
     * Long, or the cast throws ClassCastException.
     */
    public static boolean skipColShareForDBOwner(Long dbId, Object user, ZDBRequest req) throws Exception {
        if (user instanceof String) {
            return ZDBSecurityAPI.isDBOwnerRAdminMember(dbId, user.toString(), req);
        }
        return ZDBSecurityAPI.isUserDBOwner(dbId, (Long) user, req) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, (Long) user, req);
    }

    /**
     * Returns the columns of allCols not in allowedCols, for example {1, 2, 3} against {2} gives
     * {1, 3}; any element that is missing from allowedCols must be a Long or the cast throws.
     */
    public static Set<Long> getUnAuthorizedColumns(Set<Object> allCols, Set<Long> allowedCols) {
        Set<Long> unAuthColumns = new HashSet();
        for (Object columnId : allCols) {
            if (allowedCols.contains(columnId)) {
                continue;
            }
            unAuthColumns.add((Long) columnId);
        }
        return unAuthColumns;
    }

    /**
     * Throws COLUMN_ACCESS_ERROR when the view uses a column the current user may not see; owners
     * and admins skip the check, and view types other than those below are not checked.
     */
    public static void checkColPermissions(Long objId, Long dbId, ZDBRequest req) throws Exception {
        if (!skipColShareForDBOwner(dbId, ZDBSecurityAPI.getZUID(), req)) {
            String sql = SQLQueryAPI.getSQLString("GetViewInfoForTrash", new Object[][]{{"ID", objId}});
            ArrayList rowList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
            // The query must return a row, or get(0) throws.
            int viewType = (int) rowList.get(0);
            // These view types can draw on several parent tables, so the allowed set is the union
            // over all of them, aggregate columns included.
            if (viewType == 2 || viewType == 3 || viewType == 4 || viewType == 8) {
                sql = SQLQueryAPI.getSQLString("GetParentForView", new Object[][]{{"DBID", dbId}, {"ID", objId}});
                ArrayList<Object[]> tblList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
                Set<Long> allowedColumnIds = new HashSet();
                for (int parId = 0; parId < tblList.size(); ++parId) {
                    ViewConfig vc = ZDBCacheAPI.getConfig((Long) tblList.get(parId)[0], req);
                    Set<Long> allowedColumnIdsForTable = vc.getUserViewColIdsWithAggCol(req, true);
                    allowedColumnIds.addAll(allowedColumnIdsForTable);
                }
                sql = SQLQueryAPI.getSQLString("GetInvolvedColumnsForReport", new Object[][]{{"VIEWID", objId}});
                ArrayList<Long> involvedColumnsInReport = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                for (Long l : involvedColumnsInReport) {
                    long columnId = l;
                    if (!allowedColumnIds.contains(columnId)) {
                        throw new ZDBException(ZDBCommonErrorCodes.COLUMN_ACCESS_ERROR, null, null);
                    }
                }
            } else if (viewType == 5) {
                sql = SQLQueryAPI.getSQLString("GetParentForTabular", new Object[][]{{"DBID", dbId}, {"ID", objId}});
                rowList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                ViewConfig vc = ZDBCacheAPI.getConfig((Long) rowList.get(0), req);
                Set<Long> allowedColumnIds = vc.getUserViewColIds(req, true);
                sql = SQLQueryAPI.getSQLString("GetInvolvedColumnsForTabular", new Object[][]{{"VIEWID", objId}});
                ArrayList<Long> involvedColumnsInReport = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                for (Long l : involvedColumnsInReport) {
                    long columnId = l;
                    if (!allowedColumnIds.contains(columnId)) {
                        throw new ZDBException(ZDBCommonErrorCodes.COLUMN_ACCESS_ERROR, null, null);
                    }
                }
            }
        }
    }

    /**
     * Only view types 0 and 6 allow editing the shared columns; for them the request gets a list
     * of the display name, the view id and the column info, in that order.
     */
    public static void setShareColsDetForView(long objId, ZDBRequest req) throws Exception {
        ArrayList shareColDet;
        JSONArray shareColInfo;
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        if (vc.getViewType() != 0 && vc.getViewType() != 6) {
            req.setAttribute("SHARE_COLEDIT_ALLOWED", "false");
        } else {
            shareColInfo = ZDBReportShareAPIResponse.getColsInfoForView(vc, req);
            String involvedViewName = vc.getDisplayName();
            shareColDet = new ArrayList<>();
            shareColDet.add(involvedViewName);
            shareColDet.add(objId);
            shareColDet.add(shareColInfo);
            req.setAttribute("SHARECOLDETAILS", shareColDet);
            req.setAttribute("SHARE_COLEDIT_ALLOWED", "true");
        }
    }
}
