/*
 * Runs a named SQL query through SQLQueryAPI and turns each result row into a Java object by
 * writing column values into fields whose names match column names, ignoring case. Each row's
 * object comes from a supplied instance, an ObjectFactory, or a new instance of a class, chosen by
 * which public generate overload is called. Column-to-field mappings are cached per query name and
 * class, and each class's field list is cached, in static concurrent maps shared by all threads.
 * The same field lists also drive the reflective getAsString and checkIfEquals helpers.
 */
package com.zoho.reports.framework.query.or;

import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class should handle only relational to Object mapping.
 */
public class RelationalToObjectAPI
{
    /**
     * Keyed by query name, an underscore and the class name; a cached mapping is reused on later
     * calls, so a given named query must return the same columns in the same order each time.
     */
    private static final ConcurrentHashMap<String,ROMapping> MAPPING=new ConcurrentHashMap<String,ROMapping>();

    /**
     * Keyed by class name; the lists hold the same Field instances that getMapping makes
     * accessible.
     */
    private static final ConcurrentHashMap<String,List<Field>> FIELD_LIST=new ConcurrentHashMap<String,List<Field>>();

    /**
     * Three overloads fill in only the source of objects: a class to instantiate per row, a
     * factory called per row, or one object reused for every row.
     */
    public static List <Object> generate(String sqlName,Object[][] vals,Class clz , Adapter adpt) throws Exception
    {
        return generate(sqlName, vals,null,null, clz, adpt);
    }

    public static List <Object> generate(String sqlName,Object[][] vals,ObjectFactory factory , Adapter adpt) throws Exception
    {
        return generate(sqlName, vals,null,factory, null, adpt);
    }

    public static List <Object> generate(String sqlName,Object[][] vals,Object objToMap , Adapter adpt) throws Exception
    {
        return generate(sqlName, vals,objToMap,null, null, adpt);
    }

    public static String getAsString(Object objToConv)
    {
       // Builds one "name contains value X" line per field, the class's own fields first and then
       // each superclass's. Field.get throws for an inaccessible field unless getMapping already
       // made it accessible; any such failure is rethrown as a RuntimeException.
       String str=new String();
       Class thisClass=objToConv.getClass();
       thisClass.getName();
       List<Field> fieldName=getAllFields(thisClass);
       for(int i = 0; i < fieldName.size(); i++)
       {
          Field fieldDetails = fieldName.get(i);
          if (fieldDetails != null)
          {
              try
              {
                  str+= fieldDetails.getName() +" contains value "+ fieldDetails.get(objToConv)+"\n";
              }
              catch(Exception e)
              {
                  throw new RuntimeException(e);
              }
          }
       }
       return str;
    }

    public static boolean checkIfEquals(Object obj1,Object obj2)
    {
        try
        {
            // Objects of different runtime classes are never equal; a null argument ends in a
            // RuntimeException wrapping the NullPointerException.
            if(obj1.getClass()!=obj2.getClass())
            {
                return false;
            }
            List<Field> thisFieldList=getAllFields(obj1.getClass());
            for(int i=0;i<thisFieldList.size();i++)
            {
                Field thisField=thisFieldList.get(i);
                Object val1=thisField.get(obj1);
                Object val2=thisField.get(obj2);
                // Values equal by reference pass; otherwise val1 must be non-null and equal to
                // val2, so a null val1 against a non-null val2 returns false.
                if(val1!=val2)
                {
                   if(val1==null || !val1.equals(val2))
                   {
                       return false;
                   }
                }
            }
            return true;
        }
            catch(Exception ex)
            {
                throw new RuntimeException(ex);
            }
    }
    private static List<Object> generate(final String sqlName,Object[][] vals,final Object objToMap,final ObjectFactory factory,final Class cls , Adapter adpt) throws Exception
    {
        // Resolves the named query with vals into SQL text before running it.
        String sql = SQLQueryAPI.getSQLString(sqlName,null,vals);
        final List<Object> result = new ArrayList<Object>();
        SQLQueryAPI.ResultSetHandler rsh = new SQLQueryAPI.ResultSetHandler()
        {
            public Object handleResult(ResultSet rs,Object context) throws Exception
            {
                // Kept across rows so each row after the first reuses the mapping without a key
                // build or cache lookup when the class is unchanged.
                ROMapping roMap = null;
                while(rs.next())
                {
                   // With objToMap given, every row is written into that one object, so the list
                   // holds it once per row and it ends with the last row's values.
                   Object obj = objToMap;
                   if(obj == null && factory != null)
                   {
                      obj = factory.getObject(rs);
                   }
                   else if(obj == null && cls != null)
                   {
                      obj = cls.newInstance();
                   }
                   roMap = getMapping(sqlName,obj,rs,roMap);
                   setVals(obj,roMap,rs);
                   result.add(obj);
                }
                // Results are collected in the enclosing list, so the handler's own return value
                // is not needed.
                return null;
            }
        };
        SQLQueryAPI.executeQuery(sql, rsh, null, adpt);
        return result;
    }

    private static ROMapping getMapping(String sqlName,Object obj,ResultSet rs,ROMapping oldMap) throws SQLException
    {
        // A factory may return different classes per row, so the previous mapping is reused only
        // when the class is the same.
        if(oldMap != null && obj.getClass()==oldMap.mappedClass)
        {
           return oldMap;
        }
        // For query "q" and class a.B the key is "q_a.B".
        String key = sqlName+"_"+obj.getClass().getName();
        ROMapping roMap = MAPPING.get(key);
        if( roMap != null)
        {
           return roMap;
        }
        roMap=getMapping(sqlName,obj.getClass(),rs);
        MAPPING.put(key, roMap);
        return roMap;
    }

    private static List<Field> getAllFields(Class cls)
   {
       String currentClass = cls.getName();
       List<Field> allFields=FIELD_LIST.get(cls.getName());
       if(allFields!=null)
       {
          return allFields;
       }
       allFields = new ArrayList<Field>();
       do
       {
           // getDeclaredFields includes private and static fields, so every field of each class in
           // the chain up to Object is listed.
           allFields.addAll(Arrays.asList(cls.getDeclaredFields()));
           cls = cls.getSuperclass();
       }while(cls != null);
       // Two threads may build the same list at once; the later put replaces an equal list.
       FIELD_LIST.put(currentClass, allFields);
       return allFields;
   }
    private static ROMapping getMapping(String sqlName,Class clsToMap , ResultSet rs) throws SQLException
    {
        List<Field> classFields=getAllFields(clsToMap);
        List<Field> matchedFields=new ArrayList<Field>();
        ResultSetMetaData rsmd=rs.getMetaData();
        int count=rsmd.getColumnCount();
        for(int i=0;i<count;i++)
        {
            // JDBC columns are 1-based while the loop index is 0-based.
            String columnName=rsmd.getColumnName(i+1);
            boolean found=false;
            for(int j=0;j<classFields.size();j++)
            {
                Field f=classFields.get(j);
                // The first field in getAllFields order whose name equals the column name,
                // ignoring case, wins.
                if(columnName.equalsIgnoreCase(f.getName()))
                {
                    // A name match with an incompatible type stops the whole mapping with a
                    // RuntimeException rather than skipping the column.
                    if(!FieldColumnMapping.checkIfTypes(rsmd.getColumnType(i+1), f.getType()))
                    {
                        throw new RuntimeException(" Field Type and Column Type not matched");
                    }
                    matchedFields.add(f);
                    f.setAccessible(true);
                    found=true;
                    break;
                }
            }
            if(!found)
            {
                // A null placeholder keeps index i aligned with column i+1: columns ID, NAME,
                // EXTRA against fields id and name give [id, name, null].
                matchedFields.add(null);
            }
        }
        return new ROMapping(sqlName,clsToMap,matchedFields);
    }

    private static void setVals(Object obj, ROMapping ro ,ResultSet rs)  throws SQLException,IllegalArgumentException, IllegalAccessException, NoSuchFieldException
    {
        List<Field> mappedFields=ro.fields;
        int j = mappedFields.size();
        for (int i=0; i< j ; i++)
        {
            Field f=mappedFields.get(i);
	   if(f != null)
	        f.set(obj, rs.getObject(i+1));
        }
    }

    private RelationalToObjectAPI(){}
}
