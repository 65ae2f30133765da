/*
 * Lists the revocation reasons as pairs of the string code sent to the service and a Chinese
 * label; RevokeRequest checks its reason code against getValue.
 */
package cn.com.synonor.cms.sdk.enumeration;

/**
 * 撤销原因
 */
public enum RevokeTypeEnum {
	
	NO_INDICATE_CAUSE("0","未指明原因"),
	SECRET_KEY_REPLACE("1","秘钥替换"),
	CA_REPLACE("2","CA泄密"),
	RELATIONSHIP_CHANGE("3","从属关系改变"),
	REPLACE("4","证书替换"),
	CA_REVOKE("5","操作终止"),
	CRL_REVOKE("6","CRL删除"); 

	private String value;
	private String desc;

	private RevokeTypeEnum(String value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public String getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}

}
