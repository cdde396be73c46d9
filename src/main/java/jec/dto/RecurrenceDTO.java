package jec.dto;

/**
 * How an event recurs. A new RecurrenceDTO means every day, thirty times.
 */
public class RecurrenceDTO {

    private String frequency = "DAILY";
    private int interval = 1;
    private int count = 30;

    /**
     * Returns the rule as an iCalendar RRULE value, e.g. "FREQ=DAILY;INTERVAL=1;COUNT=30".
     */
    public String getRrule() {
        return "FREQ=" + frequency + ";INTERVAL=" + interval + ";COUNT=" + count;
    }
}
