package hr.telleza.android.virtualbranch.http;

import ag.a_2;

import android.content.Context;

import bg.e_2;
import bg.o_2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;

import java.util.Objects;

import okhttp3.OkHttpClient;

import app.support.f_2;
import app.support.q0_2;
import app.support.r0_2;

public class RecaptchaClient {
	private static final String RECAPTCHA_GOOGLE_API_URL = "https://www.google.com/recaptcha/api/";
	/**
	 Logcat tag
	 */
	private static final String TAG = "D/RecaptchaClient";
	
	private static r0_2 retrofit;
	IReCaptchaValidationListener myListener;
	/**
	 RecaptchaClient callback. It gets called when validation finishes (either with true or false)
	 */
	private f_2 reCaptchaServiceResponseCallback = new RecaptchaCallback(this);
	/**
	 Retrofit interface for requesting google for validation by using secret keys
	 */
	public interface RecaptchaService{
		@o_2("siteverify")
		@e_2
		zf.c_2<ReCaptchaServiceReponse> validateUserToken(@bg.c_2("secret") String skey, @bg.c_2("response") String userToken);
	}
	
	private SafetyNetClient recaptchaClient;
	private String siteKey;
	private String secretKey;
	private RecaptchaClient(Context context, String sitekey, String skey) {
		recaptchaClient = SafetyNet.getClient(context);
		siteKey = sitekey;
		secretKey = skey;
	}
	
	/**
	 Private constructor
	 @param context - context used to obtain the SafetyNet client
	 @param myListener - listener that handles callback - user token validated (success TRUE/FALSE)
	 */
	private RecaptchaClient(Context context, String sitekey, String skey, IReCaptchaValidationListener myListener) {
		recaptchaClient = SafetyNet.getClient(context);
		this.siteKey = sitekey;
		this.secretKey = skey;
		this.myListener = myListener;
	}
	
	/**
	 Provides instance of RecaptchaClient for the given client context
	 */
	public static RecaptchaClient getInstance(Context context, String siteKey, String secretKey, IReCaptchaValidationListener myListener) {
		return new RecaptchaClient(context, siteKey, secretKey, myListener);
	}
	
	/**
	 Provides instance of RecaptchaClient for the given client context
	 */
	public static RecaptchaClient getInstance(Context context, String siteKey, String secretKey) {
		return new RecaptchaClient(context, siteKey, secretKey);
	}
	
	/**
	 Provides retrofit instance for generating google recaptcha service
	 */
	private static r0_2 getRetrofitInstance(OkHttpClient client) {
		if (RecaptchaClient.retrofit == null) {
			q0_2 builder = new q0_2();
			builder.a(RECAPTCHA_GOOGLE_API_URL);
			Objects.requireNonNull(client, "client == null");
			builder.b = client;
			builder.d.add(new a_2(new ObjectMapper()));
			RecaptchaClient.retrofit = builder.b();
		}
		return RecaptchaClient.retrofit;
	}
	
	public static void handleVerifyFailure(RecaptchaClient client, Exception exception) {
		client.notifyValidationFailed(exception);
	}
	
	/**
	 Handles recaptcha failure
	 @param exception - the exception occured on verification failure
	 */
	private void notifyValidationFailed (Exception exception) {
		myListener.recaptchaValidated(false);
	}
	
	public void setMyListener(IReCaptchaValidationListener listener) {
		this.myListener = listener;
	}
	
	/**
	 Requests Google for recaptcha validation
	 */
	public void verifyReCaptcha(){
		
		recaptchaClient.verifyWithRecaptcha(siteKey)
				.addOnSuccessListener(recaptchaTokenResponse -> {
					if (!recaptchaTokenResponse.getTokenResult().isEmpty()) {
						RecaptchaService recaptchaService = getRetrofitInstance(new OkHttpClient()).b(RecaptchaService.class);
						zf.c_2<ReCaptchaServiceReponse> response = recaptchaService.validateUserToken(secretKey, recaptchaTokenResponse.getTokenResult());
						response.e0(reCaptchaServiceResponseCallback);
					}
				})
				.addOnFailureListener(new RecaptchaFailureListener(this));
	}
	
	public interface IReCaptchaValidationListener{
		public void recaptchaValidated(boolean isValiationSuccesful);
	}
}
