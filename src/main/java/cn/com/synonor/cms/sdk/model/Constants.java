package cn.com.synonor.cms.sdk.model;

/**
 * 常量类
 */
public class Constants {
	/**
	 * 获取token的url后缀
	 */
	public static final String TOKEN_URL_SUFFIX = "/service/interface/auth/token";
	/**
	 * getToken的方法名
	 */
	public static final String TOKEN_METHOD_CODE = "B010001";
	
	/**
	 * Requestid申請URL后缀
	 */
	public static final String APPLYTOCODE_URL_SUFFIX = "/service/interface/applyToCode";
	/**
	 * Requestid申请方法名
	 */
	public static final String APPLYTOCODE_METHOD_CODE = "B700006";
	
	/**
	 * 业务表同步URL后缀
	 */
	public static final String BUSTABLESYNC_URL_SUFFIX = "/service/interface/synchronization";
	/**
	 * 业务表同步方法名
	 */
	public static final String BUSSYNC_METHOD_CODE = "B700004";
	
	/**
	 * 系统表同步URL后缀
	 */
	public static final String SYSTABLESYNC_URL_SUFFIX = "/service/interface/basicConfigSyn";
	/**
	 * 系统表同步方法名
	 */
	public static final String SYSTABLESYNC_METHOD_CODE = "B900001";
	/**
	 * 业务表时间字典编码
	 */
	public static final String SYSDICT_BUSSYNC_CODE = "busSyncTime";
	/**
	 * 字典表系统时间编码
	 */
	public static final String SYSDICT_SYSSYNC_CODE = "sysSyncTime";
	
	/**
	 * 下载URL后缀
	 */
	public static final String DOWN_URL_SUFFIX = "/service/interface/downByCode";
	/**
	 * 下载方法名
	 */
	public static final String DOWN_METHOD_CODE = "B700005";
	
	/**
	 * 申请并下载URL后缀
	 */
	public static final String APPLYANDDOWN_URL_SUFFIX = "/service/interface/applyAndDown";
	/**
	 * 申请并下载方法名
	 */
	public static final String APPLYANDDOWN_METHOD_CODE = "B700007";
	
	/**
	 * 删除URL后缀
	 */
	public static final String DELETE_URL_SUFFIX = "/service/interface/delete";
	/**
	 * 删除方法名
	 */
	public static final String DELETE_METHOD_CODE = "B700011";
	
	/**
	 * 撤销URL后缀
	 */
	public static final String REVOKE_URL_SUFFIX = "/service/interface/revokeCert";
	/**
	 * 撤销方法名
	 */
	public static final String REVOKE_METHOD_CODE = "B700003";
	
	/**
	 * 更新申请并下载URL后缀
	 */
	public static final String UPDATEANDDOWN_URL_SUFFIX = "/service/interface/updateAndDown";
	/**
	 * 更新申请并下载方法名
	 */
	public static final String UPDATEANDDOWN_METHOD_CODE = "B700009";
	
	/**
	 * Requestid更新申请URL后缀
	 */
	public static final String UPDATETOCODE_URL_SUFFIX = "/service/interface/updateToCode";
	/**
	 * Requestid更新申请方法名
	 */
	public static final String UPDATETOCODE_METHOD_CODE = "B700008";
	
	/**
	 * 补发申请并下载URL后缀
	 */
	public static final String REISSUEANDDOWN_URL_SUFFIX = "/service/interface/reissueAndDown";
	/**
	 * 补发申请并下载方法名
	 */
	public static final String REISSUEANDDOWN_METHOD_CODE = "B700010";
	
	/**
	 * 证书查询URL后缀
	 */
	public static final String CERTQUERY_URL_SUFFIX = "/service/interface/queryCert";
	/**
	 * 证书查询方法名
	 */
	public static final String CERTQUERY_METHOD_CODE = "B700012";
}
