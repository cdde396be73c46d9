package jec.dto;

/**
 * Free/busy of one user: one digit per interval (0 free, 1 tentative, 2 busy, 3 out of office).
 */
public class UserAvailabilityData {

    private String schedulingDataStr;

    public String getSchedulingDataStr() {
        return schedulingDataStr;
    }

    public void setSchedulingDataStr(String schedulingDataStr) {
        this.schedulingDataStr = schedulingDataStr;
    }
}
