package cn.com.synonor.cms.sdk.model.req;

import lombok.Data;

/**
 * 请求头
 */
@Data
public class ReqHead {
	// 应用Id
	private String appId;
	// 业务唯一标识
	private String businessNO;
	// 方法编码
	private String methodCode;
	// 请求日期时间
	private String reqTime;
	// 请求流水号
	private String serialNo;
	// token
	private String token;
}
