package jec;

import jec.dto.ExchangeEventDTO;

/**
 * Like EventSearchCriteria, but an event matches when any one of the expressions matches.
 */
public class OREventSearchCriteria extends EventSearchCriteria {

    public OREventSearchCriteria(String subjectRegex, String locationRegex, String descriptionRegex,
            int fromIndex, int toIndex) throws InvalidSearchCriteriaException {
        super(subjectRegex, locationRegex, descriptionRegex, fromIndex, toIndex);
    }

    public boolean matches(ExchangeEventDTO e) {
        return test(e, true);
    }
}
