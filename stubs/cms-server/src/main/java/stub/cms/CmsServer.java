/*
 * 替身（stand-in）：真实的CMS服务无法获得，此类是仅供测试与示例使用的简易CMS服务，按SDK的调用写成。
 * 启动时自建CA密钥与证书；token与证书记录只存于内存。
 * 启动参数：<端口> <appId> <appSecret> <应用公钥文件（base64编码的X.509）>
 */
package stub.cms;

import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.pki.core.util.SignatureUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.net.url.UrlQuery;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CmsServer {
	private static final String REVOKED = "revoked";
	private final SecureRandom random = new SecureRandom();
	private final String appId;
	private final String appSecret;
	// 应用公钥，用于验签
	private final PublicKey appKey;
	private final ContentSigner caSigner;
	private final X509CertificateHolder caCert;
	private final Set<String> tokens = new HashSet<>();
	// 已签发证书的记录，key为十六进制序列号，字段名与CertQuery相同
	private final Map<String, Map<String,Object>> records = new HashMap<>();
	private final HttpServer server;

	public CmsServer(int port, String appId, String appSecret, String publicKey) throws Exception {
		this.appId = appId;
		this.appSecret = appSecret;
		this.appKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey.trim())));
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair ca = generator.generateKeyPair();
		caSigner = new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate());
		X500Name caName = new X500Name("CN=CMS Stand-in CA");
		caCert = new JcaX509v3CertificateBuilder(caName, BigInteger.ONE, new Date(), DateUtil.offsetDay(new Date(), 3650), caName, ca.getPublic()).build(caSigner);
		// 未指定executor，请求按顺序在同一线程处理
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/service/interface/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String code = "2000";
		String message = "成功";
		Object resBody = null;
		try {
			String body = IoUtil.read(exchange.getRequestBody(), StandardCharsets.UTF_8);
			// 表单编码：+ 为空格
			CharSequence param = UrlQuery.of(body, StandardCharsets.UTF_8, false, true).get("param");
			resBody = answer(exchange.getRequestURI().getPath(), JSONUtil.parseObj(param));
		} catch (Refused e) {
			code = e.code;
			message = e.getMessage();
		} catch (Exception e) {
			code = "5000";
			message = "请求无法处理：" + e;
		}
		JSONObject resHead = JSONUtil.createObj().set("resultCode", code).set("resultMsg", message);
		byte[] out = JSONUtil.createObj().set("resHead", resHead).set("resBody", resBody).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private Object answer(String path, JSONObject param) throws Exception {
		JSONObject reqHead = param.getJSONObject("reqHead");
		JSONObject reqBody = param.getJSONObject("reqBody");
		Map<String,Object> signed = new HashMap<>();
		signed.put("reqHead", reqHead);
		signed.put("reqBody", reqBody);
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(appKey);
		signature.update(SignatureUtil.getSortJsonStr(signed).getBytes(StandardCharsets.UTF_8));
		if (!signature.verify(Base64.decode(param.getStr("sign")))) {
			throw new Refused("4001", "签名验证失败");
		}
		if (!appId.equals(reqHead.getStr("appId"))) {
			throw new Refused("4002", "应用不存在");
		}
		if (Constants.TOKEN_URL_SUFFIX.equals(path)) {
			if (!appId.equals(reqBody.getStr("appId")) || !appSecret.equals(reqBody.getStr("appSecret"))) {
				throw new Refused("4003", "appId或appSecret错误");
			}
			String token = IdUtil.fastSimpleUUID();
			tokens.add(token);
			return JSONUtil.createObj().set("token", token);
		}
		if (!tokens.contains(reqHead.getStr("token"))) {
			throw new Refused("4004", "token无效");
		}
		switch (path) {
		case Constants.APPLYANDDOWN_URL_SUFFIX:
			return issue(reqBody, IdUtil.fastSimpleUUID(), null, "apply", reqBody.getLong("appTypeid"));
		case Constants.UPDATEANDDOWN_URL_SUFFIX:
			Map<String,Object> old = record(reqBody.getStr("sn"));
			if (REVOKED.equals(old.get("raStatus"))) {
				throw new Refused("4005", "证书已撤销");
			}
			String orderId = StrUtil.blankToDefault(reqBody.getStr("orderId"), IdUtil.fastSimpleUUID());
			return issue(reqBody, orderId, new X500Name((String) old.get("raSubject")), "update", old.get("modelUse"));
		case Constants.REVOKE_URL_SUFFIX:
			Map<String,Object> revoked = record(reqBody.getStr("sn"));
			revoked.put("raStatus", REVOKED);
			revoked.put("revoketype", reqBody.getStr("revoketype"));
			return JSONUtil.createObj().set("certSN", revoked.get("raCertsn"));
		case Constants.CERTQUERY_URL_SUFFIX:
			Map<String,Object> found = records.get(reqBody.getStr("sn"));
			return JSONUtil.createObj().set("raCerts", found == null ? new ArrayList<>() : Collections.singletonList(found));
		default:
			throw new Refused("4040", "接口不存在：" + path);
		}
	}

	private Map<String,Object> record(String sn) {
		Map<String,Object> record = records.get(sn);
		if (record == null) {
			throw new Refused("4005", "证书不存在：" + sn);
		}
		return record;
	}

	/**
	 * 为请求中给出的每个P10签发证书；subject为空时用P10自身的主题
	 */
	private JSONObject issue(JSONObject reqBody, String orderId, X500Name subject, String createType, Object modelUse) throws Exception {
		Integer certDay = reqBody.getInt("certDay");
		if (certDay == null || certDay <= 0) {
			throw new Refused("4008", "certDay错误");
		}
		List<Map<String,Object>> issued = new ArrayList<>();
		JSONArray certs = JSONUtil.createArray();
		for (String certType : new String[] {"sm2", "rsa"}) {
			String p10Base64 = reqBody.getStr(certType + "P10");
			if (StrUtil.isBlank(p10Base64)) {
				continue;
			}
			PKCS10CertificationRequest p10 = p10(certType, p10Base64);
			X500Name dn = subject != null ? subject : p10.getSubject();
			BigInteger serial = new BigInteger(64, random);
			Date notBefore = new Date();
			Date notAfter = DateUtil.offsetDay(notBefore, certDay);
			X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caCert.getSubject(), serial, notBefore, notAfter, dn, p10.getSubjectPublicKeyInfo());
			Map<String,Object> record = new HashMap<>();
			record.put("raCertsn", serial.toString(16));
			record.put("raCertoldsn", serial.toString());
			record.put("raSubject", dn.toString());
			record.put("raSubjectupper", dn.toString().toUpperCase());
			record.put("raNotbefore", notBefore);
			record.put("raNotafter", notAfter);
			record.put("raValidity", certDay);
			record.put("raCaId", caCert.getSerialNumber().toString(16));
			record.put("raStatus", "valid");
			record.put("raCreatetype", createType);
			record.put("raDowntime", notBefore);
			record.put("modelUse", modelUse);
			issued.add(record);
			certs.add(JSONUtil.createObj().set("certSN", record.get("raCertsn")).set("certType", certType)
					.set("certContent", Base64.encode(builder.build(caSigner).getEncoded())));
		}
		if (issued.isEmpty()) {
			throw new Refused("4007", "sm2P10与rsaP10均为空");
		}
		// 所有P10均通过后才记录
		issued.forEach(record -> records.put((String) record.get("raCertsn"), record));
		return JSONUtil.createObj().set("orderId", orderId).set("certDn", issued.get(0).get("raSubject")).set("certs", certs);
	}

	private static PKCS10CertificationRequest p10(String certType, String base64) {
		try {
			PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.decode(base64));
			if (p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(new BouncyCastleProvider()).build(p10.getSubjectPublicKeyInfo()))) {
				return p10;
			}
		} catch (Exception e) {
			// 无法解析，按签名验证失败处理
		}
		throw new Refused("4006", certType + "P10无法解析或签名验证失败");
	}

	private static class Refused extends RuntimeException {
		private final String code;

		Refused(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static void main(String[] args) throws Exception {
		CmsServer server = new CmsServer(Integer.parseInt(args[0]), args[1], args[2], FileUtil.readUtf8String(new File(args[3])));
		System.out.println("CMS stand-in listening on http://localhost:" + server.getPort());
	}
}
