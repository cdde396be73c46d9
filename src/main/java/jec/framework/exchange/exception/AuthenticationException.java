package jec.framework.exchange.exception;

import jec.ExchangeGeneralException;

/**
 * The server refused the credentials (401, or a form based logon without a session cookie).
 */
public class AuthenticationException extends ExchangeGeneralException {

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
