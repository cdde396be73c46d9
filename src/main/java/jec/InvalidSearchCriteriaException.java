package jec;

/**
 * A search criteria value is not valid, e.g. a regular expression that does not compile.
 */
public class InvalidSearchCriteriaException extends ExchangeGeneralException {

    public InvalidSearchCriteriaException(String message) {
        super(message);
    }

    public InvalidSearchCriteriaException(String message, Throwable cause) {
        super(message, cause);
    }
}
