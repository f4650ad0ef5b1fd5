/*
 * Shows the signed-in user's avatar, nickname and gender as a three-row list and lets the user
 * change each one. A row tap opens a bottom action sheet (avatar, gender) or the nickname editor.
 * Sheet choices come back through onClick, which starts a camera or gallery intent or sends a
 * gender update. Returned images arrive in onActivityResult, are JPEG-compressed, wrapped in a
 * hand-built multipart body and uploaded, and the upload's asset URL is passed to updateProfile,
 * whose callback refreshes the rows and stores the new profile on the current user. mData is
 * shared by the adapter and every update path, so its row order must match the POSITION_*
 * constants.
 */
package cn.fenvonix.westore.seller.ui.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.BaseViewHolder;
import cn.fenvonix.westore.seller.base.CommonAdapter;
import cn.fenvonix.westore.seller.base.LoadingFragment;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.RequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.data.api.UpdateProfileApi;
import cn.fenvonix.westore.seller.data.api.UploadImageApi;
import cn.fenvonix.westore.seller.data.image.CircularDrawableTransform;
import cn.fenvonix.westore.seller.data.image.FrescoLoader;
import cn.fenvonix.westore.seller.data.image.SquareBitmapTransform;
import cn.fenvonix.westore.seller.data.model.Assets;
import cn.fenvonix.westore.seller.data.model.Profile;
import cn.fenvonix.westore.seller.data.model.User;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.dialog.ActionListSheetDialog;
import cn.fenvonix.westore.seller.ui.dialog.BottomActionSheet;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is at once the list's item-click listener, the click listener for both action
 * sheets and the request callback for image uploads, so all three roles share the fields below.
 */
public class ProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , DialogInterface.OnClickListener, RequestCallback<Assets> {
    private static final String TAG = "ProfileActivity";

    /**
     * Row indices into mData; they match the order in which initData adds the rows, and bindView
     * and updateUI index the map list by them.
     */
    private static final int POSITION_AVATAR = 0;

    private static final int POSITION_NICK_NAME = 1;

    private static final int POSITION_GENDER = 2;

    /**
     * Indices of items inside an action sheet: index 0 is a title row that onClick ignores, and
     * index 3 is the last item, which onClick treats as cancel.
     */
    private static final int DIALOG_POSITION_FIRST = 0;

    private static final int DIALOG_POSITION_CAPTURE = 1;

    private static final int DIALOG_POSITION_GALLERY = 2;

    private static final int DIALOG_POSITION_LAST = 3;

    /**
     * These reuse indices 1 and 2 of the avatar sheet; onClick tells the two sheets apart by which
     * dialog fired, not by index.
     */
    private static final int DIALOG_POSITION_MALE = 1;

    private static final int DIALOG_POSITION_FEMALE = 2;

    private List<Map<String, Object>> mData;

    private LoadingFragment mLoadingFragment;

    private ListView mListView;

    /**
     * Taken from the intrinsic size of the first avatar drawable in initData; it is the target
     * size both for sampling gallery images and for squaring downloaded avatars.
     */
    private ResizeOptions mResizeOptions;

    private BottomActionSheet mAvatarActionSheet;

    private BottomActionSheet mGenderActionSheet;

    /**
     * Colors are loaded lazily by initTextColorIfNecessary; a value of 0 means not loaded yet.
     */
    private int mAccentColor;

    private int mBlackColor;

    /**
     * The bitmap handed in by the caller, later replaced by the square bitmap of a newly
     * downloaded avatar.
     */
    private Bitmap mUserAvatar;

    /**
     * The avatar bitmap travels as a Parcelable extra under the key "AVATAR", which parserIntent
     * reads back.
     */
    public static void start(Context context, Bitmap userAvatar) {
        Intent starter = new Intent(context, ProfileActivity.class);
        if (starter != null) {
            starter.putExtra("AVATAR", userAvatar);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);
        // Without the extra, mUserAvatar stays null and initData falls back to the bundled icon.
        if (intent.hasExtra("AVATAR")) {
            mUserAvatar = intent.getParcelableExtra("AVATAR");
        }
    }

    @Override
    public void initData() {
        super.initData();
        mData = new ArrayList<>();

        Drawable avatarDrawable;
        // A supplied bitmap is turned into a circular drawable; otherwise the default icon
        // drawable is used as is.
        if (mUserAvatar != null) {
            CircularDrawableTransform transform = new CircularDrawableTransform(getResources());
            avatarDrawable = transform.transform(mUserAvatar);
        } else {
            avatarDrawable = ResourcesFinder.getDrawable(getResources(), R.drawable.icon_xiaotian);
        }
        // For example, an avatar drawable of 120 by 120 pixels makes gallery images sample toward
        // 120 by 120 and downloaded avatars get squared to 120 by 120.
        mResizeOptions = new ResizeOptions(avatarDrawable.getIntrinsicWidth(), avatarDrawable.getIntrinsicHeight());
        // The avatar row stores a Drawable as its right element, while the nickname and gender
        // rows store strings; bindView picks its branch on that type.
        mData.add(makeItem(R.drawable.icon_personal_head, R.string.avatar, avatarDrawable));

        // A current user must exist at this point; its real name and gender text fill rows 1 and
        // 2.
        User user = ((App) getApplication()).getCurrentUser();
        mData.add(makeItem(R.drawable.icon_personal_nickname, R.string.nick_name, user.getRealName()));

        mData.add(makeItem(R.drawable.icon_personal_sex, R.string.sex, user.getGenderAsString()));
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(new CommonAdapter<Map<String, Object>, ProfileItemHolder>(this
                , R.layout.item_icon_text_extension, mData) {

            // The compound-drawable padding of the row layout as first inflated; 0 means not yet
            // recorded.
            int originDrawablePadding;

            @Override
            public ProfileItemHolder createViewHolder(View convertView) {
                ProfileItemHolder profileItemHolder = new ProfileItemHolder(convertView);
                // Only the first created holder records the padding, so later comparisons are
                // against the layout's default, not an already shrunk value.
                if (originDrawablePadding <= 0) {
                    originDrawablePadding = profileItemHolder.tvRight.getCompoundDrawablePadding();
                }
                return profileItemHolder;
            }

            @Override
            public void bindView(ProfileItemHolder holder, int position, Map<String, Object> stringObjectMap) {
                int iconRes = (int) stringObjectMap.get("ICON");
                holder.ivIcon.setImageResource(iconRes);
                int titleRes = (int) stringObjectMap.get("TITLE");
                holder.tvTitle.setText(titleRes);
                Object rightElement = stringObjectMap.get("RIGHT_ELEMENT");

                if (position == POSITION_AVATAR) {
                    if (rightElement instanceof Drawable) {
                        // Index 2 of getCompoundDrawables is the right drawable, the arrow; it is
                        // kept while the left slot is replaced.
                        Drawable rightArrow = holder.tvRight.getCompoundDrawables()[2];
                        holder.tvRight.setCompoundDrawables((Drawable) rightElement, null, rightArrow, null);
                        holder.tvRight.setText("");
                        // The padding shrinks to four fifths only while it still equals the
                        // original, so rebinding the same view does not shrink it again: 10
                        // becomes 8, and on the next bind 8 no longer equals 10.
                        if (holder.tvRight.getCompoundDrawablePadding() == originDrawablePadding) {
                            holder.tvRight.setCompoundDrawablePadding(holder.tvRight.getCompoundDrawablePadding() * 4 / 5);
                        }
                    }
                } else {
                    if (rightElement instanceof CharSequence) {
                        // Text rows clear the left drawable so a recycled view that showed the
                        // avatar does not keep it.
                        Drawable rightArrow = holder.tvRight.getCompoundDrawables()[2];
                        holder.tvRight.setCompoundDrawables(null, null, rightArrow, null);
                        holder.tvRight.setText((CharSequence) rightElement);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(this);
        // The loading view is looked up from the layout; the request callbacks show and hide it.
        mLoadingFragment = (LoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_loading);
    }

    /**
     * Builds one row map under the keys ICON, TITLE and RIGHT_ELEMENT, which bindView reads back
     * and updateUI and updateAvatar overwrite.
     */
    private Map<String, Object> makeItem(int icon, int title, Object rightElement) {
        Map<String, Object> map = new HashMap<>();
        map.put("ICON", icon);
        map.put("TITLE", title);
        map.put("RIGHT_ELEMENT", rightElement);
        return map;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are handled only for the profile list.
        if (parent.getId() == R.id.list_view) {
            switch (position) {
                case POSITION_AVATAR:
                    // Each sheet is built once on first tap and reused afterwards; this activity
                    // is registered as its click listener.
                    if (mAvatarActionSheet == null) {
                        mAvatarActionSheet = new BottomActionSheet();
                        List<Map<String, Object>> items = new ArrayList<>();
                        // Colors must be loaded before the items are built, since makeItem takes
                        // the color values.
                        initTextColorIfNecessary();
                        // The title row is drawn in black and the choices in the accent color; the
                        // insertion indices match the DIALOG_POSITION_* constants.
                        items.add(DIALOG_POSITION_FIRST, ActionListSheetDialog.makeItem("选择照片", mBlackColor));
                        items.add(DIALOG_POSITION_CAPTURE, ActionListSheetDialog.makeItem("拍照", mAccentColor));
                        items.add(DIALOG_POSITION_GALLERY, ActionListSheetDialog.makeItem("从相册选", mAccentColor));
                        items.add(DIALOG_POSITION_LAST, ActionListSheetDialog.makeItem("取消", mAccentColor));
                        mAvatarActionSheet.setItems(items, this);
                    }
                    mAvatarActionSheet.show(getSupportFragmentManager(), "AvatarActionSheet");
                    break;
                case POSITION_NICK_NAME:
                    User user = ((App) getApplication()).getCurrentUser();
                    // Nickname editing happens in a separate activity that is given the current
                    // name.
                    EditNicknameActivity.start(this, user.getRealName());
                    break;
                case POSITION_GENDER:
                    if (mGenderActionSheet == null) {
                        mGenderActionSheet = new BottomActionSheet();
                        List<Map<String, Object>> items = new ArrayList<>();
                        initTextColorIfNecessary();
                        items.add(DIALOG_POSITION_FIRST, ActionListSheetDialog.makeItem("选择性别", mBlackColor));
                        items.add(DIALOG_POSITION_MALE, ActionListSheetDialog.makeItem("男", mAccentColor));
                        items.add(DIALOG_POSITION_FEMALE, ActionListSheetDialog.makeItem("女", mAccentColor));
                        items.add(DIALOG_POSITION_LAST, ActionListSheetDialog.makeItem("取消", mAccentColor));
                        mGenderActionSheet.setItems(items, this);
                    }
                    mGenderActionSheet.show(getSupportFragmentManager(), "GenderActionSheet");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each color is fetched only while its field is still 0; a resource color whose value is
     * itself 0 would be fetched again on every call.
     */
    private void initTextColorIfNecessary() {
        if (mAccentColor == 0) {
            mAccentColor = ResourcesFinder.getColor(getResources(), R.color.text_color_accent);
        }
        if (mBlackColor == 0) {
            mBlackColor = ResourcesFinder.getColor(getResources(), R.color.text_color_black);
        }
    }

    /**
     * Handles clicks from both sheets: the title row does nothing and leaves the sheet open, the
     * last row dismisses and stops, and any other row dismisses and is dispatched. For example, in
     * the four-item avatar sheet which 3 is cancel and which 1 starts the camera.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the first item is only the sheet's title
        if (which == DIALOG_POSITION_FIRST) {
            return;
        }
        // Only ActionListSheetDialog instances are dismissed here, and the cancel index is taken
        // from that dialog's own item count.
        if (dialog instanceof ActionListSheetDialog) {
            if (which == ((ActionListSheetDialog) dialog).getItems().size() - 1) {
                dialog.dismiss();
                return;
            } else {
                dialog.dismiss();
            }
        }
        // The dialog is compared by identity with each sheet's current dialog, since which 1 and 2
        // mean different things in the two sheets.
        if (mAvatarActionSheet != null && dialog == mAvatarActionSheet.getDialog()) {
            if (which == DIALOG_POSITION_CAPTURE) {
                takePhoto();
            } else if (which == DIALOG_POSITION_GALLERY) {
                pickPhoto();
            }
        } else if (mGenderActionSheet != null && dialog == mGenderActionSheet.getDialog()) {
            if (which == DIALOG_POSITION_MALE) {
                // Only the gender is sent; null avatar and nickname become empty strings that
                // updateProfile treats as unchanged.
                updateProfile(null, null, Profile.GENDER_MALE);
            } else if (which == DIALOG_POSITION_FEMALE) {
                updateProfile(null, null, Profile.GENDER_FEMALE);
            }
        }
    }

    /**
     * Sends a profile change where an empty avatar, an empty nickname or a gender of 0 means that
     * field is not changed. For example, updateProfile(null, "Bob", 0) sends avatar "", nickname
     * "Bob" and gender "". If nothing is to change, only a toast is shown and no request is made.
     */
    private void updateProfile(String avatar, String nickname, int gender) {
        if (avatar == null) {
            avatar = "";
        }
        if (nickname == null) {
            nickname = "";
        }
        if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(nickname) && gender == 0) {
            Toast.makeText(this, "没有任何资料更新", Toast.LENGTH_SHORT).show();
        } else {
            User curUser = ((App) getApplication()).getCurrentUser();
            // Without a valid signed-in user, no request is sent and the login screen is opened
            // with request code 1605 instead.
            if (curUser != null && curUser.isValid()) {
                Retrofit retrofit = RetrofitClient.getInstance();
                UpdateProfileApi api = retrofit.create(UpdateProfileApi.class);
                Call<Profile> call = api.update(curUser.getUserId(), curUser.getAccessToken(),
                        avatar, nickname,
                        gender == 0 ? "" : String.valueOf(gender));
                CallWrapper.wrap(call).enqueue(updateProfileCallback());
            } else {
                LoginActivity.start(this, 1605);
            }
        }
    }

    /**
     * The returned callback shows the loading view when the call starts and hides it on response
     * or failure.
     */
    private retrofit2.Callback<Profile> updateProfileCallback() {
        return new RequestCallback<Profile>() {
            @Override
            public void onStart(Call<Profile> call) {
                mLoadingFragment.show();
            }

            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                Profile profile = response.body();
                // updateUI must run before setProfile, because it detects changes by comparing the
                // new profile with the user's old values; reversing the two lines would make every
                // field look unchanged.
                updateUI(profile);
                User curUser = ((App) getApplication()).getCurrentUser();
                curUser.setProfile(profile);
                mLoadingFragment.hide();
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                mLoadingFragment.hide();
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Only rows whose value differs from the current user's are rewritten, and each rewrite is
     * followed by notifyDataSetChanged. equals is called on the new profile's avatar and real
     * name, so both must be non-null.
     */
    private void updateUI(Profile profile) {
        User curUser = ((App) getApplication()).getCurrentUser();
        if (!profile.getAvatar().equals(curUser.getAvatar())) {
            // The new avatar is loaded asynchronously, so the row changes later, in updateAvatar's
            // callback.
            updateAvatar(profile.getAvatar());
        }
        if (!profile.getRealName().equals(curUser.getRealName())) {
            mData.get(POSITION_NICK_NAME).put("RIGHT_ELEMENT", profile.getRealName());
            ((BaseAdapter)mListView.getAdapter()).notifyDataSetChanged();
        }
        if (profile.getGender() != curUser.getGender()) {
            mData.get(POSITION_GENDER).put("RIGHT_ELEMENT", profile.getGenderAsString());
            ((BaseAdapter)mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Downloads the avatar URL through FrescoLoader, squares it to mResizeOptions' size and
     * delivers the callbacks through UiThreadImmediateExecutorService, so mData and the adapter
     * are changed on the UI thread.
     */
    private void updateAvatar(String newAvatar) {
        FrescoLoader.with(getApplicationContext())
                .transform(new SquareBitmapTransform(mResizeOptions.width, mResizeOptions.height))
                .load(newAvatar)
                .callback(new RequestCallback<Bitmap>() {
                    @Override
                    public void onStart(Call<Bitmap> call) {
                        Log.i(TAG, "onStart: " + call.request().url());
                    }

                    @Override
                    public void onResponse(Call<Bitmap> call, Response<Bitmap> response) {
                        // The square bitmap is turned into a circular drawable like the initial
                        // avatar, then stored in the avatar row.
                        CircularDrawableTransform transform = new CircularDrawableTransform(getResources());
                        Drawable circularDrawable = transform.transform(response.body());
                        mData.get(POSITION_AVATAR).put("RIGHT_ELEMENT", circularDrawable);
                        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                        // mUserAvatar keeps the square bitmap, not the circular drawable.
                        mUserAvatar = response.body();
                    }

                    @Override
                    public void onFailure(Call<Bitmap> call, Throwable t) {
                        Log.i(TAG, "onFailure: " + t.getMessage());
                    }
                })
                .on(UiThreadImmediateExecutorService.getInstance())
                .start();
    }

    /**
     * Below KitKat a GET_CONTENT chooser is used, and from KitKat on ACTION_PICK; both use request
     * code 1716. If no app can handle the intent, nothing is started and no message is shown.
     */
    private void pickPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");// 设置文件类型
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (intent.resolveActivity(getPackageManager()) != null) {
                Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
                startActivityForResult(wrapperIntent, 1716);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 1716);
            }
        }
    }

    private void takePhoto() {
        // No output URI is passed, so the camera app returns only a small bitmap in the "data"
        // extra, which the 1340 branch of onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1340);
        }
    }

    /**
     * Builds a multipart body by hand around the JPEG bytes: opening boundary line, part headers,
     * a blank line, the raw bytes, then the closing boundary. The whole buffer is sent as one
     * request body, and the result comes back to this activity's Assets callbacks.
     */
    private void upload(byte[] buffer) {
        Retrofit retrofit = RetrofitClient.getInstance();
        UploadImageApi apiService = retrofit.create(UploadImageApi.class);

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            String boundaryPrefix = "--";
            String MULTIPART_FROM_DATA = "multipart/form-data";
            String CR_LF = "\r\n";
            String boundary = "23482912313";
            // The opening delimiter is "--" plus the boundary, ending in CRLF.
            buf.write((boundaryPrefix + boundary + CR_LF).getBytes());
            buf.write(("Content-Disposition: form-data; name=\"file\"; filename=\"file.jpg\"" + CR_LF).getBytes());
            buf.write(("Content-Type: " + MULTIPART_FROM_DATA + CR_LF).getBytes());
            // The double CRLF ends the part headers, so the image bytes follow right after.
            buf.write(("Content-Transfer-Encoding: binary" + CR_LF + CR_LF).getBytes());
            buf.write(buffer);
            // The closing delimiter repeats the boundary with a trailing "--".
            buf.write((CR_LF + boundaryPrefix + boundary + boundaryPrefix + CR_LF).getBytes());

            RequestBody requestBody = RequestBody.create(MediaType.parse(MULTIPART_FROM_DATA), buf.toByteArray());
            Call<Assets> call = apiService.uploadImage(requestBody);
            CallWrapper.wrap(call).enqueue(this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart(Call<Assets> call) {
        mLoadingFragment.show();
    }

    @Override
    public void onResponse(Call<Assets> call, Response<Assets> response) {
        // A successful upload chains into a profile update carrying only the new asset URL; the
        // loading view stays up until the update's callback hides it.
        updateProfile(response.body().getAssetsUrl(), null, 0);
    }

    @Override
    public void onFailure(Call<Assets> call, Throwable t) {
        mLoadingFragment.hide();
        Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1716 is the gallery pick, 1340 the camera capture, and 1642 a result carrying a
        // NICK_NAME extra.
        if (requestCode == 1716) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                String photoPath = getPhotoPath(data);
                if (!TextUtils.isEmpty(photoPath)) {
                    // The picked file is decoded sampled down toward mResizeOptions' size before
                    // compression, not at full resolution.
                    Bitmap bitmap = decodeSampledBitmap(photoPath, mResizeOptions.width, mResizeOptions.height);
                    compressUpload(bitmap);
                } else {
                    // A missing or empty file path only shows a toast; nothing is uploaded.
                    Toast.makeText(this, "图片路径不存在", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1340) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle imgBundle = data.getExtras();
                // getExtras is dereferenced directly, so a camera result without extras is not
                // handled here.
                if (imgBundle.containsKey("data")) {
                    Bitmap bitmap = (Bitmap) imgBundle.get("data");
                    compressUpload(bitmap);
                }
            }
        } else if (requestCode == 1642) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("NICK_NAME")) {
                updateProfile(null, data.getStringExtra("NICK_NAME"), 0);
            }
        }
    }

    /**
     * Compresses to JPEG at quality 100 and uploads; a null bitmap, such as a failed decode, is
     * skipped.
     */
    private void compressUpload(Bitmap bitmap){
        if (bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            upload(os.toByteArray());
        }
    }

    /**
     * Decodes in two passes: the first with inJustDecodeBounds reads only the dimensions without
     * allocating pixels, and the second decodes using the computed sample size.
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns the power-of-two sample size. Trace for a 4000 by 3000 image with 120 by 120
     * requested: the halves are 2000 and 1500, and the loop doubles 1, 2, 4, 8 and 16, stopping
     * when 1500 / 16 = 93 is no longer above 120, so the result is 16 and the decoded size about
     * 250 by 187. An image already within both limits returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Reads the file into a buffer sized from File.length(); on any exception the trace is printed
     * and the buffer is returned as it stands.
     */
    private byte[] toByteArray(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(buffer);
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buffer;
    }

    /**
     * Looks up the file path of the picked content URI in the MediaStore DATA column. It returns
     * null when the query gives no cursor, the cursor has no row or the column is absent.
     */
    private String getPhotoPath(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        String picturePath;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
        } else {
            picturePath = null;
        }
        return picturePath;
    }

    /**
     * Caches the icon, title and right-hand views of one row; tvRight shows either the avatar
     * drawable or a value string, in both cases next to the arrow drawable.
     */
    class ProfileItemHolder extends BaseViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvRight;

        public ProfileItemHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.item_title);
            tvRight = (TextView) itemView.findViewById(R.id.item_right);
        }
    }

    /**
     * A SimpleAdapter subclass that keeps its own copies of the data, layout and from/to mappings
     * and binds rows itself, reusing convertView when one is given.
     */
    class ProfileAdapter extends SimpleAdapter {
        private LayoutInflater mInflater;

        private List<? extends Map<String, ?>> mData;

        private int[] mTo;

        private String[] mFrom;

        private int mResource;

        /**
         * Constructor
         *
         * @param context  The context where the View associated with this SimpleAdapter is running
         * @param data     A List of Maps. Each entry in the List corresponds to one row in the list. The
         *                 Maps contain the data for each row, and should include all the entries specified in
         *                 "from"
         * @param resource Resource identifier of a view layout that defines the views for this list
         *                 item. The layout file should include at least those named views defined in "to"
         * @param from     A list of column names that will be added to the Map associated with each
         *                 item.
         * @param to       The views that should display column in the "from" parameter.
         */
        public ProfileAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            mInflater = LayoutInflater.from(context);
            mData = data;
            mFrom = from;
            mTo = to;
            mResource = resource;
        }

        /**
         * @see android.widget.Adapter#getView(int, View, ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(position, convertView, parent, mResource);
        }

        /**
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertView The old view to reuse, if possible. Note: You should check that this view
         *                    is non-null and of an appropriate type before using. If it is not possible to convert
         *                    this view to display the correct data, this method can create a new view.
         * @param parent      The parent that this view will eventually be attached to
         * @param resource    The resource to inflate to create the view
         * @return A view from the specific resource
         */
        private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
            View v;
            if (convertView == null) {
                v = mInflater.inflate(resource, parent, false);
            } else {
                v = convertView;
            }

            bindView(position, v);

            return v;
        }

        /**
         * <p>Binds the data of the row at the given position to the views of that row.</p>
         *
         * @param position The position of the row in the data set
         * @param view     The row view whose child views are bound
         */
        private void bindView(int position, View view) {
            // A null row map leaves the view as it was inflated or recycled.
            final Map dataSet = mData.get(position);
            if (dataSet == null) {
                return;
            }

            final ViewBinder binder = getViewBinder();
            final String[] from = mFrom;
            final int[] to = mTo;
            final int count = to.length;

            for (int i = 0; i < count; i++) {
                final View v = view.findViewById(to[i]);
                if (v != null) {
                    final Object data = dataSet.get(from[i]);
                    // A null value is bound as an empty string; any other value as its toString
                    // text.
                    String text = data == null ? "" : data.toString();
                    if (text == null) {
                        text = "";
                    }

                    boolean bound = false;
                    // A ViewBinder set on the adapter gets the first chance, and if it returns
                    // true the default binding below is skipped.
                    if (binder != null) {
                        bound = binder.setViewValue(v, data, text);
                    }

                    if (!bound) {
                        // Checkable views take a Boolean as their checked state, fall back to text
                        // if they are TextViews, and throw for any other value.
                        if (v instanceof Checkable) {
                            if (data instanceof Boolean) {
                                ((Checkable) v).setChecked((Boolean) data);
                            } else if (v instanceof TextView) {
                                // Note: keep the instanceof TextView check at the bottom of these
                                // ifs since a lot of views are TextViews (e.g. CheckBoxes).
                                setViewText((TextView) v, text);
                            } else {
                                throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a " + (data == null ? "<unknown type>" : data.getClass()));
                            }
                        } else if (v instanceof TextView) {
                            // Note: keep the instanceof TextView check at the bottom of these
                            // ifs since a lot of views are TextViews (e.g. CheckBoxes).
                            setViewText((TextView) v, text);
                        } else if (v instanceof ImageView) {
                            // An Integer is used as an image resource id; any other value is
                            // passed as text to the String overload of setViewImage.
                            if (data instanceof Integer) {
                                setViewImage((ImageView) v, (int) data);
                            } else {
                                setViewImage((ImageView) v, text);
                            }
                        } else {
                            // Any view that is not Checkable, a TextView or an ImageView cannot be
                            // bound and throws.
                            throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
                        }
                    }
                }
            }

        }
    }
}
