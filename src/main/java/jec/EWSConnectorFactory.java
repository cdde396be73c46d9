package jec;

/**
 * Creates EWS connectors.
 */
public class EWSConnectorFactory
{
    public EWSConnectorInterface createEWSConnector(String host, String userName, String password,
            String mailbox, boolean useFba, String impersonatedUser)
    {
        throw new UnsupportedOperationException("createEWSConnector");
    }
}
