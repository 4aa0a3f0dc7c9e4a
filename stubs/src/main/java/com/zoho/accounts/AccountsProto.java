// Stand-in for the accounts service's REST client (not served by any registry): the account messages the program builds and reads (users and their e-mail addresses, app account members).
package com.zoho.accounts;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the account messages as plain classes, and a User reads its fields straight from the
 * Builder that built it. Unlike protobuf-generated messages, an unset string field reads as null
 * rather than an empty string. Setting a field on the Builder after build() also changes the User
 * that was already built.
 */
public class AccountsProto
{
	public static class Account
	{
		public static class User
		{
			private final Builder b;

			private User(Builder b)
			{
				this.b = b;
			}

			public static Builder newBuilder()
			{
				return new Builder();
			}

			/** The user's id, set once the accounts service has stored the user. */
			public String getZuid()
			{
				return b.zuid;
			}

			public UserEmail getUserEmail(int index)
			{
				return b.emails.get(index);
			}

			public String getAuthType()
			{
				return b.authType;
			}

			public String getLanguageCode()
			{
				return b.languageCode;
			}

			public String getDisplayName()
			{
				return b.displayName;
			}

			public String getFirstName()
			{
				return b.firstName;
			}

			public String getLastName()
			{
				return b.lastName;
			}

			public static class Builder
			{
				private String authType;
				private String languageCode;
				private String displayName;
				private String firstName;
				private String lastName;
				private String zuid;
				private final List<UserEmail> emails = new ArrayList<UserEmail>();

				public Builder setAuthType(String authType)
				{
					this.authType = authType;
					return this;
				}

				public Builder addUserEmail(UserEmail.Builder email)
				{
					emails.add(email.build());
					return this;
				}

				public Builder setLanguageCode(String languageCode)
				{
					this.languageCode = languageCode;
					return this;
				}

				public Builder setDisplayName(String displayName)
				{
					this.displayName = displayName;
					return this;
				}

				public Builder setFirstName(String firstName)
				{
					this.firstName = firstName;
					return this;
				}

				public Builder setLastName(String lastName)
				{
					this.lastName = lastName;
					return this;
				}

				public Builder setZuid(String zuid)
				{
					this.zuid = zuid;
					return this;
				}

				public User build()
				{
					return new User(this);
				}
			}

			public static class UserEmail
			{
				private final String emailId;

				private UserEmail(String emailId)
				{
					this.emailId = emailId;
				}

				public static Builder newBuilder()
				{
					return new Builder();
				}

				public String getEmailId()
				{
					return emailId;
				}

				public static class Builder
				{
					private String emailId;

					public Builder setEmailId(String emailId)
					{
						this.emailId = emailId;
						return this;
					}

					public UserEmail build()
					{
						return new UserEmail(emailId);
					}
				}
			}
		}

		public static class AppAccount
		{
			public static class AppAccountService
			{
				public static class AccountMember
				{
					private final String zid;
					private final String zarid;

					public AccountMember(String zid, String zarid)
					{
						this.zid = zid;
						this.zarid = zarid;
					}

					public String getZid()
					{
						return zid;
					}

					public String getZarid()
					{
						return zarid;
					}
				}
			}
		}
	}
}
