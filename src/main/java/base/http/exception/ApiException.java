package base.http.exception;

/**
 * A failed request: the backend's Code, or the HTTP status or "-1" when no answer came.
 */
public class ApiException extends Exception {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
