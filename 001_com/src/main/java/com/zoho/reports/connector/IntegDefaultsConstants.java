/*
 * String keys for the module-level and field-level properties of connector default definitions,
 * kept in one interface so implementing classes can use the names unqualified. M_ constants name
 * module keys and F_ constants name field keys. The value, not the constant name, is the key text,
 * so renaming a constant leaves lookups alone while changing a value does not.
 */
package com.zoho.reports.connector;

/**
 * Every field in an interface is implicitly public static final, so the modifiers below add
 * nothing, and each value is a compile-time constant inlined into the classes that use it, which
 * must be recompiled when a value changes.
 */
public interface IntegDefaultsConstants {
	
	/**
	 * Module keys
	 */
	public static final String M_DISPLAYNAME        		= "displayName";
	/**
	 * This and the next two, like M_DISPLAYNAME above, hold the same strings as their F_
	 * counterparts, so module and field entries use the same key text for these four properties.
	 */
	public static final String M_ISHIDDEN           		= "isHidden";
	public static final String M_SKIPFORCLIENT      		= "skipForClient";
	public static final String M_ISDEFAULT          		= "isDefault";
	public static final String M_TEMPLATENAME       		= "templateName";
	public static final String M_NAME               		= "name";
	public static final String M_ALLPARENTS         		= "allParents";
	public static final String M_PARENTMODULE       		= "parentModule";
	/**
	 * M_SUBMODULES and M_SUBMODULE differ by one letter and are distinct keys.
	 */
	public static final String M_SUBMODULES         		= "subModules";
	public static final String M_SUBMODULE          		= "subModule";
	public static final String M_URL                		= "url";
	public static final String M_PARENTURL           		= "parentUrl";
	public static final String M_QRYMODNAME         		= "qryModName";
	public static final String M_REQUESTKEY         		= "requestKey";
	public static final String M_RESPONSEKEY        		= "responseKey";
	public static final String M_NESTEDRESPONSEKEY 			= "nestedResponseKey";
	public static final String M_CHILDNODE          		= "childNode";
	public static final String M_DELETENODE         		= "deleteNode";
	public static final String M_FORMATCURRENCY     		= "formatCurrency";
	public static final String M_PAGING             		= "paging";
	public static final String M_CRITERIA           		= "criteria";
	public static final String M_PAGESIZE           		= "pageSize";
	public static final String M_ISPARENT           		= "isParent";
	public static final String M_ISSUBMOD           		= "isSubMod";
	public static final String M_SKIPMODULE         		= "skipModule";
	public static final String M_ISBULKFETCH        		= "isBulkFetch";
	/**
	 * Same value as F_ISLINE, just as M_EDITION and F_EDITION share "edition".
	 */
	public static final String M_ISLINE             		= "isLine";
	public static final String M_ISLINKINGMOD       		= "isLinkingMod";
	public static final String M_ISDELRECORDS       		= "isDelRecords";
	public static final String M_ADDSPCLFIELDS      		= "addSpclFields";
	public static final String M_ORDERBY					= "orderBy";  
	public static final String M_INCLUDEARCHIVED			= "includeArchived";
	public static final String M_EDITION					= "edition";
	/**
	 * Singular "service", while F_SERVICES is "services"; the two keys do not match each other.
	 */
	public static final String M_SERVICE 					= "service";
	public static final String M_ISMETADATA					= "isMetaData";
	public static final String M_APPLYDATEFILTER			= "applyDateFilter";
	public static final String M_UPDATEEVENT				= "updateEvent";
	public static final String M_DELETEEVENT				= "deleteEvent";
	public static final String M_INCMODULE					= "incModule";
	/**
	 * Letter case in "pKColName" and in "fKColName" is part of the key: String equality is
	 * case-sensitive, so "pkColName" would be a different key.
	 */
	public static final String M_PKCOLUMNNAME				= "pKColName";
	public static final String M_FKCOLUMNNAME				= "fKColName";
	public static final String M_DATANODE					= "dataNode";
	public static final String M_TXNTYPE					= "txnType";
	public static final String M_PAGINGCOLUMN				= "pagingColumn";
	public static final String M_ISTXNMODULE				= "isTxnModule";
	public static final String M_HASLINKINGTXNS				= "hasLinkingTxns";
	public static final String M_ISSELECTED					= "isSelected";
	public static final String M_REFCOLDETAILS				= "refColDetails";
	public static final String M_FIELDLAZYLOAD              = "fieldLazyLoad";
	/**
	 * Value "isNotifyAPI" does not follow the constant name, so searching for the constant's name
	 * will not find the key.
	 */
	public static final String M_NOTIFYAPI					= "isNotifyAPI";
	public static final String M_HASCUSTOMFIELDS			= "hasCustomFields";
	public static final String M_ALIASMODULEOF				= "aliasModuleOf";
	public static final String M_ALIASMODFIELDGROUPS		= "aliasModFieldGroups";
	public static final String M_FETCHTYPE					= "fetchType";
	public static final String M_CFKEY 						= "cfKey";
	public static final String M_SUBCALLS					= "subCalls";
	public static final String M_SUBCALLOBJNAMES		    = "subCallObjNames";
	/**
	 * Likewise "apiResetTimeKey" shares little with the constant name.
	 */
	public static final String M_RESETAPIKEY				= "apiResetTimeKey";
	/**
	 * Key text must stay letter for letter as written here.
	 */
	public static final String M_BINGADS_DOWNLOADVARIABLE			= "downloadVariavble";
	public static final String M_BINGADS_DOWNLOADENTITY		= "downloadentity";
	/**
	 * Value is just "namespace", without the prefix carried by the constant name.
	 */
	public static final String M_BINGADS_DOWNLOADNAMESPACE			= "namespace";
	public static final String M_BINGADS_POLLACTION			= "pollAction";
	public static final String M_BINGADS_POLLSERVICE			= "pollService";
	public static final String M_BINGADS_DOWNLOAD_PERFORMANCECOL	= "performanceCol";
	/**
	 * Value is all lowercase, unlike "performanceCol" one line above.
	 */
	public static final String M_BINGADS_DOWNLOAD_PERFORMANCEREQUEST = "performancerequest";	
	public static final String M_CATEGORY 					= "category";
	
	
	
	
	/**	
	 * Field keys
	 */
	
	public static final String F_DISPLAYNAME             		= "displayName";
	public static final String F_ISHIDDEN                		= "isHidden";
	public static final String F_SKIPFORCLIENT           		= "skipForClient";
	public static final String F_ISDEFAULT               		= "isDefault";
	/**
	 * Constant name has an underscore but the value "parentTable" does not.
	 */
	public static final String F_PARENT_TABLE            		= "parentTable";
	public static final String F_PARENTCOL               		= "parentCol";
	public static final String F_SUBTYPE                 		= "subType";
	public static final String F_SUBTYPEVALUE            		= "subTypeValue";
	public static final String F_PATH                    		= "path";
	public static final String F_SERVICEDATATYPE         		= "serviceDataType";
	public static final String F_DATEFORMAT              		= "dateFormat";
	public static final String F_EDITION                 		= "edition";
	public static final String F_SERVICES                		= "services";
	public static final String F_ISPK                    		= "isPk";
	public static final String F_ISMATCHINGCOL           		= "isMatchingCol";
	public static final String F_CHILDCOUNT              		= "childCount";
	public static final String F_ISCUSTOMFIELD           		= "isCustomField";
	public static final String F_ISSYSTEMFIELD           		= "isSystemField";
	public static final String F_ISSUBLINE               		= "isSubLine";
	public static final String F_ISLOOKUP                		= "isLookup";
	public static final String F_TYPE                    		= "type";
	public static final String F_GEOROLE                 		= "geoRole";
	public static final String F_ISLINE                  		= "isLine";
	public static final String F_HEADER                  		= "header";
	/**
	 * Value "isLinkedTxn" is singular though the constant ends in TXNS.
	 */
	public static final String F_ISLINKEDTXNS            		= "isLinkedTxn";
	public static final String F_METAREFTABLE            		= "metaRefTable";
	public static final String F_CANSELECTDIMENSION      		= "canSelectDimension";
	public static final String F_SEGMENTATION            		= "segmentation";
	/**
	 * Value is "isFiledFromHeader"; keys must match this exact text, not the constant name.
	 */
	public static final String F_ISFIELDFROMHEADER				= "isFiledFromHeader";
	public static final String F_FIELDFORREQUEST				= "fieldForRequest";
	public static final String F_ONNULL							= "onNull";
	/**
	 * Value is "dataConnector", without the STR suffix of the constant name.
	 */
	public static final String F_DATACONNECTORSTR 				= "dataConnector";
}
