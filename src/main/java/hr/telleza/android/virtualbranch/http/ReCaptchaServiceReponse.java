/*
 * Maps the JSON reply of the reCAPTCHA siteverify endpoint. Its hyphenated and snake_case keys are
 * bound by @JsonProperty, and toString renders it for logs. RecaptchaCallback reads only success.
 */
package hr.telleza.android.virtualbranch.http;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import device.info.Helpers;

public class ReCaptchaServiceReponse {
	
	@JsonProperty("apk_package_name")
	private String apkPackageName;
	
	@JsonProperty("challenge_ts")
	private String challengeTs;
	
	@JsonProperty("error-codes")
	private List<String> errorCodes;
	
	/**
	 * Kept as a String, so RecaptchaCallback compares it with "true"; Jackson turns a JSON boolean
	 * into that text.
	 */
	@JsonProperty("success")
	private String success;
	
	@Override
	public String toString() {
		// Starts a builder holding the error codes, package name and success, then passes it to
		// Helpers.appendStrings with challengeTs and the closing text.
		return Helpers.appendStrings(new StringBuilder("ReCaptchaServiceReponse{error-codes = '").append(errorCodes)
				.append("',apk_package_name = '").append(apkPackageName)
				.append("',success = '").append(success)
				.append("',challenge_ts = '"), challengeTs, "'}");
	}
	
	public String getApkPackageName() {
		return apkPackageName;
	}
	
	public String getChallengeTs() {
		return challengeTs;
	}
	
	public List<String> getErrorCodes() {
		return errorCodes;
	}
	
	public String getSuccess() {
		return success;
	}
	
	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}
	
	public void setChallengeTs(String challengeTs) {
		this.challengeTs = challengeTs;
	}
	
	public void setErrorCodes(List<String> errorCodes) {
		this.errorCodes = errorCodes;
	}
	
	public void setSuccess(String success) {
		this.success = success;
	}
}
