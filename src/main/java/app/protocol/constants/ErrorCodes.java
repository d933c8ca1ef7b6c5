package app.protocol.constants;

/**
 * Result codes that the device reports with an event. Zero is success; any code without its own
 * constant is FAILED.
 */
public enum ErrorCodes {
    SUCCESS(0),
    FAILED(-1);

    public final int code;

    ErrorCodes(int code) {
        this.code = code;
    }

    public static ErrorCodes fromCode(int code) {
        for (ErrorCodes value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return FAILED;
    }
}
