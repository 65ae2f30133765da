/*
 * Runs CmsClient end to end against an in-process CmsServer bound to a system-chosen loopback
 * port. The server is started once for the class with a fixed app id, secret and public key, and
 * the matching private key is read from stubs/demo-app.key. One token obtained in start is shared
 * by every test through the static fields, so the tests rely on start having run and on the server
 * keeping that token in memory until stop. The tests cover token issue, apply with SM2 and RSA
 * requests, update, revoke, query, refused calls that return a code without throwing, and each
 * local fault that must surface as CmsSdkException with its enum code.
 */
package cn.com.synonor.cms.sdk;

import cn.com.synonor.cms.sdk.enumeration.CmsSdkEnum;
import cn.com.synonor.cms.sdk.exception.CmsSdkException;
import cn.com.synonor.cms.sdk.model.Config;
import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.req.ApplyAndDownRequest;
import cn.com.synonor.cms.sdk.model.req.CertQueryRequest;
import cn.com.synonor.cms.sdk.model.req.Request;
import cn.com.synonor.cms.sdk.model.req.RevokeRequest;
import cn.com.synonor.cms.sdk.model.req.TokenRequest;
import cn.com.synonor.cms.sdk.model.req.UpdateAndDownRequest;
import cn.com.synonor.cms.sdk.model.res.ApplyAndDownResponse;
import cn.com.synonor.cms.sdk.model.res.Cert;
import cn.com.synonor.cms.sdk.model.res.CertQuery;
import cn.com.synonor.cms.sdk.model.res.CertQueryResponse;
import cn.com.synonor.cms.sdk.model.res.Response;
import cn.com.synonor.cms.sdk.model.res.RevokeResponse;
import cn.com.synonor.cms.sdk.model.res.TokenResponse;
import cn.com.synonor.cms.sdk.model.res.UpdateAndDownResponse;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stub.cms.CmsServer;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;

import static cn.com.synonor.cms.sdk.example.CmsExample.p10;
import static cn.com.synonor.cms.sdk.example.CmsExample.rsaKeyPair;
import static org.junit.jupiter.api.Assertions.*;

class CmsClientTest {
	private static final String DN = "CN=alice,O=example";
	/**
	 * Read during class initialisation with a relative path, so the tests need a working directory
	 * that contains stubs/; trim drops a trailing newline.
	 */
	private static final String PRIVATE_KEY = FileUtil.readUtf8String(new File("stubs/demo-app.key")).trim();
	private static CmsServer server;
	private static String endpoint;
	private static CmsClient client;
	private static String token;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports for building the
		// endpoint.
		server = new CmsServer(0, "demo-app", "demo-secret", FileUtil.readUtf8String(new File("stubs/demo-app.pub")));
		endpoint = "http://localhost:" + server.getPort();
		client = new CmsClient(config(endpoint, PRIVATE_KEY));
		// The token is fetched once here and reused by every request helper below.
		token = client.execute(tokenRequest("demo-secret")).getToken();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * The appId is always demo-app, the id the server was started with; only the endpoint and the
	 * key vary, which the fault test uses to break one thing at a time.
	 */
	private static Config config(String endpoint, String privateKey) {
		Config config = new Config();
		config.setEndpoint(endpoint);
		config.setAppId("demo-app");
		config.setPrivateKey(privateKey);
		return config;
	}

	private static TokenRequest tokenRequest(String appSecret) {
		TokenRequest request = new TokenRequest();
		request.setAppId("demo-app");
		request.setAppSecret(appSecret);
		return request;
	}

	/**
	 * Sets the token, an empty param map and 365 days but no P10; callers add one or both
	 * requests.
	 */
	private static ApplyAndDownRequest applyRequest() {
		ApplyAndDownRequest request = new ApplyAndDownRequest();
		request.setToken(token);
		request.setParam(new HashMap<>());
		request.setCertDay(365);
		return request;
	}

	/**
	 * Issues one RSA certificate with subject DN, the starting point for the update, revoke and
	 * query tests.
	 */
	private static ApplyAndDownResponse applyRsa() throws Exception {
		ApplyAndDownRequest request = applyRequest();
		request.setRsaP10(p10(rsaKeyPair(), "SHA256withRSA", DN));
		return client.execute(request);
	}

	@Test
	void token() {
		TokenResponse response = client.execute(tokenRequest("demo-secret"));
		assertEquals("2000", response.getCode());
		assertNotNull(response.getToken());
	}

	@Test
	void applyIssuesACertificatePerP10() throws Exception {
		// SM2 keys come from the Bouncy Castle EC generator on the sm2p256v1 curve, and SM3withSM2
		// is the matching P10 signature algorithm.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
		generator.initialize(new ECGenParameterSpec("sm2p256v1"));
		KeyPair sm2 = generator.generateKeyPair();
		KeyPair rsa = rsaKeyPair();
		ApplyAndDownRequest request = applyRequest();
		request.setAppTypeid(7L);
		request.setSm2P10(p10(sm2, "SM3withSM2", DN));
		request.setRsaP10(p10(rsa, "SHA256withRSA", DN));
		// Both P10s travel in one request, so the test expects two certificates back, one per
		// type.
		ApplyAndDownResponse response = client.execute(request);

		assertEquals("2000", response.getCode());
		assertNotNull(response.getOrderId());
		assertEquals(DN, response.getCertDn());
		assertEquals(2, response.getCerts().size());
		for (Cert cert : response.getCerts()) {
			// Each certificate is decoded from base64 DER and must carry the public key from the
			// P10 of its own type and the requested subject. Its serial must equal certSN read as
			// hexadecimal; for example, "1a" gives 26.
			X509CertificateHolder holder = new X509CertificateHolder(Base64.decode(cert.getCertContent()));
			KeyPair keyPair = "sm2".equals(cert.getCertType()) ? sm2 : rsa;
			assertArrayEquals(keyPair.getPublic().getEncoded(), holder.getSubjectPublicKeyInfo().getEncoded());
			assertEquals(DN, holder.getSubject().toString());
			assertEquals(new BigInteger(cert.getCertSN(), 16), holder.getSerialNumber());
		}
	}

	@Test
	void updateIssuesUnderTheSameSubject() throws Exception {
		ApplyAndDownResponse applied = applyRsa();
		UpdateAndDownRequest request = new UpdateAndDownRequest();
		request.setToken(token);
		request.setOrderId(applied.getOrderId());
		request.setSn(applied.getCerts().get(0).getCertSN());
		request.setCertDay(30);
		// The new P10 deliberately has another subject: certDn must still equal DN, because
		// CmsServer reuses the subject recorded for the certificate being updated.
		request.setRsaP10(p10(rsaKeyPair(), "SHA256withRSA", "CN=other"));
		UpdateAndDownResponse response = client.execute(request);

		assertEquals("2000", response.getCode());
		assertEquals(applied.getOrderId(), response.getOrderId());
		assertEquals(DN, response.getCertDn());
		assertNotEquals(request.getSn(), response.getCerts().get(0).getCertSN());
	}

	/**
	 * Revokes by serial with revoke type "4" and returns the response unchecked; callers make
	 * their own assertions on it.
	 */
	private static RevokeResponse revoke(String sn) {
		RevokeRequest request = new RevokeRequest();
		request.setToken(token);
		request.setCertSN(sn);
		request.setRevokeType("4");
		return client.execute(request);
	}

	/**
	 * Asserts a successful query with exactly one record before returning that record, so callers
	 * can read its fields directly.
	 */
	private static CertQuery query(String sn) {
		CertQueryRequest request = new CertQueryRequest();
		request.setToken(token);
		request.setSn(sn);
		CertQueryResponse response = client.execute(request);
		assertEquals("2000", response.getCode());
		assertEquals(1, response.getCertQueries().size());
		return response.getCertQueries().get(0);
	}

	@Test
	void revoke() throws Exception {
		String sn = applyRsa().getCerts().get(0).getCertSN();
		RevokeResponse response = revoke(sn);

		assertEquals("2000", response.getCode());
		assertEquals(sn, response.getCertSN());
	}

	@Test
	void queryAfterApplyAndAfterRevoke() throws Exception {
		String sn = applyRsa().getCerts().get(0).getCertSN();
		CertQuery applied = query(sn);
		assertEquals(sn, applied.getRaCertsn());
		assertEquals(DN, applied.getRaSubject());
		// The server sets notAfter to notBefore plus certDay days, so with 365 days notBefore must
		// come first.
		assertTrue(applied.getRaNotbefore().before(applied.getRaNotafter()));

		revoke(sn);
		// After revocation the same serial still yields one record, whose status has changed to
		// revoked.
		assertEquals("revoked", query(sn).getRaStatus());
	}

	@Test
	void refusedCallGivesCodeAndMessageWithoutThrowing() {
		// CmsServer refuses a wrong secret with code 4003, and the client is expected to return
		// that code and message and leave the token null instead of throwing.
		TokenResponse response = client.execute(tokenRequest("wrong-secret"));
		assertNotEquals("2000", response.getCode());
		assertNotNull(response.getMessage());
		assertNull(response.getToken());
	}

	/**
	 * Builds a fresh client for each config, so a bad key or endpoint affects only that call, then
	 * compares the exception's code with the expected enum code.
	 */
	private static void assertFault(CmsSdkEnum expected, Config config, Request<?> request) {
		CmsSdkException e = assertThrows(CmsSdkException.class, () -> new CmsClient(config).execute(request));
		assertEquals(expected.getCode(), e.getCode());
	}

	@Test
	void localFaultsThrowCmsSdkException() throws Exception {
		// A private key string that is not a base64 PKCS#8 key must surface as the signing fault.
		assertFault(CmsSdkEnum.SIGN_EXCEPTION, config(endpoint, "not-a-key"), tokenRequest("demo-secret"));
		int closedPort;
		// Binding a ServerSocket on port 0 and closing it again yields a port with normally no
		// listener, so the connection fails and must map to the HTTP fault.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertFault(CmsSdkEnum.HTTP_EXCEPTION, config("http://localhost:" + closedPort, PRIVATE_KEY), tokenRequest("demo-secret"));
		// 该路径无服务，替身返回非json的404页面
		assertFault(CmsSdkEnum.JSON_EXCEPTION, config(endpoint + "/none", PRIVATE_KEY), tokenRequest("demo-secret"));
		// Response is abstract, so a request naming it as the response class cannot have its
		// response instantiated, and this must raise the class-init fault.
		Request<Response> abstractResponse = new Request<Response>(Constants.TOKEN_URL_SUFFIX, Constants.TOKEN_METHOD_CODE) {
			@Override
			public Object buildReqBody() {
				return new HashMap<String,Object>();
			}

			@Override
			public Class<Response> getResponseClass() {
				return Response.class;
			}
		};
		assertFault(CmsSdkEnum.CLASS_INIT_EXCEPTION, config(endpoint, PRIVATE_KEY), abstractResponse);
	}
}
