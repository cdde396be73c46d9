package jec;

/**
 * The requested item or folder does not exist on the server (404).
 */
public class ItemNotFoundException extends ExchangeGeneralException {

    public ItemNotFoundException(String message) {
        super(message);
    }

    public ItemNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
