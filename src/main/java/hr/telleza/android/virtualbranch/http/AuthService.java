package hr.telleza.android.virtualbranch.http;

import bg.a_2;
import bg.e_2;
import bg.f_2;
import bg.k_2;
import bg.l_2;
import bg.o_2;
import bg.q_2;
import bg.t_2;
import bg.u_2;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.PublicKeyResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

interface AuthService {
	
	@k_2("Content-Type: application/json")
	@o_2("authAdapters/custom/?validate")
	zf.c_2<AuthResponse> validateCustomAuth(@t_2("uuid") String uuid,
	                                      @t_2("displayName") String displayName,
	                                      @a_2 CustomAuthData customAuthData);
	
	@f_2("server/chat-download.php")
	zf.c_2<ResponseBody> downloadChatFile(@t_2("disposition") String disposition,
	                                    @t_2("downloadKey") String downloadKey);
	
	@f_2("authAdapters/captcha")
	zf.c_2<ResponseBody> requestCaptchaImage(@t_2("uuid") String uuid,
	                                       @t_2("t") String timeStamp);
	
	@l_2
	@o_2("server/chat-upload.php")
	zf.c_2<FileUploadResponse> uploadChatFile(@q_2 MultipartBody.Part key, @q_2 MultipartBody.Part file);
	
	@k_2("Content-Type: application/json")
	@o_2("authAdapters/captcha/?validate")
	zf.c_2<AuthResponse> validateCaptcha(@t_2("uuid") String uuid, @t_2("captcha") String captcha,
	                                   @t_2("displayName") String displayName,
	                                   @a_2 Map<String, String> params);
	
	@k_2("Content-Type: application/json")
	@o_2("authAdapters/authUser/?validate")
	zf.c_2<AuthResponse> validateAuthUser(@t_2("uuid") String uuid,
	                                    @u_2 Map<String, String> uuid1,
	                                    @a_2 Map<String, String> params);
	
	@f_2(".")
	zf.c_2<PublicKeyResponse> getPublicKey();
	
	@e_2
	@o_2("turn/rest.php")
	zf.c_2<TurnAuthResponse> requestTurnCredentials(@bg.c_2("service") String service,
	                                              @bg.c_2("username") String username,
	                                              @bg.c_2("key") String key);
}
