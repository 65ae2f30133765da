/*
 * Reuses apply-and-download parsing unchanged, exposing certs, orderId and certDn identically.
 */
package cn.com.synonor.cms.sdk.model.res;

public class UpdateAndDownResponse extends ApplyAndDownResponse{
}
