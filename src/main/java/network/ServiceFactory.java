/*
 * Each create call builds a new Retrofit with a Gson converter and an adapter that runs the
 * request the moment a service method is called. Those methods therefore block and must stay off
 * the main thread.
 */
package network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.account.ApiUrls;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app's service interfaces on the server named by ApiUrls.BASE_URL. Their methods return
 * the parsed answer directly: the call runs on the calling thread, and a failed call gives null.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        // A slash is added because Retrofit rejects a base URL that does not end with one.
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new BlockingCallAdapterFactory())
                .build()
                .create(service);
    }

    /**
     * Takes every service method whose return type is not Call.
     */
    static class BlockingCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null here lets Retrofit's built-in adapter handle methods that return
            // Call.
            if (getRawType(returnType) == Call.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The declared return type is used as the body type, so Gson parses straight
                    // into it.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        // execute() blocks until the response arrives. body() is null for a
                        // response outside the 2xx range, so an HTTP error also gives null.
                        return call.execute().body();
                    } catch (IOException e) {
                        // A network failure gives null instead of an exception.
                        return null;
                    }
                }
            };
        }
    }
}
