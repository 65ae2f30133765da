package cn.com.synonor.cms.sdk.model.res;

import lombok.Data;

/**
 * resBody.certs中的每一项按字段名映射到此类
 */
@Data
public class Cert {
    /**
     * 证书序列号（十六进制）
     */
    private String certSN;
    /**
     * 证书类型：sm2或rsa
     */
    private String certType;
    /**
     * 证书内容（base64编码的DER）
     */
    private String certContent;
}
