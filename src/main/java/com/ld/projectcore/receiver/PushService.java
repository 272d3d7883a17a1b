/*
 * Empty subclass of the JPush common service; all behaviour is inherited.
 */
package com.ld.projectcore.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
