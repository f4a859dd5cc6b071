/*
 * Declares the Retrofit endpoints for user and captcha validation, chat file transfer, the server
 * public key and TURN credentials. Each path resolves against the base URL that
 * AuthenticationClient builds with a trailing slash. Every method returns an unexecuted Call,
 * which AuthenticationClient runs synchronously with execute().
 */
package hr.telleza.android.virtualbranch.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.PublicKeyResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Package-private, so instances come only from Retrofit.create inside this package.
 */
interface AuthService {
	
	/**
	 * The JSON Content-Type is fixed here, and the CustomAuthData body is serialized by the
	 * Jackson converter that the client installs.
	 */
	@Headers("Content-Type: application/json")
	@POST("authAdapters/custom/?validate")
	Call<AuthResponse> validateCustomAuth(@Query("uuid") String uuid,
	                                      @Query("displayName") String displayName,
	                                      @Body CustomAuthData customAuthData);
	
	@GET("server/chat-download.php")
	Call<ResponseBody> downloadChatFile(@Query("disposition") String disposition,
	                                    @Query("downloadKey") String downloadKey);
	
	@GET("authAdapters/captcha")
	Call<ResponseBody> requestCaptchaImage(@Query("uuid") String uuid,
	                                       @Query("t") String timeStamp);
	
	@Multipart
	@POST("server/chat-upload.php")
	Call<FileUploadResponse> uploadChatFile(@Part MultipartBody.Part key, @Part MultipartBody.Part file);
	
	@Headers("Content-Type: application/json")
	@POST("authAdapters/captcha/?validate")
	Call<AuthResponse> validateCaptcha(@Query("uuid") String uuid, @Query("captcha") String captcha,
	                                   @Query("displayName") String displayName,
	                                   @Body Map<String, String> params);
	
	/**
	 * The QueryMap adds each entry of its map as an extra query parameter, so AuthenticationClient
	 * sends the field name and value there and the params map as the JSON body.
	 */
	@Headers("Content-Type: application/json")
	@POST("authAdapters/authUser/?validate")
	Call<AuthResponse> validateAuthUser(@Query("uuid") String uuid,
	                                    @QueryMap Map<String, String> uuid1,
	                                    @Body Map<String, String> params);
	
	/**
	 * "." resolves to the base URL itself, so the public key is fetched from the root of the
	 * configured endpoint.
	 */
	@GET(".")
	Call<PublicKeyResponse> getPublicKey();
	
	/**
	 * Sent as a form-encoded body with the three fields below.
	 */
	@FormUrlEncoded
	@POST("turn/rest.php")
	Call<TurnAuthResponse> requestTurnCredentials(@Field("service") String service,
	                                              @Field("username") String username,
	                                              @Field("key") String key);
}
