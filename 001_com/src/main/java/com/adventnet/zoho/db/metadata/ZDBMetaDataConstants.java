package com.adventnet.zoho.db.metadata;

/**
 * Constants of the metadata: the subtype ids of columns (the ID column of ZDBSubType), the labels
 * of the view types (ZDBDBObject.TYPE indexes TYPES), the separator symbols stored by index in
 * ZDBViewColumn and the foreign key rules of lookups.
 */
public interface ZDBMetaDataConstants
{
	public static final Long INVALIDTYPE = -1L;
	public static final Long PLAIN = 1L;
	public static final Long PLAINTEXT = PLAIN;
	public static final Long MULTI_LINE = 2L;
	public static final Long EMAIL = 3L;
	public static final Long NUMBER = 4L;
	public static final Long POSITIVE_NUMBER = 5L;
	public static final Long DECIMAL_NUMBER = 6L;
	public static final Long CURRENCY = 7L;
	public static final Long PERCENT = 8L;
	public static final Long GEO = 9L;
	public static final Long DATE = 10L;
	public static final Long DATETYPE = DATE;
	public static final Long BOOLEAN = 11L;
	public static final Long URL = 12L;
	public static final Long RELCOL = 14L;
	public static final Long GEO_NUM = 15L;
	public static final Long AUTO_NUMBER = 18L;
	public static final Long REFCOL = 20L;
	public static final Long DATE_AS_DATE = 22L;

	/** Label of each view type, indexed by ZDBDBObject.TYPE. */
	public static final String[] TYPES = {"Table", "Chart", "Pivot", "Tabular View", "Summary View", "View", "Query Table", "Dashboard", "Widget", "Slideshow"};
	/** Every view type, as passed to ZDBMetaDataAPI.getTableAndViewForDB. */
	public static final Integer[] ZDBALL_TYPE_ARR = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	/** Separator characters; ZDBViewColumn stores the index. */
	public static final char[] THOUSAND_SEP_SYMBOL = {',', '.', ' ', '\''};
	public static final char[] DECIMAL_SEP_SYMBOL = {'.', ','};

	/** Row count shown for a result whose real count is not computed. */
	public static final long ROW_COUNT = -1L;

	/** Foreign key rules of a lookup: as SQL, and as stored in FKDefinition.FK_CONSTRAINT. */
	public static final String[] FK_CONSTRAINT = {"ON DELETE NO ACTION", "ON DELETE CASCADE", "ON DELETE SET NULL"};
	public static final String[] FK_CONSTRAINT_WITH_HYPHEN = {"ON-DELETE-NO-ACTION", "ON-DELETE-CASCADE", "ON-DELETE-SET-NULL"};
}
