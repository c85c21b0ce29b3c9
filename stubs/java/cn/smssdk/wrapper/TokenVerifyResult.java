// Stand-in for SMSSDK's TokenVerifyResult (cn.smssdk.wrapper): the result type of a token check; the code only casts to it.
package cn.smssdk.wrapper;

public class TokenVerifyResult {
}
