package jec;

import jec.dto.EWSEventDTO;

/**
 * A connector to one mailbox over Exchange Web Services.
 */
public interface EWSConnectorInterface
{
    public void setDomain(String domain);
    public void createEvent(EWSEventDTO event) throws ExchangeGeneralException;
}
