package filenet.pe.ceorb.server;

import com.filenet.api.core.Factory;
import com.filenet.api.security.Realm;

import filenet.pe.ceorb.FileNet_cemprpc.CEMPRPCPOA;
import filenet.pe.ceorb.FileNet_cemprpc.ErrorNum;
import filenet.pe.ceorb.FileNet_cemprpc.UserInfo;
import filenet.pe.ceorb.FileNet_cemprpc.VWException;
import filenet.pe.peorb.client.ORBServiceHelper;
import filenet.vw.base.JVMSystemConstants;

import java.util.Iterator;

/**
 * The directory service of PEDirectoryServer. Each call runs a GetUserInfo against the content
 * engine that the filenet.pe.bootstrap.ceuri property names, and tells a name that is not found
 * from one that is ambiguous.
 */
public class CEMPRPC_Impl extends CEMPRPCPOA
{
	/**
	 * Serializes the writes of the debug trace file.
	 */
	protected static final Object updateLock = new Object();

	/**
	 * true writes the debug trace file on every call; it is written anyway while the logger logs
	 * finest messages.
	 */
	protected static boolean forceTrace = false;

	private String m_cempURL = null;

	/**
	 * Creates the servant.
	 *
	 * @param orbSvc The ORB the servant is served by.
	 */
	public CEMPRPC_Impl(ORBServiceHelper orbSvc)
	{
		m_cempURL = JVMSystemConstants.GetPrivilegedSystemProperty(JVMSystemConstants.BOOTSTRAP_CEURI);
	}

	/**
	 * Resolves a short or long user name in all realms.
	 */
	public UserInfo getUserInfo(String userName) throws VWException
	{
		return resolve(userName, "");
	}

	/**
	 * Resolves a short or long user name in one realm.
	 */
	public UserInfo getUserInfoInRealm(String userName, String realmName) throws VWException
	{
		return resolve(userName, realmName);
	}

	private UserInfo resolve(String userName, String realmName) throws VWException
	{
		String where = realmName.equals("") ? " in any realm." : " in realm " + realmName + ".";
		try
		{
			GetUserInfo action = new GetUserInfo(m_cempURL, realmName.equals("") ? null : findRealm(realmName), userName, realmName);
			UserInfo user = (UserInfo)action.run();
			if (user != null)
				return user;
			if (action.duplicateName)
				throw new VWException(ErrorNum.ERR_DUPLICATE_NAME, "The user name " + userName + " is not unique" + where);
			throw new VWException(ErrorNum.ERR_USER_NOT_FOUND, "The user " + userName + " was not found" + where);
		}
		catch (RuntimeException e)
		{
			throw new VWException(ErrorNum.ERR_PROBLEM_GETUSERINFO, "The content engine " + m_cempURL + " failed: " + e);
		}
	}

	private Realm findRealm(String realmName)
	{
		Iterator realms = Factory.EntireNetwork.fetchInstance(Factory.Connection.getConnection(m_cempURL), null).get_AllRealms().iterator();
		while (realms.hasNext())
		{
			Realm realm = (Realm)realms.next();
			if (realm.get_Name().equalsIgnoreCase(realmName))
				return realm;
		}
		return null;
	}
}
