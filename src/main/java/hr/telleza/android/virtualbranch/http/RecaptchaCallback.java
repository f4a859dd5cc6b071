package hr.telleza.android.virtualbranch.http;

import app.support.c_2;
import app.support.f_2;
import app.support.o0_2;

public final class RecaptchaCallback implements f_2 {
    public final RecaptchaClient client;

    @Override
    public final void a(c_2 call, o0_2 response) {

            if (response.a.isSuccessful()) {
                ReCaptchaServiceReponse recaptchaResponse = (ReCaptchaServiceReponse) response.b;
                boolean isSuccess = recaptchaResponse.getSuccess().equals("true");
                if(isSuccess){
                    client.myListener.recaptchaValidated(true);
                } else {
                    client.myListener.recaptchaValidated(false);
                }
            }

    }

    @Override
    public final void b(c_2 call, Throwable t) {
        client.myListener.recaptchaValidated(false);
    }

    public RecaptchaCallback( RecaptchaClient client) {
        super();
        this.client = client;
    }
}
