/*
 * Indexes the variable rows of one workspace (`dbId`) so values can be looked up by variable, user
 * and zaId. Each row is an `Object[]` read by position: 0 id, 2 name, 3 user key or `"__GROUP"`, 4
 * an id, 5 a value and 6 a zaId. The constructor sets `dbId` and runs `init`, which makes three
 * passes over the rows. These build a value→zaId→label index per variable id, a user→zaId→values
 * index per variable name, and the name/id maps. All later lookups read only these maps, apart
 * from the IAM and email calls in the user lookups.
 */
package com.zoho.reports.variable;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.security.ZDBGroup;
import com.adventnet.zoho.db.security.ZDBGroupAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ZRDBVarInfo implements ZRVariableConstants
{

  /**
   * Variable id → value → zaId → labels, where a label is the row's user key, or the group's name
   * for a `"__GROUP"` row.
   */
  private HashMap<Long,HashMap<String,HashMap<String,ArrayList<String>>>> varIdVsValVsZaIdVsEmailList = new HashMap<Long,HashMap<String,HashMap<String,ArrayList<String>>>>();
  /**
   * Variable name → user key (email text, a row's column-4 id, or a group member) → zaId →
   * distinct values.
   */
  private HashMap<String,HashMap<Object,HashMap<String,ArrayList<String>>>> varNameVsUserVsZaIdVsValList = new HashMap<String,HashMap<Object,HashMap<String,ArrayList<String>>>>();
  private HashMap<String,Long> varNameVsVarId = new HashMap<String,Long>();
  private HashMap<String,Long> varNameLowerCaseVsVarId = new HashMap<String,Long>();
  private HashMap<Long,String> varIdVsVarName = new HashMap<Long,String>();
  private HashMap<String,String> varIdStringVsVarName = new HashMap<String,String>();
  private List<Object[]> varInfoList = new ArrayList<Object[]>();
  private HashSet<String> varNames = new HashSet<String>();
  private Long dbId;

  /**
   * Rows whose column 4 is null are left out of both nested indexes but still registered by name
   * and id in the third pass.
   */
  private void init(List<Object[]> varInfoList) throws Exception
  {
    this.varInfoList = varInfoList;
    for(int i=0; i<varInfoList.size(); i++)
    {
      HashMap<String,ArrayList<String>> zaIdVsEmail = new HashMap<String,ArrayList<String>>();
      Object[] varInfo = varInfoList.get(i);

      if(varInfo[4] != null)
      {
        HashMap<String,HashMap<String,ArrayList<String>>> valVsZaIdVsEmailList = varIdVsValVsZaIdVsEmailList.get(varInfo[0]);
        if( valVsZaIdVsEmailList == null)
        {
          valVsZaIdVsEmailList = new HashMap<String,HashMap<String,ArrayList<String>>>();
          ArrayList<String> emailList = new ArrayList<String>();

          // A group row contributes the group's name, looked up through `dbId`; any other row
          // contributes its column-3 text.
          addGroupMembersToEmailList(varInfo,emailList);
          zaIdVsEmail.put((String)varInfo[6],emailList);
          valVsZaIdVsEmailList.put((String)varInfo[5],zaIdVsEmail);
          varIdVsValVsZaIdVsEmailList.put((Long)varInfo[0], valVsZaIdVsEmailList);
        }else{
          zaIdVsEmail = valVsZaIdVsEmailList.get(varInfo[5]);
          if(zaIdVsEmail == null)
          {
             zaIdVsEmail = new HashMap<String,ArrayList<String>>();
             ArrayList<String> emailList = new ArrayList<String>();

             addGroupMembersToEmailList(varInfo,emailList);
             zaIdVsEmail.put((String)varInfo[6],emailList);
             valVsZaIdVsEmailList.put((String)varInfo[5],zaIdVsEmail);
          }else{
            ArrayList<String> emailList = zaIdVsEmail.get(varInfo[6]);
            if(emailList == null)
            {
               emailList = new ArrayList<String>();
               addGroupMembersToEmailList(varInfo,emailList);
               zaIdVsEmail.put((String)varInfo[6],emailList);
            }else{
              addGroupMembersToEmailList(varInfo,emailList);
            }
          }
        }
      }
    }

    // Builds the user index. The first row for a variable name creates its map; later rows merge
    // into it member by member.
    for(int i=0; i<varInfoList.size(); i++)
    {
      HashMap<String,ArrayList<String>> zaIdVsValList = new HashMap<String,ArrayList<String>>();
      Object[] varInfo = varInfoList.get(i);
      if(varInfo[4] != null)
      {
        HashMap<Object,HashMap<String,ArrayList<String>>> UserVsZaIdVsValList = varNameVsUserVsZaIdVsValList.get(varInfo[2]);

        if( UserVsZaIdVsValList == null)
        {
          UserVsZaIdVsValList = new HashMap<Object,HashMap<String,ArrayList<String>>>();
          ArrayList<String> valList = new ArrayList<String>();
          valList.add((String)varInfo[5]);
          zaIdVsValList.put((String)varInfo[6],valList);

          // When column 4 is -10 or -9, the row is keyed by its column-3 text. Otherwise a
          // `"__GROUP"` row is expanded to its members, and any other row is keyed by the column-4
          // id itself.
          if((Long)varInfo[4] == -10 || (Long)varInfo[4] == -9)
          {
              UserVsZaIdVsValList.put(varInfo[3],zaIdVsValList);
          }else{
            if(varInfo[3].equals("__GROUP"))
            {
              Long gId = (Long)varInfo[4];
              ZDBGroup grp = ZDBGroupAPI.getGroupDetails(dbId,gId,null);
              ArrayList<Object> grpMemberList = grp.getZuidOrMembersEmail();
              for(Object grpMember :  grpMemberList)
              {
                // Every member of this group is mapped to the same `zaIdVsValList` instance. A
                // value later added for one of them through the merge path below is therefore seen
                // under each of them.
                UserVsZaIdVsValList.put(grpMember,zaIdVsValList);
              }
            }else{
              UserVsZaIdVsValList.put(varInfo[4],zaIdVsValList);
            }
          }
          varNameVsUserVsZaIdVsValList.put((String)varInfo[2],UserVsZaIdVsValList);
        }else{
          // In this merge path the `"__GROUP"` test runs before the -10/-9 test, the reverse of
          // the first-row path above.
          ArrayList<Object> grpMemberList = new ArrayList<Object>();
          if(varInfo[3].equals("__GROUP"))
          {
            Long gId = (Long)varInfo[4];
            ZDBGroup grp = ZDBGroupAPI.getGroupDetails(dbId,gId,null);
            grpMemberList = grp.getZuidOrMembersEmail();
          }else if((Long)varInfo[4] != -10 && (Long)varInfo[4] != -9){
            grpMemberList.add(varInfo[4]);
          }else{
            grpMemberList.add(varInfo[3]);
          }

          for(Object grpMember :  grpMemberList)
          {
            zaIdVsValList = UserVsZaIdVsValList.get(grpMember);
            if(zaIdVsValList == null)
            {
              zaIdVsValList = new HashMap<String,ArrayList<String>>();
              ArrayList<String> valList = new ArrayList<String>();
              valList.add((String)varInfo[5]);
              zaIdVsValList.put((String)varInfo[6],valList);
              UserVsZaIdVsValList.put(grpMember,zaIdVsValList);

            }else{
              ArrayList<String> valList = zaIdVsValList.get(varInfo[6]);
              if(valList == null)
              {
                valList = new ArrayList<String>();
                valList.add((String)varInfo[5]);
                zaIdVsValList.put((String)varInfo[6],valList);
              }else{
                // Values are deduplicated per user and zaId, so two rows giving "A" for the same
                // user and zaId store "A" once.
                if(!valList.contains(varInfo[5]))
                {
                  valList.add((String)varInfo[5]);
                }
              }
            }
          }
        }
      }
    }

    // If two rows share a name, the later row's id wins in the name maps, while each id keeps its
    // own name.
    for(int i=0; i<varInfoList.size(); i++)
    {
      Object[] varInfo = varInfoList.get(i);
      String variableName = (String)varInfo[2];
      Long variableId = (Long)varInfo[0];
      varNameVsVarId.put(variableName,variableId);
      varNameLowerCaseVsVarId.put(variableName.toLowerCase(),variableId);
      varIdVsVarName.put(variableId,variableName);
      // Variable id 42 is registered as "V_42".
      varIdStringVsVarName.put("V_"+variableId,variableName);
      varNames.add(variableName);
    }
  }

  public ZRDBVarInfo(List<Object[]> varInfoList,Long dbId) throws Exception
  {
    // Must be set before `init`, because group lookups during `init` pass `dbId`.
    this.dbId = dbId;
    init(varInfoList);
  }

  private void addGroupMembersToEmailList(Object[] varInfo,ArrayList<String> emailList) throws Exception
  {
    if(varInfo[3].toString().equals("__GROUP"))
    {
      Long gId = (Long)varInfo[4];
      String gName = ZDBGroupAPI.getGroupNameByGroupId(dbId,gId,null);
      emailList.add(gName);
    }else{
      emailList.add((String)varInfo[3]);
    }
  }

  public Long getVariableIdFromVariableName(String varName)
  {
    return varNameVsVarId.get(varName);
  }

  public String getVariableNameFromVariableID(long varId)
  {
    return varIdVsVarName.get(varId);
  }

  public List<Object[]> getVarInfoList()
  {
    return varInfoList;
  }

  public HashMap<Long,HashMap<String,HashMap<String,ArrayList<String>>>> getVarIdVsValVsZaIdVsEmailList()
  {
    return varIdVsValVsZaIdVsEmailList;
  }

  public HashMap<String,HashMap<Object,HashMap<String,ArrayList<String>>>> getVarNameVsUserVsZaIdVsValList()
  {
    return varNameVsUserVsZaIdVsValList;
  }

  public ArrayList<String> getVariableNames()
  {
    // Returns a copy, in `HashSet` order, so callers can change it freely. The map getters around
    // it return the live maps.
    return new ArrayList<String>(varNames);
  }

  public HashMap<String,Long> getVarNameVsVarId()
  {
    return varNameVsVarId;
  }

  public HashMap<String,Long> getVarNameLowerCaseVsVarId()
  {
    return varNameLowerCaseVsVarId;
  }

  public HashMap<Long, String> getVarIdVsVarName()
  {
    return varIdVsVarName;
  }

  public HashMap<String,String> getVarIDStringVsVarName()
  {
    return varIdStringVsVarName;
  }

  /**
   * `var` may be a variable name or a variable id; any non-`String` is cast to `Long`. The
   * returned list is the one held in the index itself, and an empty new list is returned when
   * nothing matches.
   */
  public List<String> getValueListOfVariable(Object var, Object user, String zaId) throws Exception
  {
    if(zaId == null)
    {
      // Values stored without a specific zaId are looked up under "-1".
      zaId = "-1";
    }
    String varName = "";
    if(!var.getClass().equals(varName.getClass()))
    {
      varName = getVariableNameFromVariableID((Long)var);
    }else{
      varName = var.toString();
    }
    ArrayList<String> values = new ArrayList<String>();

    if(varNameVsUserVsZaIdVsValList.get(varName) != null && varNameVsUserVsZaIdVsValList.get(varName).get(user) != null && varNameVsUserVsZaIdVsValList.get(varName).get(user).get(zaId) != null)
    {
      return varNameVsUserVsZaIdVsValList.get(varName).get(user).get(zaId);
    }else if(user.toString().matches("[0-9]+"))
    {
      // values may be stored against the user's email id instead of the zuid
      String emailId = ZDBZIDUtil.getEmailIdFromZUID((Long)user);
      // Reached only when the direct lookup misses and `user` prints as all digits. `user` must
      // then be a `Long`, since it is cast before being turned into an email for the second
      // lookup.
      if(varNameVsUserVsZaIdVsValList.get(varName) != null && varNameVsUserVsZaIdVsValList.get(varName).get(emailId) != null && varNameVsUserVsZaIdVsValList.get(varName).get(emailId).get(zaId) != null)
      {
        return varNameVsUserVsZaIdVsValList.get(varName).get(emailId).get(zaId);
      }
    }
    return values;
  }

  /**
   * A `user` that prints as all digits is answered from the current request's IAM user, ignoring
   * the given value. Any other value is taken as an email: returned as-is for the email variable,
   * or looked up to get the name variables. An unknown variable name gives an empty list.
   */
  public List<String> getValueListOfSystemVariable(String var,Object user) throws Exception
  {
    int flag = 0;
    String emailId = "";
    List<String> pseudoVarVal = new ArrayList<>();

    if(user.toString().matches("[0-9]+"))
    {
      flag =1;
    }else{
      emailId = (String)user;
    }

    if(var.equals("system.login.email"))
    {
      if(flag != 1)
      {
        pseudoVarVal.add(emailId);
      }else{
        User currentUser = IAMUtil.getCurrentUser();
        pseudoVarVal.add(currentUser.getPrimaryEmail());
      }
      return pseudoVarVal;
    }

    else if(var.equals("system.login.firstname"))
    {
      if(flag != 1)
      {
        User currentUser = ZDBZIDUtil.getIamUser(emailId);
        pseudoVarVal.add(currentUser.getFirstName());
      }else{
        User currentUser = IAMUtil.getCurrentUser();
        pseudoVarVal.add(currentUser.getFirstName());
      }
      return pseudoVarVal;
    }

    else if(var.equals("system.login.lastname"))
    {
      if(flag != 1)
      {
        User currentUser = ZDBZIDUtil.getIamUser(emailId);
        pseudoVarVal.add(currentUser.getLastName());
      }else{
        User currentUser = IAMUtil.getCurrentUser();
        pseudoVarVal.add(currentUser.getLastName());
      }
      return pseudoVarVal;
    }

    else if(var.equals("system.login.fullname"))
    {
      if(flag != 1)
      {
        User currentUser = ZDBZIDUtil.getIamUser(emailId);
        pseudoVarVal.add(currentUser.getFullName());
      }else{
        User currentUser = IAMUtil.getCurrentUser();
        pseudoVarVal.add(currentUser.getFullName());
      }
      return pseudoVarVal;
    }
    return pseudoVarVal;
  }

  /**
   * Defaults are stored under the literal user key `"__DEFAULT"`.
   */
  public List<String> getDefaultValueListOfVariable(Object var, String zaId) throws Exception
  {
    return getValueListOfVariable(var,"__DEFAULT", zaId);
  }

  /**
   * Joins the values with a bare comma: ["A", "B"] gives "A,B", and no values gives "".
   */
  public String getValueStringOfVariable(Object var, Object user, String zaId) throws Exception
  {
    List<String> values = getValueListOfVariable(var,user, zaId);
    String stringValue = "";
    for(int i=0; i<values.size(); i++)
    {
      if(i != 0)
      {
        stringValue+=",";
      }
      stringValue+= values.get(i);
    }
    return stringValue;
  }

  public String getDefaultValueStringOfVariable(Object var, String zaId) throws Exception
  {
    return getValueStringOfVariable(var,"__DEFAULT", zaId);
  }

  /**
   * An id with no known name resolves to null here, which the set lookup reports as not defined.
   */
  public boolean isVariableDefined(Object var)
  {
    String varName = "";
    if(!var.getClass().equals(varName.getClass()))
    {
      varName = getVariableNameFromVariableID((Long)var);
    }else{
      varName = var.toString();
    }
    return varNames.contains(varName);
  }

  /**
   * Collects the `"__DEFAULT"` values of every zaId, not just one. The order of zaIds follows
   * `HashMap` iteration, which is unspecified.
   */
  public String getAllDefaultValueStringOfVariable(Object var) throws Exception
  {
    String varName = "";
    if(!var.getClass().equals(varName.getClass()))
    {
      varName = getVariableNameFromVariableID((Long)var);
    }else{
      varName = var.toString();
    }
    String values = "";

    if(varNameVsUserVsZaIdVsValList.get(varName) != null && varNameVsUserVsZaIdVsValList.get(varName).get("__DEFAULT") != null)
    {
      HashMap<String,ArrayList<String>> zaIdVsValList = new HashMap<String,ArrayList<String>>();
      zaIdVsValList = varNameVsUserVsZaIdVsValList.get(varName).get("__DEFAULT");
      Iterator zaIds = zaIdVsValList.keySet().iterator();
      while (zaIds.hasNext()) {
        String zaId = (String)zaIds.next();
        String zaIdDefVal = zaIdVsValList.get(zaId).toString();
        // A list prints as "[x, y]", so dropping the brackets and adding ", " gives "x, y, ". With
        // a second zaId holding [z], the text becomes "x, y, z, " before the trim below.
        zaIdDefVal = zaIdDefVal.substring(1, zaIdDefVal.length()-1)+", ";
        values += zaIdDefVal;
      }
      // Drops the final ", " appended after the last zaId.
      values = values.substring(0, values.length()-2);
      // Shows the placeholder value "__All__Value" as "All": "x, __All__Value" becomes "x, All".
      values = values.replaceAll("__All__Value", "All");
      return values;
    }
    return values;
  }
}
