package jec;

/**
 * Base of the library's checked exceptions: any failure while talking to the Exchange server.
 */
public class ExchangeGeneralException extends Exception {

    public ExchangeGeneralException() {
        super();
    }

    public ExchangeGeneralException(String message) {
        super(message);
    }

    public ExchangeGeneralException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExchangeGeneralException(Throwable cause) {
        super(cause);
    }
}
