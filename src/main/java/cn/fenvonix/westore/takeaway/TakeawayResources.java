package cn.fenvonix.westore.takeaway;

/**
 * Resource ids of the takeaway module, by kind; each points at the generated R.
 */
public final class TakeawayResources {

    public static final class layout {
        public static final int take_item_main = R.layout.take_item_main;
    }

    public static final class id {
        public static final int item_root = R.id.item_root;
        public static final int iv_icon = R.id.iv_icon;
        public static final int tv_name = R.id.tv_name;
        public static final int rv_list = R.id.rv_list;
    }

    public static final class drawable {
        public static final int icon_type_gongzuotai = R.drawable.icon_type_gongzuotai;
        public static final int icon_type_goods_manage = R.drawable.icon_type_goods_manage;
        public static final int icon_type_food_order = R.drawable.icon_type_food_order;
        public static final int icon_type_yingxiao = R.drawable.icon_type_yingxiao;
        public static final int icon_type_zhuangxiu = R.drawable.icon_type_zhuangxiu;
        public static final int icon_type_data = R.drawable.icon_type_data;
        public static final int icon_type_shoppe_manage = R.drawable.icon_type_shoppe_manage;
    }

    public static final class dimen {
        public static final int dp_36 = R.dimen.dp_36;
        public static final int dp_46 = R.dimen.dp_46;
    }
}
