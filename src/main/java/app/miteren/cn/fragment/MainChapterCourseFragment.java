/*
 * Sets up a title bar, a single ad banner, and a child MainChapterDataFragment in a frame
 * container. initViews creates the ad presenter, styles the title bar, attaches or reuses the
 * child, and subscribes to the "StudyFragment_Refresh" event. That event always re-reads the title
 * from AppTitles, and the fragment posts it itself right after subscribing and after each ad
 * result. initData asks the presenter for the ad, and onStudyADDetailLoaded shows or hides the
 * banner.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.AppTitles;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.callback.StudyADCallbacks;
import app.miteren.cn.live.data.StudyAdPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.AdRouter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainChapterCourseFragment extends BaseAbstractFragment implements StudyADCallbacks.StudyADDetailCallback {
    @BindView(R.id.title_bar_change_button)
    TextView changeSubjectButton;

    @BindView(R.id.imageView_title_right1)
    ImageView noticeImageView;

    @BindView(R.id.tv_title_right_top1)
    View topRightTextView;

    @BindView(R.id.title_bar_layout)
    TextView subjectNameTitleView;

    @BindView(R.id.study_ad_rll)
    View singleAdRootView;

    @BindView(R.id.study_fragment_adimage)
    ImageView singleAdImageView;

    private MainChapterDataFragment chapterFragment;
    private StudyAdPresenter presenter;
    private Subscription refreshSubscription;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_main_chapter_course);
    }

    @Override
    protected void initArgs(Bundle arguments) {

    }

    @Override
    protected void initViews(View view) {
        presenter = new StudyAdPresenter(this);
        subjectNameTitleView.setText(AppTitles.getTitle());
        // The text and background are cleared so the button shows only its right-hand compound
        // drawable.
        changeSubjectButton.setText("");
        changeSubjectButton.setVisibility(View.VISIBLE);
        topRightTextView.setVisibility(View.GONE);
        changeSubjectButton.setBackground(null);
        changeSubjectButton.setCompoundDrawables(
                null, null, AppUtils.getDrawable2(R.drawable
                        .open_change_select_subject), null);
        noticeImageView.setImageResource(R.drawable.cfe_first_download_video_icon);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Kept in a field because the download icon's click calls into it. One already in the
        // container is reused.
        chapterFragment = (MainChapterDataFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_main_chapter_course_frame);
        if (chapterFragment == null) {
            chapterFragment = MainChapterDataFragment.newInstance(1);
            fragmentTransaction.add(R.id.fragment_main_chapter_course_frame, chapterFragment);
        }
        // commit is asynchronous, so the child is attached on a later frame. chapterFragment can
        // still be used as a reference right away.
        fragmentTransaction.commit();
        subscribeRefreshEvents();
    }

    private void subscribeRefreshEvents() {
        // The payload string is ignored; the handler reads the title from AppTitles. The null
        // check skips the update when the title view is not bound.
        refreshSubscription = RxBus.getInstance().register(
                "StudyFragment_Refresh", String.class).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        updateSubjectName(str);
                    }

                    public void updateSubjectName(String str) {
                        if (subjectNameTitleView != null) {
                            subjectNameTitleView.setText(AppTitles.getTitle());
                        }
                    }
                });
        // Posted only after subscribing, so this first event reaches the handler above and sets
        // the title.
        RxBus.getInstance().post("StudyFragment_Refresh", AppUtils.getSubjectName());

    }

    @Override
    protected void initData() {
        //请求广告
        presenter.loadStudyAd();
    }

    @OnClick({
            R.id.title_bar_change_button, R.id.study_ad_canel,
            R.id.imageView_title_right1
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_change_button:
                // Posts with a null payload and leaves the subject change to whoever listens on
                // that key.
                RxBus.getInstance().post("cfe_change_subject_page", null);
                break;
            case R.id.study_ad_canel:
                singleAdRootView.setVisibility(View.GONE);
                break;
            case R.id.imageView_title_right1:
                // Depends on chapterFragment having been set in initViews.
                chapterFragment.openDownloadPage();
                break;
        }

    }

    @Override
    public void onStudyADDetailLoaded(boolean available, String imageUrl, StudyADBean
            adBean) {
        // Every ad result, shown or not, posts the refresh event again, which reloads the title.
        RxBus.getInstance().post("StudyFragment_Refresh", AppUtils.getSubjectName());
        if (available) {
            singleAdRootView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(singleAdImageView, imageUrl);
            com.bumptech.glide.Glide.with(this).load(
                    imageUrl).asBitmap().into(singleAdImageView);

            singleAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the first entry of adBean.Data, so a reply reported as available must
                    // contain at least one entry.
                    AdRouter.route(adBean.Data.get(0));
                }
            });
        } else {
            singleAdRootView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // The subscription is made in initViews for each view, so it is dropped with the view.
        // Setting it to null keeps a second call from unsubscribing again.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null. The ad presenter is held only in the presenter field.
        return null;
    }
}
