/*
 * Runs one certificate lifecycle against a live CMS endpoint given on the command line: get a
 * token, apply for an RSA certificate, query it, renew it with a new key, revoke the renewed
 * certificate and query again. Every call goes through one CmsClient built from the endpoint,
 * appId and a base64 PKCS#8 private key read from a file. The token from the first call is reused
 * by every later request, and serial numbers and the order id flow from each response into the
 * next request. print stops the process at the first response whose code is not 2000, so later
 * steps never see a failed response.
 */
package cn.com.synonor.cms.sdk.example;

import cn.com.synonor.cms.sdk.CmsClient;
import cn.com.synonor.cms.sdk.model.Config;
import cn.com.synonor.cms.sdk.model.req.ApplyAndDownRequest;
import cn.com.synonor.cms.sdk.model.req.CertQueryRequest;
import cn.com.synonor.cms.sdk.model.req.RevokeRequest;
import cn.com.synonor.cms.sdk.model.req.TokenRequest;
import cn.com.synonor.cms.sdk.model.req.UpdateAndDownRequest;
import cn.com.synonor.cms.sdk.model.res.ApplyAndDownResponse;
import cn.com.synonor.cms.sdk.model.res.CertQuery;
import cn.com.synonor.cms.sdk.model.res.CertQueryResponse;
import cn.com.synonor.cms.sdk.model.res.Response;
import cn.com.synonor.cms.sdk.model.res.RevokeResponse;
import cn.com.synonor.cms.sdk.model.res.TokenResponse;
import cn.com.synonor.cms.sdk.model.res.UpdateAndDownResponse;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;

/**
 * 示例：调用方对运行中的CMS服务依次获取token、申请、查询、更新、撤销、再查询证书，并打印每个响应。
 * 参数：endpoint appId appSecret 应用私钥文件（base64编码的PKCS#8）
 */
public class CmsExample {

	public static void main(String[] args) throws Exception {
		Config config = new Config();
		config.setEndpoint(args[0]);
		config.setAppId(args[1]);
		// trim drops a trailing newline from the key file, so only the base64 text becomes the
		// private key string.
		config.setPrivateKey(FileUtil.readUtf8String(new File(args[3])).trim());
		CmsClient client = new CmsClient(config);

		TokenRequest tokenRequest = new TokenRequest();
		tokenRequest.setAppId(args[1]);
		tokenRequest.setAppSecret(args[2]);
		// Naming the "token" field makes print show the issued token next to the code and message.
		TokenResponse token = print("token", client.execute(tokenRequest), "token");

		ApplyAndDownRequest apply = new ApplyAndDownRequest();
		apply.setToken(token.getToken());
		apply.setParam(new HashMap<>());
		apply.setCertNumber("110101199001011234");
		apply.setCertDay(365);
		apply.setAppTypeid(1L);
		// Only an RSA PKCS#10 request is attached, built from a new 2048-bit key pair with subject
		// CN=demo,O=example, for a 365-day certificate.
		apply.setRsaP10(p10(rsaKeyPair(), "SHA256withRSA", "CN=demo,O=example"));
		ApplyAndDownResponse applied = print("apply", client.execute(apply), "orderId", "certDn", "certs");

		// The serial of the first issued certificate identifies it, both for this query and for
		// the update below.
		query(client, token.getToken(), applied.getCerts().get(0).getCertSN());

		// The renewal names the original order and serial, asks for 730 days and sends a P10 from
		// another new key pair.
		UpdateAndDownRequest update = new UpdateAndDownRequest();
		update.setToken(token.getToken());
		update.setOrderId(applied.getOrderId());
		update.setSn(applied.getCerts().get(0).getCertSN());
		update.setCertDay(730);
		update.setRsaP10(p10(rsaKeyPair(), "SHA256withRSA", "CN=demo,O=example"));
		UpdateAndDownResponse updated = print("update", client.execute(update), "orderId", "certDn", "certs");

		RevokeRequest revoke = new RevokeRequest();
		revoke.setToken(token.getToken());
		// The certificate revoked is the renewed one taken from the update response, so the final
		// query shows that certificate's state after revocation.
		revoke.setCertSN(updated.getCerts().get(0).getCertSN());
		revoke.setRevokeType("1");
		revoke.setRemark("key replaced");
		print("revoke", client.execute(revoke), "certSN");
		query(client, token.getToken(), revoke.getCertSN());
	}

	/**
	 * Sends a query for one serial and prints four fields of each returned record; print has
	 * already exited on a non-2000 code, so getCertQueries is read only from a successful
	 * response.
	 */
	private static void query(CmsClient client, String token, String sn) {
		CertQueryRequest query = new CertQueryRequest();
		query.setToken(token);
		query.setSn(sn);
		CertQueryResponse response = print("query", client.execute(query));
		for (CertQuery cert : response.getCertQueries()) {
			System.out.println("  raCertsn=" + cert.getRaCertsn() + ", raSubject=" + cert.getRaSubject()
					+ ", raStatus=" + cert.getRaStatus() + ", raNotafter=" + cert.getRaNotafter());
		}
	}

	/**
	 * 打印响应的code、message及所列字段；code不是2000时退出
	 */
	private static <T extends Response> T print(String job, T response, String... fields) {
		StringBuilder line = new StringBuilder(job + ": " + response.getCode() + " " + response.getMessage());
		for (String field : fields) {
			// BeanUtil.getProperty reads the named bean property of the response, so a name such
			// as "certs" prints that list's string form; the Object cast selects the
			// append(Object) overload.
			line.append(", ").append(field).append("=").append((Object) BeanUtil.getProperty(response, field));
		}
		System.out.println(line);
		// A failed call ends the JVM with status 1 after its line is printed, so callers never
		// receive a non-2000 response.
		if (!"2000".equals(response.getCode())) {
			System.exit(1);
		}
		return response;
	}

	/**
	 * Each call creates a new 2048-bit RSA key pair with the default provider; the example and the
	 * tests use it for every RSA request.
	 */
	public static KeyPair rsaKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/**
	 * 生成base64编码的PKCS#10证书请求
	 */
	public static String p10(KeyPair keyPair, String algorithm, String subject) throws Exception {
		// The request is signed with the pair's private key under the named algorithm through the
		// Bouncy Castle provider, which the SM3withSM2 requests in the tests need. The DER bytes
		// from getEncoded are then base64-encoded. For example, p10(rsaKeyPair(), "SHA256withRSA",
		// "CN=demo,O=example") gives a request with that subject and the pair's public key.
		return Base64.encode(new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), keyPair.getPublic())
				.build(new JcaContentSignerBuilder(algorithm).setProvider(new BouncyCastleProvider()).build(keyPair.getPrivate()))
				.getEncoded());
	}
}
