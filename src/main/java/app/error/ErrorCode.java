/*
 * Error codes that pair a numeric code with a message, where fromCode maps a number back to its
 * constant.
 */
package app.error;

public enum ErrorCode {
    UNKNOW_ERROR(1000, "unknow error"),
    PATCH_DATA_ERROR(4001, "patch data error"),
    PATCH_DATA_PARSE_ERROR(4002, "patch data parse error"),
    PATCH_IN_CHARGING(4003, "patch in charging"),
    PATCH_LOW_BATTERY(4004, "patch low battery");


    public int code;
    public String message;
    public String detail;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only this constructor sets detail; the listed constants use the two-argument one, so their
     * detail is null.
     */
    ErrorCode(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Scans values() in declaration order; a code with no constant, such as 4005, returns
     * UNKNOW_ERROR (1000).
     */
    public ErrorCode fromCode(int code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOW_ERROR;
    }
}
