/*
 * Builds the seller home screen: a header showing the current user's real name with an avatar
 * drawn above it, and a two-row menu list. onCreate builds the menu rows and, when the App holds a
 * user with a non-empty avatar URL, an image fetcher sized to the default avatar drawable.
 * onViewCreated binds the header and list and starts the avatar load. loadAvatar shows the default
 * drawable while loading, tags the header with the request URL, then swaps in a circular drawable
 * and keeps the bitmap for the profile screen. Each onResume re-reads the App's current user to
 * refresh the name and reload a changed avatar.
 */
package cn.fenvonix.westore.seller.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.request.RequestCallback;
import cn.fenvonix.westore.seller.data.image.CircularDrawableTransform;
import cn.fenvonix.westore.seller.data.image.FrescoFetcher;
import cn.fenvonix.westore.seller.data.image.FrescoLoader;
import cn.fenvonix.westore.seller.data.image.SquareBitmapTransform;
import cn.fenvonix.westore.seller.data.model.User;
import cn.fenvonix.westore.seller.ui.coupon.CouponListActivity;
import cn.fenvonix.westore.seller.ui.profile.ProfileActivity;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;
import cn.fenvonix.westore.seller.utils.ViewUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row indices into mList: onCreate inserts rows at these indices and onItemClick maps clicked
     * positions back through them, so these values and the order of the add calls must stay in
     * step.
     */
    public static final int POSITION_COUPON = 0;
    public static final int POSITION_SCAN = 1;

    private static final String TAG = "HomeFragment";

    private List<Map<String, Object>> mList;
    private TextView mTvHeader;

    private FrescoFetcher mFrescoFetcher;
    private Drawable mDefaultAvatar;
    /**
     * Last successfully loaded avatar. It stays null until a load succeeds and is handed to
     * ProfileActivity when the header is clicked.
     */
    private Bitmap mUserAvatar;
    /**
     * Decode size taken from the default avatar's intrinsic size, so a loaded avatar matches the
     * placeholder it replaces; for example, a 120x120 placeholder gives 120x120 options, which
     * also size the square crop in loadAvatar.
     */
    private ResizeOptions mResizeOptions;
    private User mCurrentUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        // add(index, item) on an empty list only works in this order: index 0 first, then 1.
        // Adding POSITION_SCAN first would throw IndexOutOfBoundsException.
        mList.add(POSITION_COUPON, makeItem(R.drawable.icon_coupon, R.string.coupon_record));
        mList.add(POSITION_SCAN, makeItem(R.drawable.icon_scan, R.string.scan));

        // The user is read once here; later changes to the App's user reach the header through
        // checkUINeedToUpdate on resume.
        mCurrentUser =  ((App)getActivity().getApplication()).getCurrentUser();

        mDefaultAvatar = ResourcesFinder.getDrawable(getResources(),R.drawable.icon_xiaotian);
        mResizeOptions = new ResizeOptions(mDefaultAvatar.getIntrinsicWidth(),mDefaultAvatar.getIntrinsicHeight());
        // No fetcher is built when there is no user or the avatar URL is empty, and onViewCreated
        // then leaves the header without an avatar drawable.
        if(mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getAvatar())){
            mFrescoFetcher = new FrescoFetcher(mCurrentUser.getAvatar(),mResizeOptions);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvHeader = (TextView) view.findViewById(R.id.header);
        mTvHeader.setText(mCurrentUser.getRealName());
        mTvHeader.setOnClickListener(this);
        if(mFrescoFetcher != null){
            loadAvatar(mFrescoFetcher,mTvHeader);
        }

        ListView lvBody = (ListView) view.findViewById(R.id.list_view);
        // These keys match the ones makeItem writes. SimpleAdapter pairs them by array position
        // with the view ids, so ICON, an int drawable id, goes to item_icon and TITLE goes to
        // item_title.
        String[] from = {"ICON", "TITLE"};
        SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                mList,
                R.layout.item_icon_text_extension,
                from,
                new int[]{R.id.item_icon, R.id.item_title});
        lvBody.setAdapter(adapter);
        ViewUtils.updateListViewHeight(lvBody);
        lvBody.setOnItemClickListener(this);
    }

    /**
     * Each call starts a new request. The image is cropped square to mResizeOptions, made circular
     * on success, and drawn above the header text.
     */
    private void loadAvatar(FrescoFetcher frescoFetcher, final TextView headerText){
        FrescoLoader.with(getContext().getApplicationContext())
                .transform(new SquareBitmapTransform(mResizeOptions.width,mResizeOptions.height))
                .use(frescoFetcher)
                .callback(new RequestCallback<Bitmap>() {
            @Override
            public void onStart(Call<Bitmap> call) {
                Log.i(TAG, "onStart: " + call.request().url());
                headerText.setCompoundDrawables(null, mDefaultAvatar, null, null);
                // The tag holds the request URL string. checkUINeedToUpdate compares it with the
                // user's avatar to decide whether to reload, and it only does so once some load
                // has set this tag.
                headerText.setTag(call.request().url().toString());
            }

            @Override
            public void onResponse(Call<Bitmap> call, Response<Bitmap> response) {
                Log.i(TAG, "onResponse: " + response.body().getWidth() + "," + response.body().getHeight());
                CircularDrawableTransform transform = new CircularDrawableTransform(headerText.getResources());
                Drawable circularDrawable = transform.transform(response.body());
                headerText.setCompoundDrawables(null, circularDrawable, null, null);
                // Kept for the header click. It keeps its previous value, or null, when a load
                // fails.
                mUserAvatar = response.body();
            }

            @Override
            public void onFailure(Call<Bitmap> call, Throwable t) {
                // On failure the default avatar set in onStart stays on the header.
                Log.i(TAG, "onFailure: " + t.getMessage());
            }

        }).on(UiThreadImmediateExecutorService.getInstance()).start();
    }

    /**
     * Builds one adapter row: ICON holds the raw drawable id, and TITLE holds the string already
     * resolved, which needs the fragment to be attached to a context.
     */
    private Map<String, Object> makeItem(int iconId, int textRes) {
        Map<String, Object> item = new HashMap<>();
        item.put("ICON", iconId);
        item.put("TITLE", getString(textRes));
        return item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                // mUserAvatar may still be null here if no avatar has loaded yet.
                ProfileActivity.start(getActivity(),mUserAvatar);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case POSITION_COUPON:
                CouponListActivity.start(getActivity());
                break;
            case POSITION_SCAN:
                // Any other position matches no case and is ignored.
                ScanActivityNew.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkUINeedToUpdate();
    }

    /**
     * Public, so a host can force a refresh as well as onResume.
     */
    public void checkUINeedToUpdate(){
        // mTvHeader is null before onViewCreated, so a call made before the view exists does
        // nothing.
        if(mTvHeader != null){
            User user = ((App)getActivity().getApplication()).getCurrentUser();
            // A null or invalid user leaves the header exactly as it is.
            if(user != null && user.isValid()){
                if(!mTvHeader.getText().toString().equals(user.getRealName())){
                    mTvHeader.setText(user.getRealName());
                }
                if(mTvHeader.getTag() != null && !TextUtils.isEmpty(user.getAvatar())){
                    // A reload starts only when the tag differs from the avatar string; when they
                    // are equal, no request is made.
                    if(!mTvHeader.getTag().equals(user.getAvatar())){
                        loadAvatar(new FrescoFetcher(user.getAvatar(),mResizeOptions),mTvHeader);
                    }
                }
            }
        }
    }
}
