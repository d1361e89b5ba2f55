/*
 * Drives the study home screen. After attachView, each load method starts an Rx request, observes
 * it on the main thread, parses the JSON body with Gson and hands the result to the view.
 * loadSubjects triggers loadUpgradeInfo on success and loadAd after any response. Chapter taps are
 * routed by login, unlock way, purchase state and type to a detail, handout, purchase or login
 * screen, or to a share unlock. buildChapterItems flattens a nested chapter tree into a display
 * list.
 */
package app.miteren.cn.page_module.study.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.HandOutActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.activity.ZhangjieKeDownLoadActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ChangeShowLiveBean;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.StudyUpGradeBean;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class StudyHomePresenterImpl implements StudyHomeContract.StudyHomePresenter {

    private StudyHomeContract.StudyHomeView homeView;
    /**
     * Reused by buildChapterItems, which clears and refills it, so each call returns this same
     * list and replaces what an earlier caller received.
     */
    private List<TreeNode> chapterItems = new ArrayList<>();
    /**
     * Each load method overwrites this with its newest request, so detachView cancels only the
     * subscription stored last.
     */
    private Subscription subscription;
    /**
     * Shared by loadShowLive and loadShareInfo; it only prints the stack trace and leaves the view
     * unchanged.
     */
    Action1 errorHandler = new Action1() {
        @Override
        public void call(Object throwable) {
            handleError((Throwable) throwable);
        }

        public void handleError(Throwable error) {
            error.printStackTrace();
        }
    };

    @Override
    public void attachView(@NonNull BaseView baseView) {
        // The view must implement StudyHomeView, otherwise this cast throws a ClassCastException.
        homeView = (StudyHomeContract.StudyHomeView) baseView;
    }

    @Override
    public void detachView() {
        // Cancel first so a pending callback is less likely to run after homeView becomes null
        // below.
        AppUtils.unsubscribe(subscription);
        homeView = null;
    }

    @Override
    public void loadSubjects() {
        // hideLoading is called at the start of the success callback. The error path only shows a
        // toast.
        homeView.showLoading();
        subscription = ApiRequests.getExamDetail().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object response0) {
                Result<String> response = (Result<String>) response0;
                homeView.hideLoading();
                // When the HTTP call is not successful, nothing is shown, but loadAd below still
                // runs.
                if (response.response().isSuccessful()) {
                    NewSubjectGetBean subjectBean = (new Gson()).fromJson(response.response().body(), NewSubjectGetBean.class);
                    // A subject list counts only with ResultCode 0 and at least one entry.
                    // Otherwise the server's Message is shown as a toast.
                    if (subjectBean.ResultCode == 0 && subjectBean.Data != null && subjectBean.Data.size() > 0) {
                        homeView.showSubjects(subjectBean);
                        // Upgrade info is requested only after subjects have been shown.
                        loadUpgradeInfo();
                    } else {
                        homeView.showToast("" + subjectBean.Message);
                    }
                }
                // Runs after every delivered response, successful or not, but not when the request
                // fails with an error.
                loadAd();
            }
        }, new Action1() {
            @Override
            public void call(Object throwable) {
                handleError((Throwable) throwable);
            }

            public void handleError(Throwable error) {
                error.printStackTrace();
                homeView.showToast("获取不到当前科目，请检查网络...");
            }
        });
    }

    @Override
    public void loadUpgradeInfo() {
        subscription = ApiRequests.getUpgradeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object response0) {
                Result<String> response = (Result<String>) response0;
                StudyUpGradeBean upGradeBean = (new Gson()).fromJson(response.response().body(), StudyUpGradeBean.class);
                if (upGradeBean.ResultCode == 0 && upGradeBean.Data != null) {
                    // Unboxes the Boolean, so a missing IsShow in the JSON throws here.
                    boolean isShow = upGradeBean.Data.IsShow.booleanValue();
                    String url = upGradeBean.Data.Content;
                    int upgradeCount = upGradeBean.Data.Progress;
                    homeView.showUpgradeBanner(isShow, url, upgradeCount);
                } else {
                    // A non-zero ResultCode or missing Data hides the banner.
                    homeView.showUpgradeBanner(false, "", 0);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object throwable) {
                handleError((Throwable) throwable);
            }

            public void handleError(Throwable error) {
                error.printStackTrace();
                // Checked because an error can arrive after detachView has cleared homeView.
                if (homeView != null) {
                    homeView.showUpgradeBanner(false, "", 0);
                }
            }
        });
    }

    @Override
    public void loadAd() {
        // The fixed string selects which ad placement the server returns.
        subscription = ApiRequests.getStudyAdByType("20160602173802038").observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<StudyADBean>() {
            @Override
            public void onSuccess(StudyADBean studyADBean) {
                // Needs State 1 and at least one ad. Only the first ad's image becomes the URL,
                // while the whole bean is passed so the view can use the rest.
                if (studyADBean.State == 1 && studyADBean.Data != null && studyADBean.Data.size() > 0) {
                    boolean show = true;
                    String url = studyADBean.Data.get(0).img;
                    homeView.showAd(show, url, studyADBean);
                } else {
                    // Still passes the bean with the hidden state, so the view receives it in both
                    // cases.
                    homeView.showAd(false, "", studyADBean);
                }
            }
        });
    }

    @Override
    public void loadShowLive() {
        subscription = ApiRequests.getSubjectList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object response0) {
                Result<String> response = (Result<String>) response0;
                ChangeShowLiveBean showLiveBean = (new Gson()).fromJson(response.response().body(), ChangeShowLiveBean.class);
                if (showLiveBean.ResultCode == 0) {
                    // Applies live visibility only when ResultCode is 0. Otherwise the view keeps
                    // its current state.
                    homeView.setLiveVisible(showLiveBean.Data.IsShowLive);
                }
            }
        }, errorHandler);
    }

    @Override
    public void loadChapterList() {
        // The request is delegated along with the view, so results go to it directly. The returned
        // subscription replaces the stored one.
        subscription = ServerRequests.shareUnlockChapter(homeView, 0, 2);
    }

    @Override
    public void onStudyProgressChanged(String clickPosition, int showType, boolean showVideo) {

    }

    @Override
    public void loadShareInfo() {
        subscription = ApiRequests.getShareInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object response0) {
                Result<String> response = (Result<String>) response0;
                JiFenShareBean jiFenShareBean = (new Gson()).fromJson(response.response().body(), JiFenShareBean.class);
                // The server message is shown only on ResultCode 0. Other codes are silently
                // ignored.
                if (jiFenShareBean.ResultCode == 0) {
                    homeView.showToast("" + jiFenShareBean.Message);
                }
            }
        }, errorHandler);
    }


    @Override
    public void openChapterDetail(Context context, boolean showVideo, String classId) {
        // An empty username counts as logged out and opens the login screen. Otherwise showVideo
        // picks the video detail screen or the handout screen, and only the handout is given a
        // title.
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            try {
                Intent intent;
                if (showVideo) {
                    intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
                    intent.putExtra("id", classId);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(AppUtils.getAppContext(), HandOutActivity.class);
                    intent.putExtra("id", classId);
                    intent.putExtra("title", "讲义");
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception from building or starting the intent is printed and the tap does
                // nothing.
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void openDownloadPage(Context context, List<ClassHoursList> classHourList, int previousId) {
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            // A null or empty list shows a toast instead of opening the download screen.
            if (classHourList != null && classHourList.size() > 0) {
                Intent intent = new Intent(AppUtils.getAppContext(), ZhangjieKeDownLoadActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the runtime list to be Serializable, as ArrayList is, or the
                // cast fails.
                bundle.putSerializable("classHour", (Serializable) classHourList);
                // The int is boxed to an Integer and stored under the previousYear key.
                bundle.putSerializable("previousYear", previousId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                homeView.showToast("暂无章节课");
            }
        } else {
            Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
            context.startActivity(intent);
        }
    }

    /**
     * When the username is empty, the tap is ignored. Otherwise the branches are checked in order:
     * UnlockWay 1 starts a share unlock; UnlockWay 2 opens the video detail with lockType 2 or
     * records an unlock; UnlockWay 0 with a purchase or type 1 or 2 opens the content. Anything
     * else goes to purchase or login. Example: UnlockWay 0, HasBuy false, ClassHoursType 0, state
     * 1 and a non-visitor user reach showBuyPopup.
     */
    @Override
    public void onChapterClicked(boolean showVideo, Object item, Context context, int state) {
        // item must be a ClassHoursList, otherwise this cast throws.
        ClassHoursList classHours = (ClassHoursList) item;
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            if (classHours.UnlockWay == 1) {
                unlockChapter(context, classHours);
            } else if (classHours.UnlockWay == 2) {
                if (showVideo) {
                    Intent intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
                    intent.putExtra("id", classHours.Id + "");
                    intent.putExtra("title", classHours.Title);
                    intent.putExtra("lockType", 2);
                    context.startActivity(intent);
                } else {
                    unlockChapter(context, classHours);
                }
            } else if ((classHours.HasBuy || classHours.ClassHoursType == 1 || classHours.ClassHoursType == 2) && classHours.UnlockWay == 0) {
                if (showVideo) {
                    Intent intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
                    intent.putExtra("id", "" + classHours.Id);
                    intent.putExtra("title", classHours.Title);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(AppUtils.getAppContext(), HandOutActivity.class);
                    intent.putExtra("id", classHours.Id + "");
                    intent.putExtra("title", "" + classHours.Title);
                    context.startActivity(intent);
                }
            } else {
                if (classHours.ClassHoursType == 0) {
                    // Reads the stored visitor flag, which defaults to false. Visitors and state 0
                    // skip the popup and go straight to the purchase screen.
                    boolean isVisitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                    if (state != 0 && !isVisitor) {
                        showBuyPopup(context, classHours);
                    } else {
                        Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                        intent.putExtra("id", classHours.Id + "");
                        intent.putExtra("title", classHours.Title + "");
                        context.startActivity(intent);
                    }
                } else {
                    // Any ClassHoursType other than 0 that reaches this point opens the login
                    // screen, even for a logged-in user.
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows a full-screen popup below the view's anchor. Each of the four clickable views
     * dismisses it, and only continue_buy_pop also opens the purchase screen for this chapter.
     */
    private void showBuyPopup(final Context context, final ClassHoursList classHours) {
        View view = AppUtils.inflateWithTheme(R.layout.study_buy_popupwindow);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Needs an attached view, since homeView is dereferenced here.
        popup.showAsDropDown(homeView.getAnchorView());
        view.findViewById(R.id.turnto_newversion_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popup);
            }
        });
        view.findViewById(R.id.continue_buy_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popup);
                Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                intent.putExtra("id", classHours.Id + "");
                intent.putExtra("title", classHours.Title + "");
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.cancel_study_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popup);
            }
        });
        // Clicks on the root area, outside the buttons, also dismiss the popup.
        view.findViewById(R.id.study_pop_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popup);
            }
        });
    }

    /**
     * The guard avoids dismissing a null popup or one that is already hidden.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * UnlockWay 1 starts a share whose link carries the current subject ID and sign key. UnlockWay
     * 2 only records the share time in epoch milliseconds and the chapter ID in static fields of
     * UnlockDialog. Any other value does nothing.
     */
    private void unlockChapter(Context context, ClassHoursList classHours) {
        if (classHours.UnlockWay == 1) {
            AdRouter.shareUnlock(context, classHours.Id,
                    0,
                    1,
                    null,
                    "给你推荐一款刷题神器:" + AppUtils.getString(com.lecloud.skin.R.string.app_name),
                    "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！",
                    ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                    AppConstants.CHAPTER_UNLOCK_SHARE
            );
        } else if (classHours.UnlockWay == 2) {
            UnlockDialog.shareTime = new Date().getTime();
            UnlockDialog.shareId = classHours.Id;
        }
    }


    //将数据结构转化成TreeNode
    public List<TreeNode> buildChapterItems(List<ClassHoursList> list) {
        // Clearing first means each call rebuilds the list from scratch instead of appending to an
        // earlier result.
        chapterItems.clear();
        // The list must be non-null, or size() throws. Each top-level item is added with both
        // flags false, then its children are added in pre-order.
        for (int i = 0; i < list.size(); i++) {
            ClassHoursList classHour = list.get(i);
            chapterItems.add(new CourseChapterItem(classHour.Id, classHour.ParentID, classHour, false, false));
            appendChapterItems(classHour.Children, true);
        }
        return chapterItems;
    }

    /**
     * Adds each node before its own children (depth-first pre-order). hasParent stays true only
     * along chains of last children under a top-level item. Example: A has children [B, C], B has
     * [F] and C has [D, E]. The order is A, B, F, C, D, E, and only C and E get the constructor
     * form with the extra false flag.
     */
    private void appendChapterItems(List<ClassHoursList> list, boolean hasParent) {
        // A null Children list ends the recursion at a leaf.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ClassHoursList classHour = list.get(i);
            if (i == list.size() - 1 && hasParent) {
                chapterItems.add(new CourseChapterItem(classHour.Id, classHour.ParentID, classHour, true, false));
                appendChapterItems(classHour.Children, true);
            } else if (i != list.size() - 1) {
                //这个分支是非最后一个
                chapterItems.add(new CourseChapterItem(classHour.Id, classHour.ParentID, classHour, true));
                appendChapterItems(classHour.Children, false);
            } else if (i == list.size() - 1 && !hasParent) {
                //这个分支是最后一个且没有父级
                chapterItems.add(new CourseChapterItem(classHour.Id, classHour.ParentID, classHour, true));
                appendChapterItems(classHour.Children, false);
            }
        }
    }
}
