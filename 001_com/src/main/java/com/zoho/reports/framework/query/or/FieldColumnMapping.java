/*
 * Holds a fixed table from JDBC column type codes to Java field classes. RelationalToObjectAPI
 * asks checkIfTypes whether a result column may be written into a field. A column with a type code
 * absent from the table never matches any field.
 */
package com.zoho.reports.framework.query.or;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*SQLTYPES 
 * BIGINT Long
 * BOOLEAN  Boolean
 * CHAR   Character
 * DOUBLE Double
 * FLOAT Float
 * INTEGER Integer
 * INTEGER Integer
 * VARCHAR String
 * Types.LONGVARCHAR String
 * BIT Boolean
 */
class FieldColumnMapping
{
    private static final Map<Integer,Class> FIELD_COLUMN_MAP;

    static 
    {
 	      // Keys are the java.sql.Types codes paired in the comment above, and values are wrapper
 	      // classes, so a primitive field such as long never matches.
 	      Map<Integer,Class> map=new HashMap<Integer,Class>(){
            {
               put(-5,Long.class);
               put(16,Boolean.class);
               put(1,Character.class);
               put(8,Double.class);
               put(6,Float.class);
               put(4,Integer.class);
               put(4,Integer.class);
               put(12,String.class);
               put(-1,String.class);
               put(-7,Boolean.class);
            }
         };
         // Wrapped read-only after filling, so the shared static table cannot be changed at run
         // time.
         FIELD_COLUMN_MAP = Collections.unmodifiableMap(map);
    }
    
    static boolean checkIfTypes(int sqlType,Class fieldType)
    {
        // Compares Class objects by identity: VARCHAR (12) with String.class gives true, with
        // Integer.class false, and an unmapped code yields null and so false.
        if(FIELD_COLUMN_MAP.get(sqlType)==fieldType)
        {
            return true;
        }
        return false;
    }
}
