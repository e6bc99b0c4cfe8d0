/*
 * Lazily created singleton that wraps one OkHttpClient and one Gson to run asynchronous GET
 * requests. get and getWithParams build a Request, and execute enqueues it. The response body is
 * passed through as a String or parsed by Gson into the type the Callback subclass declares.
 * Success and failure both go through notify methods that post to a main-looper Handler, so
 * callbacks run on the UI thread.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient
{

	private static HttpClient instance;

	private OkHttpClient client;

	private Gson gson;

	private Handler handler;

	private HttpClient()
	{
		// Connects and reads time out after 10 seconds, writes after 30 seconds.
		client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		gson = new Gson();
		handler = new Handler(Looper.getMainLooper());
	}

	public static abstract class Callback<T>
	{

		/**
		 * Captured when the Callback is constructed, from its generic superclass. A Callback must
		 * therefore be an anonymous or named subclass with a concrete argument, e.g. new
		 * Callback<User>() {...}; a raw subclass throws here.
		 */
		Type type = getTypeArgument(getClass());

		/**
		 * 返回一个类的泛型参数
		 */
		static Type getTypeArgument(Class<?> clazz)
		{
			Type superClass = clazz.getGenericSuperclass();
			if (superClass instanceof Class)
			{
				throw new RuntimeException("Missing type parameter.");
			}
			ParameterizedType parameterized = (ParameterizedType) superClass;
			// Canonicalizing converts the reflective type into Gson's own representation for use
			// in fromJson.
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		}

		public abstract void onSuccess(T t);

		public abstract void onFailure(Exception e);

	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	private static synchronized HttpClient getInstance()
	{
		if (instance == null)
		{
			instance = new HttpClient();
		}
		return instance;
	}

	private void doGet(String url, final Callback callback)
	{
		Request request = new Request.Builder().url(url).build();
		execute(callback, request);
	}

	private void doGetWithParams(String url, final Callback callback, List<Param> params)
	{
		Request request = buildRequest(url, params);
		execute(callback, request);
	}

	private void execute(final Callback callback, Request request)
	{
		client.newCall(request).enqueue(new okhttp3.Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				notifyFailure(callback, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				try
				{
					// The body is read fully as text. Read errors and Gson parse errors are caught
					// and routed to onFailure on the main thread instead of propagating.
					String json = response.body().string();
					// Identity comparison: only a Callback<String> skips Gson and receives the raw
					// body.
					if (callback.type == String.class)
					{
						notifySuccess(callback, json);
					}
					else
					{
						Object result = gson.fromJson(json, callback.type);
						notifySuccess(callback, result);
					}
				}
				catch (Exception e)
				{
					notifyFailure(callback, e);
				}
			}
		});
	}

	private void notifyFailure(final Callback callback, final Exception exception)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.onFailure(exception);
				}
			}
		});
	}

	private void notifySuccess(final Callback callback, final Object result)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.onSuccess(result);
				}
			}
		});
	}

	private Request buildRequest(String url, List<Param> params)
	{
		Headers.Builder builder = new Headers.Builder();
		for (Param param : params)
		{
			// Each Param becomes a request header, not a query parameter.
			builder.add(param.key, param.value);
		}
		Headers headers = builder.build();
		return new Request.Builder().url(url).headers(headers).build();
	}

	public static void get(String url, final Callback callback)
	{
		getInstance().doGet(url, callback);
	}

	public static void getWithParams(String url, final Callback callback, List<Param> params)
	{
		getInstance().doGetWithParams(url, callback, params);
	}

	/**
	 * Key/value pair that getWithParams sends as one request header.
	 */
	public static class Param
	{

		String key;
		String value;

		public Param()
		{

		}

		public Param(String key, String value)
		{
			this.key = key;
			this.value = value;
		}
	}
}
