/*
 * Holds one named query's column-to-field mapping for a class; fields has one entry per column,
 * null where unmatched.
 */
package com.zoho.reports.framework.query.or;

import java.lang.reflect.Field;
import java.util.List;

class ROMapping
{
   ROMapping(String sqlName,Class mappedClz,List<Field> fields)
   {
      this.sqlName=sqlName;
      this.mappedClass=mappedClz;
      this.fields=fields;
   }
   final String sqlName;
   final Class mappedClass;
   final List<Field> fields;
}
