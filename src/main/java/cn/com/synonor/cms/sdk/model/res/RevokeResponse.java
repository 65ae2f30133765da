/*
 * Holds the reply to a revocation: parseResBody parses the raw JSON text, takes its resBody object
 * and stores the certSN string there.
 */
package cn.com.synonor.cms.sdk.model.res;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

public class RevokeResponse extends Response {
    /**
     * 被吊销证书的序列号
     */
    private String certSN;

    /**
     * get certSN
     * 被吊销证书的序列号
     * @return certSN
     */
    public String getCertSN() {
        return certSN;
    }

    /**
     * set certSN
     * 被吊销证书的序列号
     * @param certSN 被吊销证书的序列号
     */
    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }

    @Override
    public void parseResBody(String context) {
        JSONObject res = JSONUtil.parseObj(context);
        JSONObject resBody = res.getJSONObject("resBody");
        // getStr returns null when certSN is absent, so the serial number stays unset.
        setCertSN(resBody.getStr("certSN"));
    }
}
