/*
 * Short toasts: every overload ends in show, using Toast.LENGTH_SHORT, and the resource overload
 * resolves its string first.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{

	public static void show(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message)
	{
		show(context, message);
	}

	public static void showToast(Context context, int resId)
	{
		show(context, context.getString(resId));
	}
}
