/*
 * Provides static helpers for a Redis-backed metadata cache. They build a cache key from a class
 * name and a resource id, and take or drop a short-lived Redis lock per key. They also turn
 * positional database rows (Object[]) into metadata objects by casting fixed column indices. Each
 * index must match the column order of the query that produced the row, or a ClassCastException or
 * NullPointerException follows. getAllZRVariables expects rows with the same id in column 0 to sit
 * next to each other, and builds one variable per run of rows.
 */
package com.zoho.reports.cache;

import com.adventnet.zoho.db.redis.RedisCacheAPI;
import com.zoho.bi.serverframework.redis.RedisNameSpace;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.metadata.column.ZRColumn;
import com.zoho.reports.metadata.database.ZRDatabase;
import com.zoho.reports.metadata.group.ZRGroup;
import com.zoho.reports.metadata.share.ZRShareInfo;
import com.zoho.reports.metadata.variable.ZRVariable;
import com.zoho.reports.metadata.view.ZRTable;
import com.zoho.reports.metadata.view.ZRView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.tuple.MutablePair;

public final class ZRCacheUtil {

    /**
     * Throws even when called through reflection, so the class can never be instantiated.
     */
    private ZRCacheUtil() {
        throw new AssertionError();
    }

    /**
     * For a class Foo in package a.b and resourceId 42, this yields "ZRCACHEPROVIDER_a.b.Foo_42".
     */
    public static <T extends ZRCache> String getKey(long resourceId, Class<T> resourceClass) {
        return "ZRCACHEPROVIDER_" + resourceClass.getCanonicalName() + "_" + resourceId;
    }

    public static RedisNameSpace getConnection(long resourceId) {
        return RedisCacheAPI.getRedisNameSpace(resourceId);
    }

    /**
     * Sets key + "_LOCK" only if it is absent, with a 10-second expiry, so a holder that never
     * releases blocks others for at most that long.
     */
    public static boolean getLock(RedisNameSpace connection, String key) {
        String lockKey = key + "_" + "LOCK";
        Long val = RedisAPI.setnxex(connection, lockKey, 10L, "lock");
        // A null reply counts as not acquired; a nonzero reply means this call created the lock
        // key.
        if (val == null) {
            return false;
        }
        return val != 0;
    }

    /**
     * Deletes the lock key. It returns false when nothing was removed, for example when the lock
     * had already expired.
     */
    public static boolean releaseLock(RedisNameSpace connection, String key) {
        String lockKey = key + "_" + "LOCK";
        return RedisAPI.del(connection, lockKey) != 0;
    }

    public static ZRColumn getZRColumn(Object[] row) {
        return new ZRColumn((Long) row[5], (Long) row[0], (String) row[6], (String) row[7], (Long) row[16], (String) row[8],
        (Integer) row[15], (Boolean) row[9], (Boolean) row[10], (String) row[14], (String) row[13], (String) row[11],
        (Long) row[17], (Long) row[18], (String) row[19], (String) row[20], (String) row[21], (Integer) row[22],
        (String) row[23], (Boolean) row[24], (Boolean) row[25], (Boolean) row[26], (Boolean) row[27], (Integer) row[28], (Integer) row[29]
        );
    }

    public static ZRView getZRView(Object[] row) {
        return new ZRView((Long) row[0], (String) row[1], row[2] == null ? null : (String) row[2],
                (Long) row[3], (Integer) row[4], (Integer) row[5], (Long) row[6], (Long) row[7], (Long) row[8], (Long) row[9],
                row[10] == null ? null : (String) row[10], (Long) row[11], (Long) row[12], (Long) row[13], (Boolean) row[14],
                (Long) row[15], (Boolean) row[16]);
    }

    public static ZRGroup getZRGroup(Object[] row, long resourceId, Set<MutablePair<String, Long>> members) {
        // Columns 1 and 3 are read with toString, so they must be non-null. A null column 4
        // becomes "-1".
        return new ZRGroup(resourceId, (Long) row[0], row[1].toString(), (Long) row[2], row[3].toString(), row[4] == null ? "-1" : row[4].toString(), (Long) row[5], members);
    }

    public static ZRDatabase getZRDatabase(Object[] row) {
        return new ZRDatabase((Long) row[0], (String) row[1], row[2] == null ? null : (String) row[2],
                (Long) row[3], (Integer) row[4], (Long) row[5], (Boolean) row[6], (Boolean) row[7],
                (Boolean) row[8], (String) row[9], (Long) row[10], (Long) row[11],
                row[12] == null ? null : (String) row[12], row[13] == null ? null : (String) row[13], (Long) row[14], (Long) row[15], (Long) row[16]);
    }

    public static ZRShareInfo getZRShareInfo(Object[] row, Set<Long> sharedColumns, Set<Long> vudColumns, Set<Long> drillDownColumns) {
        // The constructor takes columns out of index order (13, 0, 14, 15 first). Columns 1, 22,
        // 23 and 17 go through toString and must be non-null.
        return new ZRShareInfo((Long) row[13], (Long) row[0], (Long) row[14], (Long) row[15], row[1].toString(), (Boolean) row[2], row[22].toString(), row[23].toString(), row[17].toString(),
                (Boolean) row[3], (Boolean) row[4], (Boolean) row[5], (Boolean) row[6], (Boolean) row[7], (Boolean) row[8], (Boolean) row[9], (Boolean) row[10], (Boolean) row[11], (Boolean) row[12], (Boolean) row[16], (Boolean) row[18], (Boolean) row[19], (Boolean) row[20], (Boolean) row[21], (Integer) row[24],
                sharedColumns, vudColumns, drillDownColumns);
    }

    public static ZRTable getZRTable(Object[] row, Set<ZRColumn> columns) {
        // Only columns 0 to 4, 30 and 31 are read; the fifth argument is always false.
        return new ZRTable((Long) row[0], (Long) row[30], (String) row[1], columns, false,
                (String) row[2], (Long) row[31], (String) row[4], (Long) row[3]);
    }

    /**
     * Column 7 equal to "__DEFAULT" marks a default value; otherwise columns 6 and 7 form a user
     * entry stored under the value pair from columns 3 and 4. An empty list throws
     * IndexOutOfBoundsException at rows.get(0).
     */
    public static Set<ZRVariable> getAllZRVariables(ArrayList<Object[]> rows) {
        Set<ZRVariable> variables = new HashSet<>();
        HashMap<MutablePair<String, String>, Set<MutablePair<Long, String>>> valueInDomainVsUsers = new HashMap<>();
        Set<MutablePair<Long, String>> userSet = new HashSet<>();
        Set<MutablePair<String, String>> defaultValues = new HashSet<>();
        // The first row is handled before the loop because the loop compares each row with the one
        // before it.
        if(rows.get(0)[7].toString().equals("__DEFAULT")) {
            defaultValues.add(new MutablePair<>(rows.get(0)[3].toString(), rows.get(0)[4].toString()));
        } else {
            userSet.add(new MutablePair<>((Long) rows.get(0)[6], rows.get(0)[7].toString()));
            valueInDomainVsUsers.put(new MutablePair<>(rows.get(0)[3].toString(), rows.get(0)[4].toString()), userSet);
        }
        for(int i = 1 ; i < rows.size() ; i++) {
            MutablePair<String, String> currentValue = new MutablePair<>(rows.get(i)[3].toString(), rows.get(i)[4].toString());
            // A change of id closes the previous run. For ids 5, 5, 8, the row at index 2 emits
            // variable 5 built from rows 0 and 1, and then starts collecting for 8.
            if(Long.parseLong(rows.get(i)[0].toString()) != Long.parseLong(rows.get(i-1)[0].toString())) {
                ZRVariable variable = new ZRVariable(Long.parseLong(rows.get(i-1)[0].toString()), Long.parseLong(rows.get(i-1)[2].toString()), rows.get(i-1)[1].toString(), defaultValues, valueInDomainVsUsers);
                variables.add(variable);
                // New collections are created rather than cleared, so the sets given to the
                // finished variable are not changed by later rows.
                defaultValues = new HashSet<>();
                valueInDomainVsUsers = new HashMap<>();
            }
            if(rows.get(i)[7].toString().equals("__DEFAULT")) {
                defaultValues.add(currentValue);
            } else {
                // Groups users under their value pair, creating the set the first time that pair
                // appears.
                Set<MutablePair<Long, String>> usersSetForCurrentValue = valueInDomainVsUsers.computeIfAbsent(currentValue, k -> new HashSet<>());
                usersSetForCurrentValue.add(new MutablePair<>((Long) rows.get(i)[6], rows.get(i)[7].toString()));
            }
        }
        // The last run never sees an id change inside the loop, so it is emitted here.
        int lastElement = rows.size()-1;
        ZRVariable variable = new ZRVariable(Long.parseLong(rows.get(lastElement)[0].toString()), Long.parseLong(rows.get(lastElement)[2].toString()), rows.get(lastElement)[1].toString(), defaultValues, valueInDomainVsUsers);
        variables.add(variable);
        return variables;
    }
}
