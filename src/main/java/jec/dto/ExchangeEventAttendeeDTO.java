package jec.dto;

/**
 * An attendee of an event. type: 1 required, 2 organizer, 3 optional.
 */
public class ExchangeEventAttendeeDTO {

    private String displayName;
    private String emailAddr;
    private int type;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns "Name" &lt;email&gt;, or only the e-mail address when there is no name.
     */
    public String getDisplayNameAndEmailStr() {
        if (displayName == null || displayName.length() == 0) {
            return emailAddr;
        }
        return "\"" + displayName + "\" <" + emailAddr + ">";
    }
}
