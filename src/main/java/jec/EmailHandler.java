package jec;

import java.util.ArrayList;
import java.util.Date;

import jec.dto.*;

/**
 * TODO
 */
class EmailHandler
{
    private final ExchangeConnector c;

    EmailHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    ArrayList getEmails() throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ArrayList getEmails(Date startDate) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ArrayList getEmails(Date startDate, Date endDate, int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ArrayList getEmails(Date startDate, Date endDate, String subject, int maxCount) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter, Date lastModifiedSince) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmails");
    }

    ExchangeEmailDTO getEmailByURL(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmailByURL");
    }

    ArrayList getEmailByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmailByUid");
    }

    ExchangeEmailDTO getEmailByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEmailByUniqueIdForURL");
    }

    void createOrUpdateEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("createOrUpdateEmail");
    }

    void sendEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("sendEmail");
    }

    void sentEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("sentEmail");
    }

    void deleteEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deleteEmail");
    }

    void deletePermanentlyItem(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deletePermanentlyItem");
    }

    String moveItem(String url, String folderName) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("moveItem");
    }

    AttachmentDTO[] getAttachments(String itemUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getAttachments");
    }

    AttachmentInfoDTO[] getAttachmentsInfo(String itemUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getAttachmentsInfo");
    }

    void deleteAttachment(String attachmentUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deleteAttachment");
    }

    void setOptions(String options) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("setOptions");
    }

    void setAutoOOFReply(String replyText) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("setAutoOOFReply");
    }
}
