package com.zoho.reports.metadata.column;

import java.io.Serializable;

/**
 * A column of a table as the metadata cache holds it (query ZRCache_DBTables).
 */
public final class ZRColumn implements Serializable {
    private final Long columnId;
    private final Long tableId;
    private final String columnName;
    private final String displayName;
    private final Long status;
    private final String dataType;
    private final Integer maxSize;
    private final Boolean isNullable;
    private final Boolean isUnique;
    private final String defaultValue;
    private final String description;
    private final String generatorName;
    private final Long subType;
    private final Long referredCol;
    private final String dispFormula;
    private final String formula;
    private final String dervFunction;
    private final Integer dervIndex;
    private final String currencyFormat;
    private final Boolean toBeListed;
    private final Boolean isAggregate;
    private final Boolean isCaseSensitive;
    private final Boolean isMaterialized;
    private final Integer geoRole;
    private final Integer lookupInfo;

    public ZRColumn(Long columnId, Long tableId, String columnName, String displayName, Long status, String dataType, Integer maxSize, Boolean isNullable, Boolean isUnique, String defaultValue, String description, String generatorName, Long subType, Long referredCol, String dispFormula, String formula, String dervFunction, Integer dervIndex, String currencyFormat, Boolean toBeListed, Boolean isAggregate, Boolean isCaseSensitive, Boolean isMaterialized, Integer geoRole, Integer lookupInfo) {
        this.columnId = columnId;
        this.tableId = tableId;
        this.columnName = columnName;
        this.displayName = displayName;
        this.status = status;
        this.dataType = dataType;
        this.maxSize = maxSize;
        this.isNullable = isNullable;
        this.isUnique = isUnique;
        this.defaultValue = defaultValue;
        this.description = description;
        this.generatorName = generatorName;
        this.subType = subType;
        this.referredCol = referredCol;
        this.dispFormula = dispFormula;
        this.formula = formula;
        this.dervFunction = dervFunction;
        this.dervIndex = dervIndex;
        this.currencyFormat = currencyFormat;
        this.toBeListed = toBeListed;
        this.isAggregate = isAggregate;
        this.isCaseSensitive = isCaseSensitive;
        this.isMaterialized = isMaterialized;
        this.geoRole = geoRole;
        this.lookupInfo = lookupInfo;
    }
}
