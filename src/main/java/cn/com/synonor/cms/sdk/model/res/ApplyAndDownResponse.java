package cn.com.synonor.cms.sdk.model.res;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.List;

public class ApplyAndDownResponse extends Response {
    private List<Cert> certs;

    private String orderId;

    private String certDn;

    /**
     * get certs
     * 证书base64编码内容
     * @return certs
     */
    public List<Cert> getCerts() {
        return certs;
    }

    /**
     * set certs
     * 证书base64编码内容
     * @param certs 证书base64编码内容
     */
    public void setCerts(List<Cert> certs) {
        this.certs = certs;
    }

    /**
     * get orderId
     * 订单ID
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * set orderId
     * 订单ID
     * @param orderId 订单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * get certDn
     * 证书的DN
     * @return certDn
     */
    public String getCertDn() {
        return certDn;
    }

    /**
     * set certDn
     * 证书的DN
     * @param certDn 证书的DN
     */
    public void setCertDn(String certDn) {
        this.certDn = certDn;
    }

    @Override
    public void parseResBody(String context) {
        // context must hold a top-level resBody object; certDn, orderId and certs are read from
        // it, not from the top level.
        JSONObject res = JSONUtil.parseObj(context);
        JSONObject resBody = res.getJSONObject("resBody");
        setCertDn(resBody.getStr("certDn"));
        setOrderId(resBody.getStr("orderId"));
        // certs is taken as a raw value, parsed as a JSON array, and each element is mapped onto
        // Cert by field name.
        Object certs = resBody.get("certs");
        setCerts(JSONUtil.toList(JSONUtil.parseArray(certs), Cert.class));
    }
}
