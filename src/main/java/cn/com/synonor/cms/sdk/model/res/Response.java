/*
 * Holds the code and message shared by every response type, while each subclass reads its own
 * fields from the full response JSON in parseResBody. Because the class is abstract, it cannot
 * itself be instantiated as a response class.
 */
package cn.com.synonor.cms.sdk.model.res;

/**
 * 响应
 */
public abstract class Response {
    /**
     * 返回码，2000表示成功
     */
    private String code;
    /**
     * 返回信息
     */
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 解析返回的resBody
     * @param context 返回的完整json字串
     */
    public abstract void parseResBody(String context);
}
