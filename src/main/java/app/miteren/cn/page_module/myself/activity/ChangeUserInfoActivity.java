/*
 * Profile screen where the user views and edits nickname, sex, education, header image, password,
 * account and WEIXIN binding. Server work goes through BindAccountPresenter, created in initData,
 * and replies come back through the MyInfoView callbacks such as showUserAll, showUserHead and
 * showAppointment. Profile data is reloaded on every onResume, so edits made in the screens opened
 * from onViewClicked appear on return. A new header image moves from gallery pick to system crop,
 * then to a decoded bitmap, a local file and finally presenter.uploadHeadImage, with
 * onActivityResult telling the steps apart by request code.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.DynamicLoginActivity;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.bean.UserInfoHeadBean;
import app.miteren.cn.page_module.myself.presenter.BindAccountPresenter;
import app.miteren.cn.page_module.myself.view.MyInfoView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CircleImageView;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ChangeUserInfoActivity extends BaseActivity implements MyInfoView {
    @BindView(R.id.change_nicket)
    RelativeLayout changeNicket;
    @BindView(R.id.change_user_account)
    TextView changeUserAccount;
    @BindView(R.id.change_user_weixin)
    TextView changeUserWeixin;
    @BindView(R.id.change_user_pass)
    TextView changeUserPass;
    @BindView(R.id.username_niket)
    TextView usernameNiket;
    @BindView(R.id.user_qualifications_name)
    TextView userQualificationsName;
    @BindView(R.id.user_qualifications_rll)
    RelativeLayout userQualificationsRll;
    @BindView(R.id.user_concern_exam)
    TextView userConcernExam;
    @BindView(R.id.sex_change_man)
    RadioButton sexChangeMan;
    @BindView(R.id.sex_change_female)
    RadioButton sexChangeFemale;
    @BindView(R.id.sex_change_rg)
    RadioGroup sexChangeRg;
    @BindView(R.id.user_upload_header)
    CircleImageView userUploadHeader;
    @BindView(R.id.user_up_header)
    RelativeLayout userUpHeader;
    @BindView(R.id.imageView_title_right)
    ImageView imageViewTitleRight;
    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.imageview_title_right_left)
    ImageView imageviewTitleRightLeft;
    @BindView(R.id.textview_title_bar)
    TextView textviewTitleBar;
    @BindView(R.id.textview_title_right)
    TextView textviewTitleRight;
    @BindView(R.id.titlebar_rootview_fl)
    FrameLayout titlebarRootviewFl;
    @BindView(R.id.tv_title_right_top)
    TextView tvTitleRightTop;
    /**
     * Confirmation dialog for removing the WEIXIN binding, built once in initUnbindDialog.
     */
    private ViewDialog unbindDialog;
    /**
     * Dialog that sends the user to the login screen; shown when a bind or unbind reply sets
     * IsReLogin.
     */
    private ViewDialog logoutDialog;
    /**
     * When true, the next showUserAll that carries a header URL loads it. The flag is then cleared
     * so later onResume reloads don't overwrite an image shown after an upload.
     */
    private boolean needLoadHeader = true;
    BindAccountPresenter presenter;
    /**
     * Request code for the crop Activity; the gallery pick uses 0.
     */
    private int cropRequestCode = 2;

    @Override
    public void initData() {
        presenter = new BindAccountPresenter(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.showBackButton();
        titleBar.setTitle("个人资料");
        // Fires whenever the checked button changes, including through the setChecked calls in
        // showUserAll. It sends the sex as a string: "0" for female, and "1" for male or any other
        // id.
        sexChangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int sex = 1;
                switch (checkedId) {
                    case R.id.sex_change_female:
                        sex = 0;
                        break;
                    case R.id.sex_change_man:
                        sex = 1;
                        break;
                }
                presenter.loadCartMessage(sex + "");
            }
        });
        // Both dialogs are built up front so showAppointment, showAppointmentWithTag and the click
        // handlers can show them directly.
        initUnbindDialog();
        showPermissionDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the nickname,
        // password or other editor screens.
        presenter.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the UMShareAPI OAuth flow started for WEIXIN binding receives its
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 0 is the gallery pick started in onViewClicked; the chosen image Uri goes on to
        // cropImage.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            LogUtils.log("选择图片成功 路径:" + data.getData());
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (resultCode == RESULT_OK && requestCode == cropRequestCode) {
            try {
                if (data == null && cropUri == null) {
                    showToast("图片加载失败");
                    return;
                }
                Bitmap photo = null;
                // When cropImage set cropUri, the cropped image was written to that file and is
                // decoded from it. Otherwise it arrives as a Bitmap in the "data" extra, because
                // return-data was requested.
                if (cropUri != null) {
                    InputStream in = getContentResolver().openInputStream(cropUri);
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } else {
                    photo = (Bitmap) data.getParcelableExtra("data");
                }
                if (photo == null) {
                    showToast("图片加载失败");
                    return;
                }
                LogUtils.log("设置图片，" + photo.getWidth() + ";height:" + photo.getHeight());
                // The bitmap is written as JPEG at quality 100 into ytt.png under the app storage
                // path, replacing any earlier content, and that file is what gets uploaded.
                File file = new File(AppUtils.getStoragePath(this, false) + "/ytt.png");
                if (!file.exists()) {
                    file.createNewFile();
                }
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(
                            file));
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("上传头像失败");
                    // A write failure stops here, so no upload is attempted.
                    return;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                presenter.uploadHeadImage(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Output file for the crop Activity. It is set only on devices whose Build.MODEL contains
     * "MI", and once set it is kept for the life of this Activity.
     */
    Uri cropUri;

    /**
     * Asks the system crop Activity for a square 250x250 JPEG of the picked image; for example, a
     * 4000x3000 photo is cropped 1:1 and scaled to 250x250. The result returns under
     * cropRequestCode.
     */
    private void cropImage(Uri pendingUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(pendingUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // On these models the output also goes to small.jpg on external storage, which
        // onActivityResult then reads in place of the returned data.
        if (Build.MODEL.contains("MI")) {
            cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        }
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * Builds the unbind confirmation without showing it. The cancel and close buttons dismiss it.
     * The confirm button calls presenter.loadAppointmentInfo and leaves the dialog open, and
     * showAppointment later dismisses it.
     */
    private void initUnbindDialog() {
        View root = AppUtils.inflateWithTheme(R.layout.back_dialog);

        TextView dialogContent = (TextView) root.findViewById(R.id.submit_dialog_content);
        dialogContent.setText("您的账号已绑定微信\n是否解除绑定？");
        dialogContent.setTextSize(16);
        TextView exitCansel = (TextView) root.findViewById(R.id.next_continue);
        exitCansel.setText("不解除");
        TextView exitConfirm = (TextView) root.findViewById(R.id.submit_submit);
        exitConfirm.setText("解除绑定");
        root.findViewById(R.id.next_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.dismiss();
            }
        });
        root.findViewById(R.id.submit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadAppointmentInfo();
            }
        });
        root.findViewById(R.id.login_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.dismiss();
            }
        });
        unbindDialog = new ViewDialog(this, R.style.customDialog, root);
    }

    //设置dialog
    public void showPermissionDialog() {
        // Builds logoutDialog without showing it; its button opens Activity_Login and then
        // dismisses the dialog. It is shown by the IsReLogin branches of showAppointment and
        // showAppointmentWithTag.
        View view = AppUtils.inflateWithTheme(R.layout.login_out_dialog);
        view.findViewById(R.id.login_out_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivity(intent);
                if (null != logoutDialog && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
            }
        });
        logoutDialog = new ViewDialog(this, R.style.customDialog, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.show(msg);
    }

    /**
     * Chooses what tapping the WEIXIN row does in onViewClicked: start binding, or offer to
     * unbind.
     */
    private boolean weixinBound = false;

    @Override
    public void showUserAll(UserAllInfoBean bean) {
        // Only a reply with State 1 updates the views; any other state leaves them unchanged.
        if (bean.State == 1) {
            if (bean.Data.NickName.equals("")) {
                usernameNiket.setText("还未设置昵称");
            } else {
                usernameNiket.setText(bean.Data.NickName);
            }
            // Sex 0 checks female, and any other value checks male.
            sexChangeFemale.setChecked(bean.Data.Sex == 0);
            sexChangeMan.setChecked(bean.Data.Sex != 0);
            if (!TextUtils.isEmpty(bean.Data.educationName)) {
                userQualificationsName.setText(bean.Data.educationName);
            }
            // The account counts as WEIXIN-bound only when ThirdSign equals "qqweixin"; the label
            // then shows ThUserName in grey when present. weixinBound is only ever set to true
            // here, never back to false.
            if (!TextUtils.isEmpty(bean.Data.ThirdSign) && bean.Data.ThirdSign.equals("qqweixin")) {
                weixinBound = true;
                if (!TextUtils.isEmpty(bean.Data.ThUserName)) {
                    changeUserWeixin.setText(Html.fromHtml("微信 " + "<font color='#999999'>(" + bean.Data.ThUserName + ")</font>"));
                } else {
                    changeUserWeixin.setText(Html.fromHtml("微信 " + "<font color='#999999'>(已绑定)</font>"));
                }
            } else {
                changeUserWeixin.setText(Html.fromHtml("微信 " + "<font color='#999999'>(未绑定)</font>"));
            }
            if (!TextUtils.isEmpty(bean.Data.HeadPic)) {
                if (needLoadHeader) {
                    ImageLoader.getInstance().displayImage(bean.Data.HeadPic, userUploadHeader);
                }
                needLoadHeader = false;
            }
        }
    }

    @Override
    public void showCart(CartMessBean bean) {
        try {
            if (bean != null) {
                // A successful sex update shows nothing; a failure shows the server message, and a
                // null reply shows a network hint.
                if (bean.State != 1) {
                    showToast("" + bean.Message);
                }
            } else {
                showToast("请检查网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAppointmentWithTag(AppointmentInfo info, String tag) {
        try {
            // Reply to a WEIXIN bind. Success shows the tag and sets weixinBound. Failure shows
            // the server message, plus logoutDialog when IsReLogin is set. Any exception,
            // including one from a null info, shows a bind-failed toast.
            if (info.State == 1) {
                changeUserWeixin.setText(Html.fromHtml("微信号 " + "<font color='#999999'>(" + tag + ")</font>"));
                weixinBound = true;
            } else {
                if (info.IsReLogin) {
                    logoutDialog.show();
                }
                showToast("" + info.Message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("绑定失败，请检查网络设置");
        }
    }

    @Override
    public void showUserHead(UserInfoHeadBean bean) {
        try {
            if (bean != null && bean.State == 1) {
                showToast("上传头像成功");
                if (!TextUtils.isEmpty(bean.Data.HeadPic)) {
                    // The new header is loaded from the URL in the reply, independent of
                    // needLoadHeader.
                    com.bumptech.glide.Glide.with(ChangeUserInfoActivity.this).load(bean.Data.HeadPic).into(userUploadHeader);
                }
            } else {
                showToast("上传头像失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAppointment(AppointmentInfo info) {
        try {
            // Reply to the unbind confirmation: the dialog closes first whatever the outcome, and
            // success marks the account unbound.
            unbindDialog.dismiss();
            if (info.State == 1) {
                changeUserWeixin.setText(Html.fromHtml("微信号 " + "<font color='#999999'>(未绑定)</font>"));
                weixinBound = false;
                showToast("" + info.Message);
            } else {
                if (info.IsReLogin) {
                    logoutDialog.show();
                }
                showToast("" + info.Message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("解绑失败，请检查网络设置");
        }
    }

    @OnClick({R.id.imageview_title_back, R.id.change_nicket, R.id.change_user_weixin, R.id.change_user_account, R.id.change_user_pass, R.id.user_qualifications_rll, R.id.user_concern_exam, R.id.user_up_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.change_nicket:
                Intent intent = new Intent(AppUtils.getAppContext(), ChangeUserNicketActivity.class);
                startActivity(intent);
                break;
            case R.id.change_user_account:
                // Set so the header is loaded again by the showUserAll that follows the return to
                // this screen.
                needLoadHeader = true;
                startActivity(new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class));
                break;
            case R.id.change_user_weixin:
                // An unbound account starts WEIXIN OAuth with the presenter's listener, whose
                // result also passes through onActivityResult; a bound one is asked to unbind
                // instead.
                if (!weixinBound) {
                    UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, presenter.umAuthListener);
                } else {
                    unbindDialog.show();
                }
                break;
            case R.id.change_user_pass:
                startActivity(new Intent(AppUtils.getAppContext(), ChangeUserPassWordActivity.class));
                break;
            case R.id.user_qualifications_rll:
                // Request code 101 gets no branch in this class's onActivityResult; the profile
                // refresh on return comes from onResume.
                startActivityForResult(new Intent(AppUtils.getAppContext(), UserFillDegreeActivity.class).putExtra("status", 1), 101);
                break;
            case R.id.user_concern_exam:
                startActivity(new Intent(AppUtils.getAppContext(), UserConcernExamActivity.class));
                break;
            case R.id.user_up_header:
                // The gallery pick starts the header change, and its result arrives as request 0
                // in onActivityResult.
                Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 0);
                break;
        }
    }
}
