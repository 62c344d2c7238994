/*
 * Base class the response classes extend. Only getters are given, so nothing in this code changes
 * these fields.
 */
package mireto.mireto.entity;

/**
 * 接口返回的公共部分 {"success":..,"message":..}
 */
public class BaseEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
