package jec;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import jec.dto.ADUserDTO;

/**
 * Wraps one JNDI DirContext. connect must succeed before any search method is called, because
 * context is null until then.
 */
public class ActiveDirectoryConnector {
    
    private final static String bridgeName = "ActiveDirectoryBridge";
    private final static String defaultContextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
    private final static String defaultAuthType = "simple";
    private final static String attrCn = "cn";
    private final static String attrMail = "mail";
    private final static String attrDisplayName = "displayName";
    private final static String attrAccountName = "sAMAccountName";
    private final static String attrGivenName = "givenName";
    private final static String attrSn = "sn";
    private final static String attrHomePhone = "homephone";
    private final static String attrMobile = "mobile";

    private String providerUrl = null;
    private String initialContextFactory = null;
    private String authType = null;
    private String searchBase = null;
    private DirContext context = null;
    /**
     * Default maximum number of entries returned by the overloads that take no limit.
     */
    protected final static long c_klDefaultUserCountLimit = 500;

    /**
     * Use either the constructor with complete set of parameters,
     * or the one with default
     */
    private ActiveDirectoryConnector() {
    }

    /**
     * Constructor for Active Directory Bridge.
     *
     * @param providerUrl LDAP URL to be used to connect to AD
     * @param searchBase search base definition
     * @param initialContextFactory context factory, e.g. "com.sun.jndi.ldap.LdapCtxFactory"
     * @param authType authentication type, e.g. "simple"
     */
    public ActiveDirectoryConnector(String providerUrl, String searchBase,
        String initialContextFactory, String authType) {
        super();
        this.providerUrl = providerUrl;
        this.searchBase = searchBase;
        this.initialContextFactory = initialContextFactory;
        this.authType = authType;
    }

    /**
     * Alternative constructor, uses default values where provides
     */
    public ActiveDirectoryConnector(String providerUrl, String searchBase) {
        // Uses the LDAP context factory of the JDK and simple authentication.
        this(providerUrl, searchBase, defaultContextFactory, defaultAuthType);
    }

    /**
     * Connects to AD, authenticating using the passed parameters.
     * Principal is the fully qualified access name of the AD user to
     * be used for autenticating itself.
     * Credentials is the password of the autenticating user.
     *
     * @param p_principal See method doc description
     * @param p_credentials See method doc description
     * @exception Exception
     */
    public void connect(String p_principal, String p_credentials)
        throws Exception {
        final String METHOD_NAME = "connect";
        try {
            // Any earlier connection is closed first. The field is replaced only once the new
            // InitialDirContext has been created.
            if (context != null) {
                context.close();
            }

            Hashtable l_environment = new Hashtable();

            //Specify the Initial Context
            l_environment.put(Context.INITIAL_CONTEXT_FACTORY,
                initialContextFactory);

            //Specify the Directory Service URL
            l_environment.put(Context.PROVIDER_URL, providerUrl);

            // Specify the type of Authentication to be performed
            l_environment.put(Context.SECURITY_AUTHENTICATION, authType);

            //Specify the userid & password to be used for authentication
            l_environment.put(Context.SECURITY_PRINCIPAL, p_principal);

            l_environment.put(Context.SECURITY_CREDENTIALS, p_credentials);

            // Authentication happens here. Bad credentials raise AuthenticationException.
            context = new InitialDirContext(l_environment);

        } catch (AuthenticationException e) {
            // AuthenticationException is a NamingException, so it must be caught before the
            // general case. Both are rethrown as a plain Exception that keeps only the message,
            // not the cause.
            throw new Exception(bridgeName +
                ".connect - could not authenticate: " + e.getMessage());
        } catch (NamingException e) {
            throw new Exception(bridgeName + ".connect - could not connect: " +
                e.getMessage());
        }
    }

    /**
     * Returns all user in the AD partition specified by the searchBase
     */
    public ArrayList getAllUsers() throws Exception {
        return getAllUsers(c_klDefaultUserCountLimit);
    }

    /**
     * Returns all user in the AD partition specified by the searchBase
     */
    public ArrayList getAllUsers(long p_klUserCountLimit) throws Exception {
        return getUsers(p_klUserCountLimit, "objectClass=user");
    }

    /**
     * Returns all user in the AD partition specified by the searchBase
     * restricted by the filter set in the filter parameter.
     */
    public ArrayList getUsers(String p_filter) throws Exception {
        return getUsers(c_klDefaultUserCountLimit, p_filter);
    }

    /**
     * Returns all user in the AD partition specified by the searchBase
     * restricted by the filter set in the filter parameter. Only the number
     * of users specified in the p_klUserCountLimit parameter will be retreived.
     */

    public ArrayList getUsers(long p_klUserCountLimit, String p_filter)
        throws Exception {

        // Error messages name getAllUsers whatever filter was passed.
        final String METHOD_NAME = "getAllUsers";
        ArrayList p_structUserRecords = new ArrayList();

        String[] l_returnedAtts = {
            attrCn, attrAccountName, attrDisplayName, attrMail, attrGivenName,
            attrSn, attrHomePhone, attrMobile
        };

        SearchControls l_SearchCtls = new SearchControls();

        l_SearchCtls.setReturningAttributes(l_returnedAtts);

        //Specify the search scope
        l_SearchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        // In JNDI a count limit of 0 means no limit.
        l_SearchCtls.setCountLimit(p_klUserCountLimit);

        try {
            NamingEnumeration l_answer = context.search(searchBase, p_filter,
                l_SearchCtls);
            // An attribute missing on an entry leaves the matching DTO field null.
            while (l_answer.hasMoreElements()) {
                SearchResult l_sr = (SearchResult) l_answer.nextElement();
                ADUserDTO user = new ADUserDTO();
                user.setCN(getAttributeValue(l_sr.getAttributes().get(attrCn)));
                user.setAccountName(getAttributeValue(
                        l_sr.getAttributes().get(attrAccountName)));
                user.setDisplayName(getAttributeValue(
                        l_sr.getAttributes().get(attrDisplayName)));
                user.setEmailAddress(getAttributeValue(
                        l_sr.getAttributes().get(attrMail)));
                user.setForename(getAttributeValue(
                        l_sr.getAttributes().get(attrGivenName)));
                user.setSurname(getAttributeValue(
                        l_sr.getAttributes().get(attrSn)));
                user.setHomePhone(getAttributeValue(
                        l_sr.getAttributes().get(attrHomePhone)));
                user.setMobilePhone(getAttributeValue(
                        l_sr.getAttributes().get(attrMobile)));
                p_structUserRecords.add(user);
            }
        } catch (NamingException e) {
            throw new Exception(bridgeName + "." + METHOD_NAME + " : " +
                e.getMessage());
        }
        return p_structUserRecords;
    }

    public ArrayList getUsersUserDefinedAttribute(String p_filter, String p_attr) throws Exception {

        final String METHOD_NAME = "getUsersUserDefinedAttribute";
        ArrayList p_structUserRecords = new ArrayList();

        String[] l_returnedAtts = {
            attrDisplayName, p_attr
        };

        // No count limit is set here, so the SearchControls default of 0, meaning no limit,
        // applies.
        SearchControls l_SearchCtls = new SearchControls();

        l_SearchCtls.setReturningAttributes(l_returnedAtts);

        //Specify the search scope
        l_SearchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        try {
            NamingEnumeration l_answer = context.search(searchBase, p_filter,
                l_SearchCtls);
            while (l_answer.hasMoreElements()) {
                SearchResult l_sr = (SearchResult) l_answer.nextElement();
                ADUserDTO user = new ADUserDTO();
                // This is null when the entry lacks p_attr.
                user.setUserDefined(getAttributeValue(
                        l_sr.getAttributes().get(p_attr)));
                user.setDisplayName(getAttributeValue(
                        l_sr.getAttributes().get(attrDisplayName)));
                p_structUserRecords.add(user);
            }
        } catch (NamingException e) {
            throw new Exception(bridgeName + "." + METHOD_NAME + " : " +
                e.getMessage());
        }
        return p_structUserRecords;
    }

    /**
     * Returns only the first value of a multi-valued attribute, or null when the attribute is
     * absent. A value that is not a String, such as a binary byte[] attribute, makes the cast
     * throw ClassCastException.
     */
    private String getAttributeValue(Attribute attr) throws NamingException {
        String strRet = null;
        if (attr != null) {
            strRet = (String) attr.get();
        }
        return strRet;
    }

}
