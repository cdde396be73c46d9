package jec.framework.auth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Builds a MeetingTimeZone XML element for timeZone. The zone transitions just before and just
 * after the current time supply the Standard and Daylight recurrence rules; a zone without
 * daylight saving time gets its base offset alone.
 */
public class MeetingTimeZoneBuilder
{
    private TimeZone timeZone;

    public MeetingTimeZoneBuilder()
    {
        // With no argument, the zone of the default DateFormat instance is used.
        timeZone = DateFormat.getInstance().getTimeZone();
    }

    public MeetingTimeZoneBuilder(TimeZone tz)
    {
        timeZone = tz;
    }

    public String toXml()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<t:MeetingTimeZone>");
        // base offset
        sb.append("<t:BaseOffset>");
        sb.append(formatBaseOffset());
        sb.append("</t:BaseOffset>");
        // A zone without daylight saving time has no transitions, so no Standard and Daylight rules.
        if (!timeZone.useDaylightTime())
            return sb.append("</t:MeetingTimeZone>").toString();
        // standard
        sb.append("<t:Standard>");
        sb.append("<t:Offset>P0D</t:Offset>");
        sb.append("<t:RelativeYearlyRecurrence>");
        DateTime stdDt = null;
        // If the period that began at the last transition is standard time, that transition gives
        // the standard rule. Otherwise the next transition does. Daylight below takes the other
        // one.
        long millis = isStandardOffset() ? previousTransitionMillis() : nextTransitionMillis();
        stdDt = new DateTime(millis, DateTimeZone.forTimeZone(timeZone));
        Calendar cal = new GregorianCalendar(timeZone);
        Date standardDate = new Date(millis);
        cal.setTime(standardDate);
        // Day and month names are English, in timeZone. The week index comes from cal, which uses
        // timeZone; for example, the second Sunday of a month gives Second.
        sb.append("<t:DaysOfWeek>" + stdDt.dayOfWeek().getAsText(Locale.ENGLISH) + "</t:DaysOfWeek>");
        sb.append("<t:DayOfWeekIndex>" + dayOfWeekIndex(cal) + "</t:DayOfWeekIndex>");
        sb.append("<t:Month>" + stdDt.monthOfYear().getAsText(Locale.ENGLISH) + "</t:Month>");
        sb.append("</t:RelativeYearlyRecurrence>");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(timeZone);
        String stdTime = sdf.format(standardDate);
        sb.append("<t:Time>" + stdTime + "</t:Time>");
        sb.append("</t:Standard>");

        // Daylight
        sb.append("<t:Daylight>");
        // Standard is fixed at P0D and Daylight at -PT1H relative to BaseOffset.
        sb.append("<t:Offset>-PT1H</t:Offset>");
        sb.append("<t:RelativeYearlyRecurrence>");
        DateTime daylightDt = null;
        long dtMillis = isStandardOffset() ? nextTransitionMillis() : previousTransitionMillis();
        daylightDt = new DateTime(dtMillis, DateTimeZone.forTimeZone(timeZone));
        Date daylightDate = new Date(dtMillis);
        cal.setTime(daylightDate);
        sb.append("<t:DaysOfWeek>" + daylightDt.dayOfWeek().getAsText(Locale.ENGLISH) + "</t:DaysOfWeek>");
        sb.append("<t:DayOfWeekIndex>" + dayOfWeekIndex(cal) + "</t:DayOfWeekIndex>");
        sb.append("<t:Month>" + daylightDt.monthOfYear().getAsText(Locale.ENGLISH) + "</t:Month>");
        sb.append("</t:RelativeYearlyRecurrence>");
        String daylightTime = sdf.format(daylightDate);
        sb.append("<t:Time>" + daylightTime + "</t:Time>");
        sb.append("</t:Daylight>");
        sb.append("</t:MeetingTimeZone>");

        return sb.toString();
    }

    /**
     * Sign is inverted relative to the UTC offset. UTC+5:30 gives "-PT5H30M", UTC-8 gives "PT8H",
     * UTC-3:30 gives "PT3H30M", and UTC gives "-PT0H".
     */
    private String formatBaseOffset()
    {
        int offset = timeZone.getRawOffset();

        int hoursOffset = offset / (1000 * 60 * 60);

        int hoursValue = Math.abs(hoursOffset);
        int minutesValue = Math.abs((offset / (60 * 1000))) % 60;

        StringBuffer sb = new StringBuffer();
        if (hoursOffset >= 0)
        {
            sb.append("-");
        }
        sb.append("PT").append(hoursValue).append("H");
        if (minutesValue != 0)
        {
            sb.append(minutesValue).append("M");
        }
        return sb.toString();
    }

    /**
     * First to Fourth by the week of the month, or Last when the day falls in the month's last
     * seven days.
     */
    private static String dayOfWeekIndex(Calendar cal)
    {
        if (cal.get(Calendar.DAY_OF_MONTH) + 7 > cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            return "Last";
        return new String[] {"First", "Second", "Third", "Fourth"}[cal.get(Calendar.DAY_OF_WEEK_IN_MONTH) - 1];
    }

    private boolean isStandardOffset()
    {
        DateTimeZone dateTZ = DateTimeZone.forTimeZone(timeZone);
        // Samples one hour after the last transition, so the check falls inside the current period
        // rather than on its boundary.
        long previousPlusHour = dateTZ.previousTransition(System.currentTimeMillis()) + (60 * 60 * 1000);
        return dateTZ.isStandardOffset(previousPlusHour);
    }

    private long previousTransitionMillis()
    {
        return DateTimeZone.forTimeZone(timeZone).previousTransition(
                System.currentTimeMillis());
    }

    private long nextTransitionMillis()
    {
        return DateTimeZone.forTimeZone(timeZone).nextTransition(
                System.currentTimeMillis());
    }

    public static void main(String[] args)
    {
        MeetingTimeZoneBuilder b1 = new MeetingTimeZoneBuilder();
        System.out.println(b1.toXml());
    }
}
