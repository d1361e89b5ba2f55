/*
 * Drives a chapter list screen for the current subject. loadChapters checks the requested subject
 * against the stored one, fetches chapter data for a zone, shows the parsed StudyChapterBean and
 * starts a second request whose live flag goes to view.showLoading. buildItems flattens a nested
 * ClassHoursList tree into CourseChapterItem nodes. onItemClick and openDownloadPage pick login,
 * an unlock step, a detail, handout, purchase or download page, or a buy popup, from login state,
 * unlock way, purchase state and item type. attachView must come first, since every callback and
 * the popup read the view field.
 */
package app.miteren.cn.page_module.study.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.HandOutActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.activity.ZhangjieKeDownLoadActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ChangeShowLiveBean;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.StudyChapterBean;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;

import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;
import com.lecloud.skin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class ChapterListPresenter implements ChapterContract.ChapterPresenter {

    private ChapterContract.ChapterView view;
    private Subscription subscription;
    /**
     * Gate for silent loads: a call with showLoading false starts a request only while this is
     * true. It turns false when a request starts and true again when its response arrives; a
     * failed request leaves it false, so only a call with showLoading true loads next.
     */
    private boolean isFirstLoad = true;
    /**
     * Shared by both requests; it only prints the stack trace, so the view gets neither an error
     * nor a hideLoading call.
     */
    Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };
    /**
     * Reused by buildItems, which clears and refills this same list and returns it, so a later
     * call also changes the list an earlier caller holds.
     */
    private List<TreeNode> items = new ArrayList<>();
    /**
     * Chooses the refresh toast text: 1 gives the chapter-course wording, any other value the
     * handout wording.
     */
    private int chapterType;

    public ChapterListPresenter(int chapterType) {
        this.chapterType = chapterType;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (ChapterContract.ChapterView) view;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }

    @Override
    public void loadChapters(String subjectID, final int zone, final boolean isRefresh, boolean showLoading) {
        // With no current subject stored nothing happens at all, not even the empty state.
        if (TextUtils.isEmpty(AppUtils.getSubjectId())) {
            return;
        }
        // A subject ID that differs from the stored one shows the empty state and loads nothing.
        if (!AppUtils.getSubjectId().equals(subjectID)) {
            view.showEmptyState();
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        // Equivalent to showLoading || isFirstLoad. Example: a silent call while an earlier
        // request is still pending finds isFirstLoad false and is skipped; a call with showLoading
        // true always loads once past the subject checks.
        if ((!showLoading && isFirstLoad) || showLoading) {
            isFirstLoad = false;
            subscription = ApiRequests.getYearPapers(zone)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            view.hideLoading();
                            isFirstLoad = true;
                            StudyChapterBean studyChapterBean = new Gson().fromJson(result.response().body(), StudyChapterBean.class);
                            // The toast appears only for a successful refresh of zone 0; other
                            // zones and non-refresh loads get none.
                            if (studyChapterBean.ResultCode == 0 && isRefresh) {
                                if (zone == 0) {
                                    if (chapterType == 1) {
                                        view.showToast("已切换到最新章节课");
                                    } else {
                                        view.showToast("已切换到最新讲义");
                                    }
                                }
                            }
                            // Runs for every parsed response, so a bean with a nonzero ResultCode
                            // still reaches the view, which must handle it.
                            view.showChapters(studyChapterBean);
                        }
                    }, errorAction);
            // Called right after subscribing, not from the callback, so the second request starts
            // without waiting for the first response and the subscription field ends up holding
            // this one.
            clearChapters();
        }
    }

    @Override
    public void clearChapters() {

        // Takes no part in the item list: it fetches a ChangeShowLiveBean and hands
        // Data.IsShowLive to the view's showLoading overload.
        subscription = ApiRequests.getSubjectList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        ChangeShowLiveBean changeShowLiveBean = new Gson().fromJson(result.response().body(), ChangeShowLiveBean.class);
                        if (changeShowLiveBean.ResultCode == 0) {
                            view.showLoading(changeShowLiveBean.Data.IsShowLive);
                        }
                    }
                }, errorAction);
    }


    //迭代生成
    public List<TreeNode> buildItems(List<ClassHoursList> list) {
        // Flattens the tree in pre-order: each top-level entry is added with both flags false and
        // is followed at once by all its descendants from addChildItems, so a parent always comes
        // before its children.
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentID, list.get(i), false,false));
            addChildItems(list.get(i).Children, true);
        }
        return items;
    }

    /**
     * isparent is true only along the chain of last children from a top-level entry; the last
     * child on it uses the five-argument constructor and passes true on, every other child uses
     * the four-argument one and passes false. Example: A with children B and C, C with child D, B
     * with child E gives A, B, E, C, D, with C and D in the five-argument form.
     */
    private void addChildItems(List<ClassHoursList> list, boolean isparent) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1 && isparent) {
                items.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentID, list.get(i), true,false));
                addChildItems(list.get(i).Children, true);
            }else if(i != list.size() - 1){
                items.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentID, list.get(i), true));
                addChildItems(list.get(i).Children, false);
            }else if(i == list.size() - 1 && !isparent){
                items.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentID, list.get(i), true));
                addChildItems(list.get(i).Children, false);
            }
        }
    }

    /**
     * Sends a logged-out user to log in. Unlock ways 1, 2 and 4 are checked before any purchase
     * state, so a bought item with one of them still goes through unlocking.
     */
    public void onItemClick(boolean isShowYueDuView, Object object, Context activity, int position, Handler handler){
        ClassHoursList classHoursList = (ClassHoursList) object;
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            if (classHoursList.UnlockWay == 1) {
                handleUnlock(activity, classHoursList, handler);
            } else if (classHoursList.UnlockWay == 2) {
                // With the reading view on, way 2 opens the detail page tagged lockType 2;
                // otherwise it only records share state through handleUnlock.
                if (isShowYueDuView) {
                    Intent intent = new Intent(AppUtils.getAppContext(), app.miteren.cn.activity.ZhangJieDetailActivity.class);
                    intent.putExtra("id", classHoursList.Id + "");
                    intent.putExtra("title", classHoursList.Title);
                    intent.putExtra("lockType",2);//解锁方式2
                    activity.startActivity(intent);
                } else {
                    handleUnlock(activity, classHoursList, handler);
                }
            } else if (classHoursList.UnlockWay == 4) {
                handleUnlock(activity, classHoursList, handler);
            } else if ((classHoursList.HasBuy || classHoursList.ClassHoursType == 1 || classHoursList.ClassHoursType ==2) && classHoursList.UnlockWay == 0) {
                if (isShowYueDuView) {
                    Intent intent = new Intent(AppUtils.getAppContext(), app.miteren.cn.activity.ZhangJieDetailActivity.class);
                    intent.putExtra("id", classHoursList.Id + "");
                    intent.putExtra("title", classHoursList.Title);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(AppUtils.getAppContext(), HandOutActivity.class);
                    intent.putExtra("id", classHoursList.Id + "");
                    intent.putExtra("title", classHoursList.Title + "");
                    activity.startActivity(intent);
                }
            } else if (classHoursList.ClassHoursType == 0) {
                boolean IsVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                //不是第一项且不是游客模式时弹出购买提示
                if (position != 0 && !IsVisitor) {
                    // Example: position 2 for a non-visitor shows the popup; position 0, or any
                    // position for a visitor, opens the purchase page directly.
                    showBuyPopup(activity, classHoursList);
                } else {
                    Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                    intent.putExtra("id", classHoursList.Id + "");
                    intent.putExtra("title", classHoursList.Title + "");
                    activity.startActivity(intent);
                }
            }
        } else {
            // A logged-out user is sent to log in.
            activity.startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
        }
    }

    /**
     * Way 1 starts a share through AdRouter with a fixed message and a link built from the base
     * URL, current subject ID and sign key. Ways 2 and 4 only store the current time and item ID
     * in UnlockDialog's static fields; way 4 also sets shareMode to 1, which way 2 leaves as it
     * was.
     */
    private void handleUnlock(Context activity, ClassHoursList classHoursList, Handler handler) {
        if (classHoursList.UnlockWay == 1) {
            AdRouter.shareUnlock(activity, classHoursList.Id, 0, 1, handler, "给你推荐一款刷题神器:" + AppUtils.getString2(R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(), AppConstants.shareIcon);
        } else if (classHoursList.UnlockWay == 2) {
            UnlockDialog.shareTime = new Date().getTime();
            UnlockDialog.shareId = classHoursList.Id;
        } else if (classHoursList.UnlockWay == 4) {
            UnlockDialog.shareTime = new Date().getTime();
            UnlockDialog.shareId = classHoursList.Id;
            UnlockDialog.shareMode = 1;
        }
    }

    private void showBuyPopup(final Context activity, final ClassHoursList classHoursList){

        View popupView = AppUtils.inflateWithTheme(cn.miteren.sjjuzhentiku.R.layout.study_buy_popupwindow);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Needs an attached view for the anchor; the popup is sized MATCH_PARENT both ways and
        // drops below it.
        popupWindow.showAsDropDown(this.view.getAnchorView());

        View root = popupView.findViewById(cn.miteren.sjjuzhentiku.R.id.study_pop_rootview);
        View cancelBuy = popupView.findViewById(cn.miteren.sjjuzhentiku.R.id.cancel_study_pop);
        View continueBuy = popupView.findViewById(cn.miteren.sjjuzhentiku.R.id.continue_buy_pop);
        View turnto_newversion_pop = popupView.findViewById(cn.miteren.sjjuzhentiku.R.id.turnto_newversion_pop);

        turnto_newversion_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option asks the view to reload its chapters before closing the popup.
                ChapterListPresenter.this.view.refreshChapters();
                dismissPopup(popupWindow);
            }
        });

        continueBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
                Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                intent.putExtra("id", classHoursList.Id + "");
                intent.putExtra("title", classHoursList.Title + "");
                activity.startActivity(intent);
            }
        });

        cancelBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
            }
        });
    }

    private void dismissPopup(PopupWindow popupWindow){
        // The guard makes a second dismiss call, from a button or the backdrop, a no-op.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void openDownloadPage(Context activity, List<ClassHoursList> classHoursLists, int previousYear, UnlockWeiXinBean unlockWeiXinBean){
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            if (classHoursLists != null && classHoursLists.size() > 0) {
                Intent intent = new Intent(AppUtils.getAppContext(), ZhangjieKeDownLoadActivity.class);
                Bundle bundle = new Bundle();
                // The cast throws unless the list implementation is Serializable; ArrayList is.
                bundle.putSerializable("classHour",(Serializable) classHoursLists);
                bundle.putSerializable("previousYear", previousYear);
                bundle.putSerializable("unlockWeiXinBean",unlockWeiXinBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                // A null or empty list gives a toast instead of opening the download page.
                view.showToast("暂无章节课");
            }
        } else {
            activity.startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
        }
    }

}
