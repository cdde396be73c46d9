/*
 * Holds a distribution list member's display name, e-mail address and member id as plain mutable
 * fields. Nothing checks or links them, so any of them may be null until its setter runs.
 */
package jec.dto;

/**
 * One member of a distribution list.
 */
public class DistributionListMemberDTO {

    private String displayName;
    private String emailAddress;
    private String memberId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
