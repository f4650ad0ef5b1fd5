package cn.fenvonix.thbase;

/**
 * 访问网络的常量池
 */

public final class Constants {

    /**
     * 客户端私钥
     */
    public static final String CLIENT_SECRET_KEY = "CLIENT_SECRET_KEY_PLACEHOLDER";


    /**
     * 客户端公钥
     */
    public static final String CLIENT_PUBLICK_KEY = "888ec4532f7b5cff30609f5ebe904f23797bc31dedd0dcb2afd39cd84a20c76a";

    /**
     * 服务端私钥
     */
    public static final String SERVER_SECRET_KEY = "SERVER_SECRET_KEY_PLACEHOLDER";

    /**
     * 服务端公钥
     */
    public static final String SERVER_PUBLIC_KEY = "a6fac5cb60f64f886f74a7fb4601ee5068b04affc768048c6506faac757f8c41";


    /**
     * 轻提示框显示时间 500ms
     */
    public final static long delay = 5 * 100;

}
