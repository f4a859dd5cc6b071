/*
 * Receives the asynchronous siteverify result for a RecaptchaClient and reports it to that
 * client's listener as one boolean. The value is true only for a 2xx reply whose success field
 * equals "true". Any other status or success value, and any transport failure, reports false.
 */
package hr.telleza.android.virtualbranch.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecaptchaCallback implements Callback<ReCaptchaServiceReponse> {
    /**
     * Only the client's myListener is read, and only at callback time, so a listener set later
     * through setMyListener is the one notified.
     */
    public final RecaptchaClient client;

    @Override
    public final void onResponse(Call<ReCaptchaServiceReponse> call, Response<ReCaptchaServiceReponse> response) {

            if (response.isSuccessful()) {
                ReCaptchaServiceReponse recaptchaResponse = response.body();
                boolean isSuccess = recaptchaResponse.getSuccess().equals("true");
                if(isSuccess){
                    client.myListener.recaptchaValidated(true);
                } else {
                    client.myListener.recaptchaValidated(false);
                }
            } else {
                client.myListener.recaptchaValidated(false);
            }

    }

    @Override
    public final void onFailure(Call<ReCaptchaServiceReponse> call, Throwable t) {
        client.myListener.recaptchaValidated(false);
    }

    public RecaptchaCallback( RecaptchaClient client) {
        super();
        this.client = client;
    }
}
