/*
 * Calls the Baidu mobile statistics StatService through reflection, so the app runs whether or not
 * that library is present. findMethod looks up each method when an instance is built; a missing
 * class or method leaves that field null, and its call is then skipped. init sets the key,
 * exception logging, MAC collection and channel. setChannelAttributes fills the attribute map that
 * eventReport sends with every event, so it should run first; eventReportEx sends a map from the
 * caller instead.
 */
package com.ld.projectcore.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BDReportImp {

	
	private final static String CLASS_NAME = "com.baidu.mobstat.StatService";
	/**
	 * These initialisers run on construction, so each new BDReportImp repeats all five lookups.
	 */
	Method StatService_setAppKey = findMethod(CLASS_NAME, "setAppKey", new Class[]{String.class});
	private Method StatService_setOn = findMethod(CLASS_NAME, "setOn", new Class[]{Context.class, String.class});
	private Method StatService_enableDeviceMac = findMethod(CLASS_NAME, "enableDeviceMac", new Class[]{Context.class, boolean.class});
	private Method StatService_setAppChannel = findMethod(CLASS_NAME, "setAppChannel", new Class[]{Context.class, String.class, boolean.class});
	private Method StatService_onEvent = findMethod(CLASS_NAME, "onEvent", new Class[]{Context.class, String.class, String.class, int.class, Map.class});
	
	private Map<String, String> mAttributesChannel = new HashMap<String, String>();
	
	public static final int JAVA_EXCEPTION_LOG = (1 << 4);
	
	/**
	 * getDeclaredMethod finds only methods declared on the class itself, not inherited ones; any
	 * failure is printed and yields null.
	 */
	private static Method findMethod(String className, String methodName, Class<?>[] parameters){
		try{
			Class<?> clazz = Class.forName(className);
			return clazz.getDeclaredMethod(methodName, parameters);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public void init(Context context, String channel)
	{
		// One try covers all four calls, so the first exception skips the calls after it.
		try
		{
			if(StatService_setAppKey!=null){
				// A null receiver is passed because these are static methods.
				StatService_setAppKey.invoke(null, "YOUR_BAIDU_APP_KEY");
			}
			if(StatService_setOn!=null){
				StatService_setOn.invoke(null, context, JAVA_EXCEPTION_LOG);
			}
			if(StatService_enableDeviceMac!=null){
				StatService_enableDeviceMac.invoke(null, context, true);
			}
			if(StatService_setAppChannel!=null){
				StatService_setAppChannel.invoke(null, context, channel, true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//上报渠道属性，优先使用应用名称，获取不到时使用传入的渠道号
	public void setChannelAttributes(Context context, String channel)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// labelRes is the resource id of the application's label.
			int labelRstring = pi.applicationInfo.labelRes;
			// labelRes is 0 when the label is a literal string; getString is then skipped and
			// channel is used instead.
			String appName = labelRstring != 0 ? context.getResources().getString(labelRstring) : null;
			if (appName != null)
			{
				mAttributesChannel.put("渠道", appName);
			}
			else
			{
				mAttributesChannel.put("渠道", channel);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void eventReport(Context context, String eventId, String eventLabel)
	{
		try
		{
			if(StatService_onEvent!=null){
				// Each call reports a count of 1.
				StatService_onEvent.invoke(null, context, eventId, eventLabel, 1, mAttributesChannel);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void eventReportEx(Context context, String eventId, String eventLabel, Map attr)
	{
		try
		{
			if(StatService_onEvent != null){
				StatService_onEvent.invoke(null, context, eventId, eventLabel, 1, attr);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
