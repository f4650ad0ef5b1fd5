/*
 * Empty subclass of JPush's JCommonService, adding no behaviour of its own.
 */
package cn.fenvonix.westore.seller.common.jpush;

import cn.jpush.android.service.JCommonService;

public class PushCommonService extends JCommonService {
}
