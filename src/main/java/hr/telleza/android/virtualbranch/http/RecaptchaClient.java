package hr.telleza.android.virtualbranch.http;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RecaptchaClient {
	private static final String RECAPTCHA_GOOGLE_API_URL = "https://www.google.com/recaptcha/api/";
	/**
	 Logcat tag
	 */
	private static final String TAG = "D/RecaptchaClient";
	
	private static Retrofit retrofit;
	IReCaptchaValidationListener myListener;
	/**
	 RecaptchaClient callback. It gets called when validation finishes (either with true or false)
	 */
	private Callback<ReCaptchaServiceReponse> reCaptchaServiceResponseCallback = new RecaptchaCallback(this);
	/**
	 Retrofit interface for requesting google for validation by using secret keys
	 */
	public interface RecaptchaService{
		@POST("siteverify")
		@FormUrlEncoded
		Call<ReCaptchaServiceReponse> validateUserToken(@Field("secret") String skey, @Field("response") String userToken);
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
	private static Retrofit getRetrofitInstance(OkHttpClient client) {
		if (RecaptchaClient.retrofit == null) {
			Retrofit.Builder builder = new Retrofit.Builder();
			builder.baseUrl(RECAPTCHA_GOOGLE_API_URL);
			Objects.requireNonNull(client, "client == null");
			builder.client(client);
			builder.addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()));
			RecaptchaClient.retrofit = builder.build();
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
						RecaptchaService recaptchaService = getRetrofitInstance(new OkHttpClient()).create(RecaptchaService.class);
						Call<ReCaptchaServiceReponse> response = recaptchaService.validateUserToken(secretKey, recaptchaTokenResponse.getTokenResult());
						response.enqueue(reCaptchaServiceResponseCallback);
					}
				})
				.addOnFailureListener(new RecaptchaFailureListener(this));
	}
	
	public interface IReCaptchaValidationListener{
		public void recaptchaValidated(boolean isValiationSuccesful);
	}
}
