/*
 * Carries the settings for one web service call: endpoint URL, XML namespace, operation name and a
 * string-to-string parameter map. The no-argument constructor keeps the field defaults, with
 * "portalAuth" as the operation. The three-argument constructor replaces URL, namespace and
 * operation. Every setter just overwrites its field.
 */
package cn.fenvonix.thbase.network.webservice;

import java.util.HashMap;
import java.util.Map;

public class WebServiceParams {

    private String SERVICE_URL = "http://203.0.113.19/RainBowV2/ws/PortalAuth?wsdl";// 正式环境
    private String SERVICE_URL_TEST = "http://203.0.113.246/RainBowV2/ws/PortalAuth?wsdl";//测试环境
    private String NAME_SPACE = "http://service.rb.imc.h3c.com/";

    private String method = "portalAuth";
    /**
     * Created empty by both constructors. getParams returns this same map, not a copy, so callers
     * can change it directly.
     */
    private Map<String, String> params;

    public WebServiceParams() {

        params = new HashMap<String, String>();
    }

    public WebServiceParams(String url, String ns, String m) {
        this.SERVICE_URL = url;
        this.NAME_SPACE = ns;
        this.method = m;
        params = new HashMap<String, String>();
    }

    /**
     * HashMap.put semantics apply: a repeated key replaces the earlier value. Entries go into
     * whichever map setParams last installed.
     */
    public void addParams(String key, String vaule) {
        params.put(key, vaule);
    }

    public String getNAME_SPACE() {
        return NAME_SPACE;
    }

    public void setNAME_SPACE(String nAME_SPACE) {
        NAME_SPACE = nAME_SPACE;
    }

    public String getSERVICE_URL() {
        return SERVICE_URL;
    }

    public void setSERVICE_URL(String sERVICE_URL) {
        SERVICE_URL = sERVICE_URL;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }


    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }


}
