/*
 * Parses a certificate query reply by reading the resBody.raCerts array and converting each
 * element into a CertQuery.
 */
package cn.com.synonor.cms.sdk.model.res;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import lombok.Data;

import java.util.List;

@Data
public class CertQueryResponse extends Response {
    private List<CertQuery> certQueries;

    @Override
    public void parseResBody(String context) {
        JSONObject res = JSONUtil.parseObj(context);
        JSONObject resBody = res.getJSONObject("resBody");
        // The JSON key is raCerts, not the field name certQueries.
        Object certQueries = resBody.get("raCerts");
        this.certQueries = JSONUtil.toList(JSONUtil.parseArray(certQueries),CertQuery.class);
    }
}
