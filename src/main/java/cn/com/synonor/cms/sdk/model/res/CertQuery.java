/*
 * Holds one certificate record from a query reply; CertQueryResponse builds a list of these from
 * the raCerts JSON array, matching JSON keys to these field names.
 */
package cn.com.synonor.cms.sdk.model.res;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates accessors and a no-argument constructor, which the JSON-to-bean conversion
 * needs to create and fill each record.
 */
@Data
public class CertQuery {
    /**
     * 证书申请时对应的机构id
     */
    private Long orgId;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 申请证书的序列号
     */
    private String raCertsn;
    /**
     * 证书sn的十进制格式
     */
    private String raCertoldsn;
    /**
     * 申请证书DN的大写格式
     */
    private String raSubjectupper;
    /**
     * 申请证书的DN
     */
    private String raSubject;
    /**
     * 证书生效时间
     */
    private Date raNotbefore;
    /**
     * 证书失效时间
     */
    private Date raNotafter;
    /**
     * 证书合法时间
     */
    private Long raValidity;
    /**
     * 颁发该证书的CAID
     */
    private String raCaId;
    /**
     * 证书状态
     */
    private String raStatus;
    /**
     * 创建证书的方式
     */
    private String raCreatetype;
    /**
     * 证书下载时间
     */
    private Date raDowntime;
    /**
     * 证书使用的模板
     */
    private String modelUse;
}
