package com.adventnet.zoho.db.security;

import java.util.ArrayList;

/**
 * One group of a workspace with its members, built from the rows of ZRCache_DBGroups that share a
 * GROUPID: 0 group id, 1 name, 2 owner, 3 description, 4 ZAID, 5 added time, 6 member ZUID, 7 member
 * e-mail. A member with ZUID -10 has no account yet and is known by e-mail alone.
 */
public class ZDBGroup
{
	private final Long id;
	private final String name;
	private final String zaId;
	private final ArrayList<Object[]> rows;

	public ZDBGroup(ArrayList<Object[]> rows)
	{
		Object[] first = rows.get(0);
		this.id = (Long) first[0];
		this.name = (String) first[1];
		this.zaId = (String) first[4];
		this.rows = rows;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getGroupsZAID()
	{
		return zaId;
	}

	/** The e-mail addresses stored for the members. */
	public ArrayList<String> getMembersEmail()
	{
		ArrayList<String> emails = new ArrayList<String>();
		for(Object[] row : rows)
		{
			if(row[7] != null)
			{
				emails.add((String) row[7]);
			}
		}
		return emails;
	}

	/** Each member as its ZUID, or as its e-mail when it has no account. */
	public ArrayList<Object> getZuidOrMembersEmail()
	{
		ArrayList<Object> members = new ArrayList<Object>();
		for(Object[] row : rows)
		{
			if(row[6] != null && ((Long) row[6]).longValue() != -10L)
			{
				members.add(row[6]);
			}
			else if(row[7] != null)
			{
				members.add(row[7]);
			}
		}
		return members;
	}

	/** Every e-mail address of every member, the further addresses of members with accounts included. */
	public ArrayList<String> getAllMemberEmailIds() throws Exception
	{
		ArrayList<String> emails = getMembersEmail();
		for(Object[] row : rows)
		{
			if(row[6] != null && ((Long) row[6]).longValue() != -10L)
			{
				for(String email : ZDBZIDUtil.getEmailIdsOfUserFromZUID(((Long) row[6]).longValue()))
				{
					if(!emails.contains(email))
					{
						emails.add(email);
					}
				}
			}
		}
		return emails;
	}
}
