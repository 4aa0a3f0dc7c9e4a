package com.zoho.reports.metadata.share;

import java.io.Serializable;
import java.util.Set;

/**
 * One share of a view to a user or group and its permissions, as the metadata cache holds it (query ZRCache_DBShareInfo).
 */
public final class ZRShareInfo implements Serializable {
    private final Long id;
    private final Long objId;
    private final Long sharedToId;
    private final Long sharedById;
    private final String sharedTo;
    private final Boolean isGroup;
    private final String sharedToZaId;
    private final String sharedByZaId;
    private final String filterCriteria;
    private final Boolean canRead;
    private final Boolean canExport;
    private final Boolean canVUD;
    private final Boolean canModify;
    private final Boolean canAdd;
    private final Boolean canDelete;
    private final Boolean canDeleteAll;
    private final Boolean canAppendImport;
    private final Boolean canTruncateImport;
    private final Boolean canUpdateImport;
    private final Boolean canShare;
    private final Boolean inheritParentFilterCriteria;
    private final Boolean canDelUpdateAddImport;
    private final Boolean vudShowSelCols;
    private final Boolean canDrillDown;
    private final Integer dynDrillIndex;
    private final Set<Long> sharedColumns;
    private final Set<Long> vudColumns;
    private final Set<Long> drillDownColumns;

    public ZRShareInfo(Long id, Long objId, Long sharedToId, Long sharedById, String sharedTo, Boolean isGroup, String sharedToZaId, String sharedByZaId, String filterCriteria, Boolean canRead, Boolean canExport, Boolean canVUD, Boolean canModify, Boolean canAdd, Boolean canDelete, Boolean canDeleteAll, Boolean canAppendImport, Boolean canTruncateImport, Boolean canUpdateImport, Boolean canShare, Boolean inheritParentFilterCriteria, Boolean canDelUpdateAddImport, Boolean vudShowSelCols, Boolean canDrillDown, Integer dynDrillIndex, Set<Long> sharedColumns, Set<Long> vudColumns, Set<Long> drillDownColumns) {
        this.id = id;
        this.objId = objId;
        this.sharedToId = sharedToId;
        this.sharedById = sharedById;
        this.sharedTo = sharedTo;
        this.isGroup = isGroup;
        this.sharedToZaId = sharedToZaId;
        this.sharedByZaId = sharedByZaId;
        this.filterCriteria = filterCriteria;
        this.canRead = canRead;
        this.canExport = canExport;
        this.canVUD = canVUD;
        this.canModify = canModify;
        this.canAdd = canAdd;
        this.canDelete = canDelete;
        this.canDeleteAll = canDeleteAll;
        this.canAppendImport = canAppendImport;
        this.canTruncateImport = canTruncateImport;
        this.canUpdateImport = canUpdateImport;
        this.canShare = canShare;
        this.inheritParentFilterCriteria = inheritParentFilterCriteria;
        this.canDelUpdateAddImport = canDelUpdateAddImport;
        this.vudShowSelCols = vudShowSelCols;
        this.canDrillDown = canDrillDown;
        this.dynDrillIndex = dynDrillIndex;
        this.sharedColumns = sharedColumns;
        this.vudColumns = vudColumns;
        this.drillDownColumns = drillDownColumns;
    }

    public Long getSharedToId() {
        return this.sharedToId;
    }

    public String getSharedTo() {
        return this.sharedTo;
    }
}
