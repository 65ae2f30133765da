/*
 * Fills token from the "token" string inside the resBody object of the full response JSON given to
 * parseResBody.
 */
package cn.com.synonor.cms.sdk.model.res;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

public class TokenResponse extends Response {
    /**
     * 应用token
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void parseResBody(String context) {
        JSONObject res = JSONUtil.parseObj(context);
        JSONObject resBody = res.getJSONObject("resBody");
        setToken(resBody.getStr("token"));
    }
}
