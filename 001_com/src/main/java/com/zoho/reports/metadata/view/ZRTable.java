/*
 * Holds one table's metadata as fixed values: its table and object ids, name, column set, system
 * flag, display name, sample view status, description and order. The constructor stores each
 * argument as given and every getter returns it unchanged. The column set is the same object the
 * caller passed in, so later changes to that set are visible through getColumns. The class is
 * Serializable, so serializing a table also needs every ZRColumn in the set to be serializable.
 */
package com.zoho.reports.metadata.view;

import com.zoho.reports.metadata.column.ZRColumn;

import java.io.Serializable;
import java.util.Set;

public final class ZRTable implements Serializable {
    private final long tableId;
    /**
     * objId, sampleViewStatus and tableOrder are boxed and may be null; their getters return Long,
     * so no unboxing happens here.
     */
    private final Long objId;
    private final String tableName;
    private final Set<ZRColumn> columns;
    private final boolean isSystemTable;
    private final String displayName;
    private final Long sampleViewStatus;
    private final String description;
    private final Long tableOrder;

    public ZRTable(long tableId, Long objId, String tableName, Set<ZRColumn> columns, boolean isSystemTable, String displayName, Long sampleViewStatus, String description, Long tableOrder) {
        this.tableId = tableId;
        this.objId = objId;
        this.tableName = tableName;
        this.columns = columns;
        this.isSystemTable = isSystemTable;
        this.displayName = displayName;
        this.sampleViewStatus = sampleViewStatus;
        this.description = description;
        this.tableOrder = tableOrder;
    }

    public Long getObjId() {
        return this.objId;
    }

    public long getTableId() {
        return this.tableId;
    }

    public String getTableName() {
        return this.tableName;
    }

    public Set<ZRColumn> getColumns() {
        return this.columns;
    }

    public boolean isSystemTable() {
        return this.isSystemTable;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Long getSampleViewStatus() {
        return this.sampleViewStatus;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getTableOrder() {
        return this.tableOrder;
    }

}
