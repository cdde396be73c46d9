package jec;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jec.dto.ExchangeEventDTO;

/**
 * Regular expressions on an event's subject, location and description (each must match the whole
 * text; a null expression matches anything), an optional uid, and an index range that selects
 * part of the matching events: fromIndex and toIndex are 0-based and inclusive, -1 means no bound.
 */
public class EventSearchCriteria {

    private Pattern subject;
    private Pattern location;
    private Pattern description;
    private int fromIndex;
    private int toIndex;
    private String uid;

    public EventSearchCriteria(String subjectRegex, String locationRegex, String descriptionRegex,
            int fromIndex, int toIndex) throws InvalidSearchCriteriaException {
        this(subjectRegex, locationRegex, descriptionRegex, fromIndex, toIndex, null);
    }

    public EventSearchCriteria(String subjectRegex, String locationRegex, String descriptionRegex,
            int fromIndex, int toIndex, String uid) throws InvalidSearchCriteriaException {
        subject = compile(subjectRegex);
        location = compile(locationRegex);
        description = compile(descriptionRegex);
        if (fromIndex < -1 || toIndex < -1 || (fromIndex >= 0 && toIndex >= 0 && fromIndex > toIndex)) {
            throw new InvalidSearchCriteriaException("invalid index range: " + fromIndex + " to " + toIndex);
        }
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.uid = uid;
    }

    private static Pattern compile(String regex) throws InvalidSearchCriteriaException {
        if (regex == null) {
            return null;
        }
        try {
            return Pattern.compile(regex, Pattern.DOTALL);
        } catch (PatternSyntaxException e) {
            throw new InvalidSearchCriteriaException("invalid regular expression: " + regex, e);
        }
    }

    /**
     * True when every given expression matches (and the uid, when given, is the event's).
     */
    public boolean matches(ExchangeEventDTO e) {
        return test(e, false);
    }

    /**
     * Matches the expressions against e: all of them, or with any set, at least one of them.
     */
    protected boolean test(ExchangeEventDTO e, boolean any) {
        if (uid != null && !uid.equals(e.getUid())) {
            return false;
        }
        Pattern[] patterns = {subject, location, description};
        String[] values = {e.getSubject(), e.getLocation(), e.getDescription()};
        boolean given = false;
        for (int i = 0; i < patterns.length; i++) {
            if (patterns[i] == null) {
                continue;
            }
            given = true;
            boolean m = patterns[i].matcher(values[i] == null ? "" : values[i]).matches();
            if (any && m) {
                return true;
            }
            if (!any && !m) {
                return false;
            }
        }
        return !any || !given;
    }

    /**
     * Returns the part of the matching events that the index range selects.
     */
    public <T> ArrayList<T> applyRange(List<T> matched) {
        int from = fromIndex < 0 ? 0 : fromIndex;
        int to = toIndex < 0 ? matched.size() : Math.min(toIndex + 1, matched.size());
        ArrayList<T> result = new ArrayList<T>();
        for (int i = from; i < to; i++) {
            result.add(matched.get(i));
        }
        return result;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public String getUid() {
        return uid;
    }
}
