package jec;

/**
 * Creates EWS connectors.
 */
public class EWSConnectorFactory
{
    /**
     * A connector that logs in to host (over HTTPS) as userName and creates items in the mailbox
     * of impersonatedUser (the logged in user's when empty). exchangeType is the virtual
     * directory that FBA returns to, e.g. "Exchange".
     */
    public EWSConnectorInterface createEWSConnector(String host, String userName, String password,
            String exchangeType, boolean useFba, String impersonatedUser)
    {
        boolean impersonated = impersonatedUser != null && impersonatedUser.length() > 0;
        ExchangeConnector c = new ExchangeConnector(host, userName, password, exchangeType, true,
                impersonated ? impersonatedUser : userName);
        c.setUseFba(useFba);
        return new EWSConnector(c, impersonatedUser);
    }
}
