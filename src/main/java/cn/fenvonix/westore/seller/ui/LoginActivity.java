/*
 * Login screen: the button reacts to both fields being non-empty, and a click sends the
 * credentials through LoginApi. On success the user is stored in App, and then MainActivity is
 * opened or, when the screen was started for a result, the user is returned to the caller. The
 * call goes through CallWrapper with a PreRequestCallback that receives the loading fragment and
 * forwards to this activity's Callback methods. Back is disabled while a request is in flight and
 * re-enabled in both outcomes.
 */
package cn.fenvonix.westore.seller.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.LoadingFragment;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.PreRequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.base.text.ButtonLighterWatcher;
import cn.fenvonix.westore.seller.base.text.NotEmptyMatcher;
import cn.fenvonix.westore.seller.data.api.LoginApi;
import cn.fenvonix.westore.seller.data.model.User;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity implements View.OnClickListener, retrofit2.Callback<User> {

    private EditText mEtUserName;
    private EditText mEtPassword;

    private LoadingFragment mLoadingSpinnerFragment;

    /**
     * True only when started through start(Activity, int). It decides whether a successful login
     * returns a result or opens MainActivity.
     */
    private boolean mRequestResult;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    public static void start(Activity activity,int requestCode){
        Intent starter = new Intent(activity, LoginActivity.class);
        // parserIntent reads this extra into mRequestResult.
        starter.putExtra("REQUEST_RESULT",true);
        // CLEAR_TOP: if a LoginActivity is already in the task, the activities above it are
        // cleared instead of a second login screen being stacked.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(starter,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_login);

    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);
        mRequestResult = intent.getBooleanExtra("REQUEST_RESULT",false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtPassword = (EditText) findViewById(R.id.et_password);

        Button btLogin = (Button) findViewById(R.id.button);
        btLogin.setOnClickListener(this);

        // One watcher checks both fields, and both fields notify it, so editing either one
        // re-evaluates the button.
        ButtonLighterWatcher watcher = new ButtonLighterWatcher(btLogin);
        watcher.addMatcher(mEtUserName, new NotEmptyMatcher());
        watcher.addMatcher(mEtPassword, new NotEmptyMatcher());

        mEtUserName.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);

        // The loading fragment is declared in the layout and only looked up here; login passes it
        // to PreRequestCallback.
        mLoadingSpinnerFragment = (LoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public void onClick(View view) {
        // Field text is sent as typed, with no trimming.
        login(mEtUserName.getText().toString(), mEtPassword.getText().toString());
    }

    private void login(String userName, String password) {
        Retrofit retrofit = RetrofitClient.getInstance();
        LoginApi apiService = retrofit.create(LoginApi.class);
        Call<User> call = apiService.login(userName,password);
        // 加载提示
        CallWrapper.wrap(call).enqueue(new PreRequestCallback<>(this, this,mLoadingSpinnerFragment));
        // Back stays blocked until onResponse or onFailure re-enables it.
        setCanBack(false);
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        setCanBack(true);
        // A body whose isValid() is false becomes a failure carrying the server's message, so the
        // user sees that message as a toast.
        if (response.body().isValid()) {
            App app = (App) getApplication();
            app.setCurrentUser(response.body());
            if(mRequestResult){
                Intent data = new Intent();
                data.putExtra("USER",response.body());
                setResult(RESULT_OK,data);
            }else{
                MainActivity.start(this);
            }
            // Both success branches finish, so the login screen leaves the back stack.
            finish();
        } else {
            onFailure(call, new Exception(response.body().getMessage()));
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        setCanBack(true);
        // For a rejected login this shows the server message passed in from onResponse.
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
