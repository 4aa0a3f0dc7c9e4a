/*
 * Loads plugin details for one connection db info id. The plugin id, database id, database name,
 * admin email and admin ZUID come from PluginUtil's data row, by position 0 through 4. The allowed
 * shared-user limit and the admin's active shared-user count are looked up separately.
 */
package com.zoho.reports.plugin;

import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentUtil;

class PluginData {
    public long pid;
    public long dbid;
    public String dbname;
    public int users_limit;
    public int users_count;
    public String adminEmail;
    public Long adminZuid;
    public PluginData(long conndbinfoid) throws Exception {
        Object[] data = PluginUtil.getPluginData(conndbinfoid);
        // With no row, every field keeps its default: 0 for the numbers, null for the strings and
        // adminZuid.
        if (data == null) {
            return;
        }
        pid = Long.parseLong(data[0].toString());
        dbid = Long.parseLong(data[1].toString());
        dbname = data[2].toString();
        users_limit = ZDBPaymentAPI.getAllowedNoOfSharedUsers(ZDBZIDUtil.getZUIDFromConnDBInfoId(conndbinfoid,null),ZDBPaymentUtil.getDummyRequest());
        // Index 4 is the admin ZUID. The long count is cast to int, so values beyond int range
        // would wrap.
        users_count = (int)ZRResource.getActiveSharedUserCountForAnUser(Long.parseLong(data[4].toString()));
        adminEmail = data[3].toString();
        adminZuid = Long.parseLong(data[4].toString());
    }
}
