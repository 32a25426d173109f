package filenet.pe.ceorb.server;

import com.filenet.api.collection.RealmSet;
import com.filenet.api.collection.UserSet;
import com.filenet.api.constants.FilteredPropertyType;
import com.filenet.api.constants.PrincipalSearchAttribute;
import com.filenet.api.constants.PrincipalSearchSortType;
import com.filenet.api.constants.PrincipalSearchType;
import com.filenet.api.core.Connection;
import com.filenet.api.core.EntireNetwork;
import com.filenet.api.core.Factory;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.security.Realm;
import com.filenet.api.security.User;

import filenet.pe.ceorb.FileNet_cemprpc.ErrorNum;
import filenet.pe.ceorb.FileNet_cemprpc.UserInfo;
import filenet.pe.ceorb.FileNet_cemprpc.VWException;
import filenet.vw.base.logging.Logger;

import java.security.PrivilegedExceptionAction;
import java.util.Iterator;

/** Look up Shortname information from the Directory Server
 */
public class GetUserInfo implements PrivilegedExceptionAction

{
	/**
	 * Every trace call passes this name as the class label.
	 */
	static final String m_className = "GetUserInfo";

	protected static Logger logger = Logger.getLogger("filenet.pe.ceorb.server");
	private SpecialLogger specialLogger = new SpecialLogger();

	 private static final long serialVersionUID = 464L;

	/**
	 * Returns the Date when this file was delivered.
	 */
	public static String _get_FILE_DATE() { return "$Date:   26 Mar 2008 17:00:30  $"; }

	/**
	 * Returns the user who delivered this file.
	 */
	public static String _get_FILE_AUTHOR() { return "$Author:   jsmith  $"; }

	/**
	 * Returns the revision number of this file.
	 */
	public static String _get_FILE_REVISION() { return "$Revision:   1.25  $"; }


	/**
	 * The constructor sets these and run() reads them. run() calls methods on both name strings,
	 * so neither may be null.
	 */
	private String cempURL = null;
	/**
	 * Set when run() returns null because the short name matched more than one user. This tells an
	 * ambiguous name apart from one that was not found.
	 */
	public boolean duplicateName = false;
	private String m_userName = null;
	private String m_realmName = null;
	private Realm m_realm = null;
	/**
	 * One filter shared by every lookup, built once when the class loads.
	 */
	private static PropertyFilter pf = null;

	static
	{
		pf = new PropertyFilter();	// Optimize the returned properties for efficiency
		// Includes every property type one level deep, then drops ClassDescriptions to keep each
		// fetched object smaller.
		pf.addIncludeType(1, null, null, FilteredPropertyType.ANY);
		pf.addExcludeProperty("ClassDescriptions");  	// not needed
	}

	/**
	 *  Constructor that stores the lookup parameters for a later run
	 */
    protected GetUserInfo(String cempURL, Realm realm, String userName, String realmName)
    	throws VWException
    {
		// Only stores the parameters. Nothing is looked up until run().
		String m_method = "GetUserInfo";

		if (CEMPRPC_Impl.forceTrace || logger.isFinest())
		{
			specialLogger.log(m_className, m_method, "Constructing new GetUserInfo object for " + userName + " at " + realmName);
		}

    	// parms are kept for the next GetUserInfo action performed
		m_realm = realm;
		m_userName = userName;
		m_realmName = realmName;
		this.cempURL = cempURL;
    }

    /**
     * An optional email is turned into "" so that createUserInfo's null check does not reject a
     * user who has no address.
     */
    private String nullCheck(String s)
    {
    	if (s == null)
    		return "";
    	else
    		return s;
    }

    /**
     * Any null field throws ERR_PROBLEM_GETUSERINFO rather than returning a partly filled
     * UserInfo. The email is passed through nullCheck first, so the DN, GUID, names and realm are
     * what must be present.
     */
    private UserInfo createUserInfo(String theDN,
									String theGUID,
									String theDisplayName,
									String theShortName,
									String theRealmName,
									String theEmailAddr,
									int groupOrUser)
    	throws VWException
	{
    	// null check
    	if ((theDN == null) || (theGUID == null) || (theDisplayName == null) || (theShortName == null) || (theRealmName == null) || (theEmailAddr == null))
    	{
    		String thisGuy = "  DN=" + theDN + ", GUID=" + theGUID + ", Display Name=" + theDisplayName + ", Short Name=" + theShortName + ", Realm=" + theRealmName + ", Email=" + theEmailAddr;
    		// now throw the exception
    		if (CEMPRPC_Impl.forceTrace || logger.isFinest())
    		{
    			specialLogger.log(m_className, "createUserInfo", "Throwing: null atrribute(s) in User info from CE: " + thisGuy);
    		}
    		throw new VWException(ErrorNum.ERR_PROBLEM_GETUSERINFO, "CE has returned an invalid User object with one or more null attributes: " + thisGuy);
    	}

		return new UserInfo(theDN, theGUID, theDisplayName, theShortName, theRealmName, theEmailAddr, groupOrUser);
    }

   	/**
   	 * Returns the single matching user, or null when the user is not found, is ambiguous, or the
   	 * long-name fetch fails. Only an ambiguous name sets duplicateName. A user with a null
   	 * required attribute throws VWException.
   	 */
   	public Object run() throws VWException
    {
		String m_method = "run";

		User user = null;
		String theShortNameToFind = "";	// the shortname to look up, derfived from m_userName. May need to resolve from longname
		// Reset on every call so a reused object does not report the previous run's ambiguity.
		duplicateName = false;
		UserInfo thisGuy = null;

		Connection myConnection = Factory.Connection.getConnection(cempURL);

		// An empty realm name means search every realm. Any other value means search only
		// m_realm.
		boolean realmSpecified = ! m_realmName.equals("");		// If realm is specified, we search that one, or none at all

		// see if it contains any longname path character(s). If so, then we need to just do a fetchInstance to resolve this explicit name (may be a realm different from the purported one)
		boolean needToResolveShortName = m_userName.indexOf("=") != -1
										|| m_userName.indexOf("@") != -1
										|| m_userName.indexOf("/") != -1
										|| m_userName.indexOf(":") != -1;

		// A name with =, @, / or :, such as "cn=a,o=b" or "a@b", is first resolved to its short
		// name. That short name is then searched like any other, so the realm in the result comes
		// from the search, not from the fetch.
		if (needToResolveShortName)
		{
			// Longname has some path info. Need to resolve the Shortname via a fetchInstance
			try
			{
				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "Trying to find User " + m_userName + " via Factory.User.fetchInstance");
				}
				user = Factory.User.fetchInstance(myConnection, m_userName, pf);

				if (user == null)
				{
					// could not find by fetchInstance, so return a null UserInfo.
					if (CEMPRPC_Impl.forceTrace || logger.isFinest())
					{
						specialLogger.log(m_className, m_method, "Could not find " + m_userName);
					}
					return null;
				}
				theShortNameToFind = user.get_ShortName();
				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "Found user " + m_userName + " using fetchInstance, " + " we'll now look up this user by Short Name="+theShortNameToFind);
				}
			}
			catch (Throwable t)
			{
				// Every failure of the fetch, including runtime errors, becomes a null return with
				// duplicateName left false, so the caller sees it as not found.
				String text = "";
				if (t instanceof VWException)
				{
					VWException vwe = (VWException)t;
					text = vwe.theErrorTxt;
				}
				else
				{
					text = t.getMessage();
				}
				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "Could not find " + m_userName + " : " + text);
				}
				return null;
			}
		}
		else
		{
			// is not a longname, so we do the lookup using its shortname only
			theShortNameToFind = m_userName;
		}

		// Do all realms, or just an explicitly specified one
		if (! realmSpecified)
		{
			if (CEMPRPC_Impl.forceTrace || logger.isFinest())
			{
				specialLogger.log(m_className, m_method, "Check all realms...");
			}
			// scan each realm for the specified shortname (could be found in one, more or none at all)
			EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance(myConnection, null); // FOR PERFORMANCE, create a propertyfilter here that has the names, guid and email filled..
			RealmSet allRealms = entireNetwork.get_AllRealms();

			// A match counts only if it is unique within its realm and appears in exactly one
			// realm. The first ambiguity found stops the scan at once, and the remaining realms
			// are not searched.
			Iterator theRealms = allRealms.iterator();

			while (theRealms.hasNext())
			{
				Realm realm = (Realm)theRealms.next();

				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "  Searching Realm: " + realm.get_Name() + ", looking for user " + theShortNameToFind);
				}

				// Try to find the user here.
				UserSet allUsers = realm.findUsers(theShortNameToFind, PrincipalSearchType.EXACT, PrincipalSearchAttribute.SHORT_NAME, PrincipalSearchSortType.ASCENDING, new Integer(0), pf);

				Iterator theUsers = allUsers.iterator();

				// If found, check to see if it is unique within the realm. If not, we'll bail out with an error
				if (theUsers.hasNext())
				{
					user = (User)theUsers.next();

					// A second entry means the short name is ambiguous within this realm.
					if (theUsers.hasNext()) // second one in could be a problem..
					{
						if (CEMPRPC_Impl.forceTrace || logger.isFinest())
						{
							specialLogger.log(m_className, m_method, "  User " + theShortNameToFind + " is not unique within realm " + realm.get_Name());
						}
						duplicateName = true;
						return null;
					}

					// process this one
					// found the USER, check to see if it has appeared in another realm
					String theDN = user.get_DistinguishedName();
					String theGUID = user.get_Id();
					String theDisplayName = user.get_DisplayName();
					String theShortName = user.get_ShortName();
					// Email is optional. The other attributes go to createUserInfo as returned and
					// must not be null.
					String theEmailAddr = nullCheck(user.get_Email());
					String theRealmName = realm.get_Name();

					if (CEMPRPC_Impl.forceTrace || logger.isFinest())
					{
						specialLogger.log(m_className, m_method, "Found user:   DN=" + theDN + ", GUID=" + theGUID + ", Display Name=" + theDisplayName + ", Short Name=" + theShortName + ", Email=" + theEmailAddr + ", Realm Name="+theRealmName);
					}

					// A non-null thisGuy means an earlier realm already matched, so this second
					// realm makes the name ambiguous.
					if (thisGuy == null)
					{
						// Same groupOrUser value as the explicit-realm branch, so both paths build
						// the same kind of UserInfo.
						thisGuy = createUserInfo(theDN, theGUID, theDisplayName, theShortName, theRealmName, theEmailAddr, 3); // groupOrUser = 3
					}
					else
					{
						if (CEMPRPC_Impl.forceTrace || logger.isFinest())
						{
							specialLogger.log(m_className, m_method, "  User " + theShortNameToFind + " is a member of at least two realms: " + thisGuy.domain + " and " + realm.get_Name());
						}
						duplicateName = true;
						return null; // immediate bail for this case
					}
				}  // if (theUsers.hasNext()
			} // while (theRealms.hasNext())

			if (thisGuy == null)
			{
				// could not find the user in the name space
				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "  User " + theShortNameToFind + " not found within realm(s)");
				}
			}
				
			// Null here always means not found. Every ambiguous case returned earlier.
			return thisGuy; // NULL if not found
		} //  if (! realmSpecified)
		else
		{
			// A realm name given without a Realm object returns null without searching, and
			// duplicateName stays false.
			if (m_realm != null)
			{
				// then we have the realm as specified by the MAP for this USER
				// try to find the USER in the specified realm
				if (CEMPRPC_Impl.forceTrace || logger.isFinest())
				{
					specialLogger.log(m_className, m_method, "Searching explicitly specified Realm: " + m_realm.get_Name() + ", looking for user " + theShortNameToFind);
				}

				UserSet allUsers = m_realm.findUsers(theShortNameToFind, PrincipalSearchType.EXACT, PrincipalSearchAttribute.SHORT_NAME, PrincipalSearchSortType.ASCENDING, new Integer(0), pf);

				Iterator theUsers = allUsers.iterator();

				if (theUsers.hasNext())
				{
					user = (User)theUsers.next();
				}
				else
				{
					// could not find the user in the name space
					user = null;
				}

				// Checked before the null test. Only a second match sets duplicateName; a realm
				// with no match just returns null.
				if (theUsers.hasNext())
				{
					if (CEMPRPC_Impl.forceTrace || logger.isFinest())
					{
						specialLogger.log(m_className, m_method, "*** user " + theShortNameToFind + " is not unique within realm " + m_realm.get_Name());
					}
					duplicateName = true;
					return null;
				}

				if (user == null)
				{
					if (CEMPRPC_Impl.forceTrace || logger.isFinest())
					{
						specialLogger.log(m_className, m_method, "  User " + theShortNameToFind + " not found in " + m_realm.get_Name());
					}
					return null;
				}
				else {
						// User found.
						String theDN = user.get_DistinguishedName();
						String theGUID = user.get_Id();
						String theDisplayName = user.get_DisplayName();
						String theShortName = user.get_ShortName();
						String theEmailAddr = nullCheck(user.get_Email());
						String theRealmName = m_realm.get_Name();

						if (CEMPRPC_Impl.forceTrace || logger.isFinest())
						{
							specialLogger.log(m_className, m_method, "Found user:   DN=" + theDN + ", GUID=" + theGUID + ", Display Name=" + theDisplayName + ", Short Name=" + theShortName + ", Email=" + theEmailAddr + ", Realm Name="+theRealmName);
						}

						thisGuy = createUserInfo(theDN, theGUID, theDisplayName, theShortName, theRealmName, theEmailAddr, 3); // groupOrUser = 3

						// Got the user in the correct realm - return
						return thisGuy;
				}
			}
			else
			{
				// This branch logs through the logger alone, so CEMPRPC_Impl.forceTrace does not
				// enable it.
				if (logger.isFinest())
				{
					logger.finest(m_className, m_method, "We had an explicitly specified, but non-existant realm: " + m_realmName);
				}

				// Strange condition of an explicitly specified realm name but no realm object, possible if RPC Caller passes in RealmName, but null for the realm object
				return null; // can't find the explicitly specified realm
			}
		} // explicitly specified realm
 	}

}
