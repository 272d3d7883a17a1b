/*
 * Looks up resources by name at runtime: ids through getIdentifier in the app's own package, and
 * styleable int arrays by reading a static field of a named class through reflection.
 */
package com.ld.pay.util;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceUtil {
	public static int getResourceId(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
	public static View findViewByName(Context context, String name, View view) {
		String idName = "id";
		int resourceId = context.getResources().getIdentifier(name, idName, context.getPackageName());
		return view.findViewById(resourceId);
	}

    public static int[] getStyleableIntArray(Context context, String className, String fieldName) {
		int[] style = null;
		try {
			// className is appended directly, so it must begin with its separator, as in
			// ".R$styleable", and field.get(null) needs a static field. If both this lookup and
			// the fixed-prefix fallback fail, both traces are printed and null is returned.
			Class<?> localclass = Class.forName(context.getPackageName() + className);
			Field field = localclass.getDeclaredField(fieldName);
			style = (int[]) field.get(null);
		} catch (Exception e) {
			try {
				Class<?> localclass = Class.forName("com.example.prilalor" + className);
				Field field = localclass.getDeclaredField(fieldName);
				style = (int[]) field.get(null);
			} catch (Exception e2) {
				e2.printStackTrace();
				e.printStackTrace();
			}
		}
		return style;
	}
}
