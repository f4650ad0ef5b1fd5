/*
 * Shows the shop's name, code, category, phone, address and enterprise name, one line per field,
 * from the details kept on the application object.
 */
package cn.fenvonix.westore.seller.ui;

import androidx.fragment.app.Fragment;

import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailEntity;
import cn.fenvonix.westore.seller.App;

/** 店铺信息: the shop details loaded at log in. */
public class ShopInfoFragment extends SettingTextFragment {

    public static Fragment newInstance() {
        return new ShopInfoFragment();
    }

    @Override
    CharSequence getText() {
        ShoppeDetailEntity shop = App.getShoppeDetailBean();
        // Until the details are loaded the page stays blank.
        if (shop == null) {
            return "";
        }
        // A null field still prints its label through line.
        return line("店铺名称", shop.getShoppeName()) + line("店铺编号", shop.getShoppeCode())
                + line("店铺分类", shop.getShoppeCategoryName()) + line("联系电话", shop.getPhone())
                + line("店铺地址", shop.getShoppeAddress()) + line("企业名称", shop.getLicenseEnterpriseName());
    }
}
