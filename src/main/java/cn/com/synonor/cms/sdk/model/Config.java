package cn.com.synonor.cms.sdk.model;

import lombok.Data;

/**
 * 客户端配置
 */
@Data
public class Config {
	/**
	 * CMS服务地址，请求路径拼接在其后
	 */
	private String endpoint;
	/**
	 * 应用Id
	 */
	private String appId;
	/**
	 * 应用私钥（base64编码）
	 */
	private String privateKey;
}
