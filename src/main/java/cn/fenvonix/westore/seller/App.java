package cn.fenvonix.westore.seller;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.westore.seller.data.model.User;

import java.util.HashMap;

/**
 * 应用入口
 *
 */
public class App extends THApplication {

    /**
     * Null means no user is logged in; exitCurrentUser resets it to null.
     */
    private User mCurrentUser;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public HashMap<String, String> getHttpHeader() {
        // Returns null, so no extra HTTP headers are supplied to THApplication.
        return null;
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(User user) {
        this.mCurrentUser = user;
    }

    public void exitCurrentUser() {
        setCurrentUser(null);
    }
}
