/*
 * The presenter submits an IP selection (type, count of new IPs, extra duration, price id and id),
 * and the view shows the list of IP options.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface IpSelectContract {
   interface View2 extends BaseView2 {
      void showIpList(List<IpRsp> ips);
   }
   interface Presenter {
      void selectIp(int ipType, int newIpsNum, int addDuration, int ipPriceId
          , int id);
   }
}
