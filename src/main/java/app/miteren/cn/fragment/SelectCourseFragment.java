/*
 * Shows the lesson list beside a playing course and decides what happens when a lesson is chosen:
 * play it, start a share or app-store-review unlock, or open a purchase screen. The list has three
 * sources: the host activity's downloaded videos in onCreateView, a chapter tree passed to
 * setData2, or a CourseHour.ashx lesson list fetched by loadCourseHours. The list response, the
 * unlock record reply, the share points reply, the one-second review timer and the chosen lesson
 * all arrive on messageHandler and are dispatched by their what code. pendingClassHour ties an
 * unlock request to the lesson that plays once the server confirms it.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.adapter.ChapterExpandAdapter2;
import app.miteren.cn.adapter.CourseHourAdapter;
import app.miteren.cn.adapter.VideoListAdapter;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.MyCourseHourBean;
import app.miteren.cn.bean.SubmitLockWay;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择课程列表
 */
public class SelectCourseFragment extends Fragment implements AdapterView.OnItemClickListener{
    // 分享解锁结果
    private final int unlockResultWhat = 6;
    /**
     * Message codes for messageHandler; each HttpTask is given one of these so its response string
     * lands in the matching case. timerWhat is also sent as the literal 7 by the review timer.
     */
    private final int timerWhat = 7;
    private final int courseDetailWhat = 8;
    private final int sharePointsWhat = 9;
    /**
     * Set when the store review page is opened; while true, the handler adds one tick per second
     * to shareWaitSeconds, and onResume stops the count and needs at least 10 ticks before
     * recording the unlock.
     */
    private boolean isWaitingShare = false;
    private int shareWaitSeconds = 0;

    /**
     * flatNodes is the row list shown by ChapterExpandAdapter2 (roots plus any children expanded
     * in setData2); nodeBuffer is the pre-order list filled by buildNodes that TreeBuilder turns
     * into roots.
     */
    private LinkedList<TreeNode> flatNodes = new LinkedList<>();
    private List<TreeNode> nodeBuffer = new ArrayList<>();
    private ChapterExpandAdapter2 expandAdapter;
    private ListView courseListView;
    private DownloadDbManager resourceCache;
    private CustomToast toast;
    /**
     * Lesson being unlocked; set by shareToUnlock before the share starts and read by the
     * unlockResultWhat case and by onResume.
     */
    private ClassHoursList pendingClassHour;
    private VideoListAdapter courseAdapter;
    /**
     * Id of the lesson marked as playing; clicks in the download list compare against it, so
     * tapping the current video again does nothing.
     */
    private String currentClassHoursId;

    /**
     * Lesson list from the CourseHour.ashx response; onItemClick indexes it by row position, which
     * matches because the same list is given to CourseHourAdapter.
     */
    private ArrayList<MyCourseHourBean.Data> classHours;

    /**
     * Dispatches on msg.what; the same handler is given to ChapterExpandAdapter2 and to every
     * HttpTask started here.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ClassHoursList classHours;
            switch (msg.what) {
                // Code 3 carries a ClassHoursList, not a response string, and is not sent by this
                // class itself. Branches are tried in order: UnlockWay 1 starts a share, 2 plays
                // at once, 4 only records UnlockDialog.shareId; then an unbought lesson whose type
                // is not 1 or 2, or any other nonzero UnlockWay, opens the purchase screen only
                // for type 0; everything else plays. E.g. UnlockWay 0, HasBuy false, type 1 plays;
                // UnlockWay 3, type 0 opens EstimateBuyActivity; UnlockWay 3, type 2 does nothing.
                case 3:
                    classHours = (ClassHoursList) msg.obj;
                    if (classHours.UnlockWay == 1) {
                        // 分享解锁
                        shareToUnlock(classHours);
                    } else if (classHours.UnlockWay == 2) {
                        ((ZhangJieDetailActivity) getActivity()).switchLesson(classHours.Id + "", classHours.Title,
                                classHours.UnlockWay);
                        // setPlayingId followed by notifyDataSetChanged redraws the rows so the
                        // highlight moves to the new lesson.
                        expandAdapter.setPlayingId(classHours.Id);
                        expandAdapter.notifyDataSetChanged();
                    } else if (classHours.UnlockWay == 4) {
                        UnlockDialog.shareId = classHours.Id;
                    } else if ((!classHours.HasBuy && classHours.ClassHoursType != 1 && classHours.ClassHoursType != 2)
                            || classHours.UnlockWay != 0) {
                        if (classHours.ClassHoursType == 0) {
                            // 测评课程
                            Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                            intent.putExtra("id", classHours.Id + "");
                            intent.putExtra("title", classHours.Title + "");
                            // Started from the activity, so the result for request code 102 goes
                            // to the activity's onActivityResult rather than this fragment's.
                            getActivity().startActivityForResult(intent, 102);
                        }
                    } else {
                        ((ZhangJieDetailActivity) getActivity()).switchLesson(classHours.Id + "", classHours.Title,
                                classHours.UnlockWay);
                        expandAdapter.setPlayingId(classHours.Id);
                        expandAdapter.notifyDataSetChanged();
                    }

                    break;
                case unlockResultWhat:
                    // 分享微信课时解锁结果
                    String unlock_Result = (String) msg.obj;
                    LogUtils.log("分享结果：" + unlock_Result);
                    try {
                        Gson gson_unlockResult = new Gson();
                        // Server reply to UnlockHistory/Insert; ResultCode 0 means the unlock was
                        // stored, so pendingClassHour starts playing. Parse failures, including a
                        // null result that then throws, are caught and only printed.
                        AppointmentInfo unlockResultInfo = gson_unlockResult.fromJson(unlock_Result, AppointmentInfo.class);
                        if (unlockResultInfo.ResultCode == 0) {
                            ((ZhangJieDetailActivity) getActivity()).switchLesson(pendingClassHour.Id + "", pendingClassHour.Title,
                                    pendingClassHour.UnlockWay);
                            expandAdapter.setPlayingId(pendingClassHour.Id);
                            expandAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case timerWhat:
                    // 计时触发
                    if (isWaitingShare) {
                        // Each tick counts one second and schedules the next; onResume clears
                        // isWaitingShare, which ends the chain. E.g. returning after about 12
                        // seconds leaves shareWaitSeconds near 12.
                        shareWaitSeconds++;
                        messageHandler.sendEmptyMessageDelayed(7, 1000);
                    }
                    break;
                case courseDetailWhat:
                    // 课时列表结果
                    String courseDetail = (String) msg.obj;
                    LogUtils.log("mycoursedetail WEB_DATE_SU:" + courseDetail);
                    try {
                        // Response of loadCourseHours. Only State 1 with a non-empty Data list
                        // replaces the list's adapter with CourseHourAdapter; otherwise the
                        // previous adapter stays. The fragment becomes the click listener here,
                        // which is what lets onItemClick use classHours.
                        MyCourseHourBean myCourseHourBean = new Gson().fromJson(courseDetail, MyCourseHourBean.class);
                        if (myCourseHourBean.State == 1 && myCourseHourBean.Data != null && myCourseHourBean.Data.size() > 0) {
                            CourseHourAdapter courseHourAdapter=new CourseHourAdapter(getActivity());
                            SelectCourseFragment.this.classHours= (ArrayList<MyCourseHourBean.Data>) myCourseHourBean.Data;
                            // currentClassHoursId, set by loadCourseHours, picks the highlighted
                            // row.
                            courseHourAdapter.setItemsWithPlayingId((ArrayList<MyCourseHourBean.Data>) myCourseHourBean.Data,currentClassHoursId);
                            courseListView.setAdapter(courseHourAdapter);
                            courseListView.setOnItemClickListener(SelectCourseFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case sharePointsWhat:
                    LogUtils.log("插入积分返回:" + msg.obj);
                    try {
                        Gson gson_unlockResult = new Gson();
                        // Reply of addSharePoints; on ResultCode 0 the server's Message text is
                        // shown as a toast, other codes stay silent.
                        JiFenShareBean pointsBean = gson_unlockResult.fromJson((String) msg.obj, JiFenShareBean.class);
                        if (pointsBean.ResultCode == 0) {
                            toast.showMessage(pointsBean.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both need the host activity, so they are built here; the download database is closed
        // again in onDestroy.
        toast = new CustomToast(getActivity());
        resourceCache = new DownloadDbManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_select_course);
        courseListView = (ListView) view.findViewById(R.id.select_course_elv);
        // The host must be a ZhangJieDetailActivity, or these casts throw.
        final ArrayList<VideoInfoBean> videos = ((ZhangJieDetailActivity) getActivity()).getDownloadList();
        String courseId = ((ZhangJieDetailActivity) getActivity()).getCourseId();
        // The host's course id seeds the playing id, so the matching video is highlighted at
        // first.
        currentClassHoursId=courseId;
        // With no download list the ListView stays empty until setData2 or loadCourseHours fills
        // it.
        if (videos != null) {
            courseAdapter = new VideoListAdapter(getActivity(), null,
                    resourceCache);
            courseAdapter.setVideos(videos);
            courseAdapter.setPlayingId(courseId);
            courseListView.setAdapter(courseAdapter);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a video other than the current one switches playback: the host gets its
                // class hour id, local path and title, and the adapter moves its highlight.
                if(!videos.get(position).getClassHoursId().equals(currentClassHoursId)){
                    currentClassHoursId=videos.get(position).getClassHoursId();
                    ((ZhangJieDetailActivity)getActivity()).updateVideo(videos.get(position).getClassHoursId(),videos.get(position).getPath(),videos.get(position).getTitle());
                    courseAdapter.setPlayingId(videos.get(position).getClassHoursId());
                }
                }
            });
        }
        return view;
    }

   /**
    * Requires onCreateView to have run, since it touches courseListView. The form is posted with
    * the login sign as key, and the JSON reply arrives as courseDetailWhat, where the list is
    * rebuilt; classHoursCourseId marks the row to highlight.
    */
   public void loadCourseHours(String classHoursCourseId,String CourseId,String videoSectionVersion){
       currentClassHoursId=classHoursCourseId;
       courseListView.setDividerHeight(1);
       String url = ApiEndpoints.apiAppBaseUrl + "CourseHour.ashx";
       com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
       params.add("t", "list");
       params.add("CourseId",  CourseId);
       params.add("sectionversion",  videoSectionVersion);
       params.add("ALLCourse", "ALLCourse");
       params.add("key", AppUtils.getLoginSign());
       new HttpTask(AppUtils.getAppContext(), messageHandler, url,  courseDetailWhat).execute(params.build());

   }

    /**
     * Requires the view, like loadCourseHours. The first call builds the chapter tree and a new
     * adapter; later calls, once flatNodes holds rows, keep the adapter and its expanded state and
     * only hand it the new data as JSON, so unlockWeiXinBean, the playing id and the scroll
     * position are applied on the first call only.
     */
    public void setData2(List<ClassHoursList> listData, final String courseId, UnlockWeiXinBean unlockWeiXinBean) {
        // 为列表设置数据
        LogUtils.log("分享selectCourseFragment setData()");
        courseListView.setDivider(null);
        currentClassHoursId = courseId;

        int scrollPosition = 0;// 默认滚动至顶部item
        nodeBuffer.clear();
        if (flatNodes != null && flatNodes.size() > 0) {
            // adapter包含有数据
            expandAdapter.setJsonItems(new Gson().toJson(listData), 0, resourceCache);
        } else {
            flatNodes.clear();
            // buildNodes flattens listData into nodeBuffer in pre-order and TreeBuilder links it
            // into root nodes; only the roots go into flatNodes.
            buildNodes(listData);
            flatNodes.addAll(TreeBuilder.buildTreeRoots(nodeBuffer));
            expandAdapter = new ChapterExpandAdapter2(getActivity(), courseListView, flatNodes, messageHandler, 0);
            expandAdapter.setWeixinUnlock(unlockWeiXinBean);
            if (flatNodes != null && flatNodes.size() > 0) {
                // Expands each node whose lesson has IsSpread by inserting its children right
                // after it. The size is read again on each pass, so inserted children are checked
                // too and can expand in turn; scrollPosition ends on the last such node. E.g.
                // roots A, B, C with B spread and two children give A, B, b1, b2, C and scroll to
                // 1.
                for (int i = 0; i < flatNodes.size(); i++) {
                    // The cast needs every node's extra to be a ClassHoursList, as passed to
                    // CourseChapterItem in buildNodes.
                    ClassHoursList classHours = (ClassHoursList) flatNodes.get(i).getExtra();
                    if (classHours.IsSpread) {
                        scrollPosition = i;// 标记正在播放的课时位置
                        TreeNode node = flatNodes.get(i);
                        if (node.getChildren().size() > 0) {
                            flatNodes.addAll(i + 1, node.getChildren());
                            node.setSelected(true);
                        }
                    }
                }
            }
            // setItems gets the expanded list, and setPlayingId highlights the lesson passed as
            // courseId.
            expandAdapter.setItems(flatNodes, 0, resourceCache);
            expandAdapter.setPlayingId(courseId);
            courseListView.setAdapter(expandAdapter);
            courseListView.setSelection(scrollPosition);
        }

        // Runs on both paths so the refreshed or new rows are drawn.
        expandAdapter.notifyDataSetChanged();


    }


    /**
     * Clears both lists and appends each top-level lesson followed by all its descendants, so
     * nodeBuffer holds the whole tree in pre-order with parent ids for TreeBuilder.
     */
    private void buildNodes(List<ClassHoursList> datas) {
        nodeBuffer.clear();
        flatNodes.clear();
        for (int i = 0; i < datas.size(); i++) {
            CourseChapterItem chapter = new CourseChapterItem(datas.get(i)
                    .Id, datas.get(i).ParentID, datas.get(i), false, false);
            nodeBuffer.add(chapter);
            addChildNodes(datas.get(i).Children, true);
        }
    }

    /**
     * Appends children depth-first; a null list ends the recursion. The three branches cover every
     * index: the last child while first is true uses the five-argument CourseChapterItem with
     * true, false and keeps first true for its own children; any other child uses the
     * four-argument form and passes false down. E.g. top T with children x, y: x and everything
     * below x use four arguments, while y and y's last child use five.
     */
    private void addChildNodes(List<ClassHoursList> childnodes, boolean first) {
        if (childnodes == null) {
            return;
        }
        for (int i = 0; i < childnodes.size(); i++) {
            if (i == childnodes.size() - 1 && first) {
                CourseChapterItem item = new CourseChapterItem(childnodes.get(i)
                        .Id, childnodes.get(i).ParentID, childnodes.get(i), true, false);
                nodeBuffer.add(item);
                addChildNodes(childnodes.get(i).Children, true);
            } else if (i != childnodes.size() - 1) {
                CourseChapterItem item = new CourseChapterItem(childnodes.get(i)
                        .Id, childnodes.get(i).ParentID, childnodes.get(i), true);
                nodeBuffer.add(item);
                addChildNodes(childnodes.get(i).Children, false);
            } else if (i == childnodes.size() - 1 && !first) {
                CourseChapterItem item = new CourseChapterItem(childnodes.get(i)
                        .Id, childnodes.get(i).ParentID, childnodes.get(i), true);
                nodeBuffer.add(item);
                addChildNodes(childnodes.get(i).Children, false);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the download database opened in onCreate, which the adapters were given as
        // resourceCache.
        resourceCache.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("分享 SelectCourse fragment onActivityResult");
        // Forwards results to UMShareAPI so the share SDK can finish a share and call the
        // UMShareListener set in shareToUnlock.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * pendingClassHour is stored first so the later unlock reply knows which lesson to play.
     * UnlockWay 1 shares a link built from the saved subjectId and a sign key; a successful share
     * posts an unlock record and then share points. UnlockWay 2 opens the app's store page and
     * starts the one-second counter that onResume checks. Other values only set pendingClassHour.
     */
    private void shareToUnlock(final ClassHoursList classHour) {
        String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        final String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");

        pendingClassHour = classHour;
        if (classHour.UnlockWay == 1) {
            // 分享解锁
            String title = AppUtils.getString2(com.lecloud.skin.R.string.app_name);
            String content = "职业资格考试助考神器，听课、做题、直播一步到位！精准、智能的刷题专家！";
            String url = ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + subjectId + "&sign=" + AppUtils.getSignKey();
            UMShareListener unlockListener = new UMShareListener() {
                @Override
                public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                    // 插入数据库中解锁记录
                    LogUtils.log("分享成功");
                    // The record holds the lesson id, its unlock way and the saved username; the
                    // server's reply comes back as unlockResultWhat.
                    SubmitLockWay.SubmitLockWayData data = new SubmitLockWay.SubmitLockWayData();
                    SubmitLockWay submit = new SubmitLockWay(data);
                    data.ID = classHour.Id;
                    data.UnlockType = 0;
                    data.UnlockWay = classHour.UnlockWay;
                    data.username = username;
                    if ("1".equals("2")) {
                        data.ApplicationID = "11111111-1111-1111-1111-111111111111";
                    } else if ("1".equals("1")) {
                        data.ApplicationID = "00000000-0000-0000-0000-000000000000";
                    }
                    String submitUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
                    new HttpTask(AppUtils.getAppContext(), messageHandler, submitUrl,
                            new Gson().toJson(submit), unlockResultWhat).execute();

                    // 插入积分
                    addSharePoints();
                }

                @Override
                public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
                    // Failure and cancel only log, so no unlock record or points request is sent.
                    LogUtils.log("分享失败");
                }

                @Override
                public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                    LogUtils.log("分享取消");
                }
            };
            // The share goes to the platform held in AppConstants.shareMedia.
            AppUtils.shareTextToPlatform(getActivity(), title, content, url, unlockListener, AppConstants.shareMedia);

        } else if (classHour.UnlockWay == 2) {
            // 好评
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent startIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the app's own store listing, found by package name.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
            // Reset before counting; the first tick arrives after one second.
            shareWaitSeconds = 0;
            isWaitingShare = true;
            messageHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    /**
     * 插入分享积分
     */
    private void addSharePoints() {
        // Reports a finished share task to the points endpoint with username, app id and login
        // sign in the query; the reply arrives as sharePointsWhat.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish?username=" + username + "&sysclassid=" +
                AppUtils.getAppId() + "&key=" + AppUtils.getLoginSign() + "&type=share";
        // 日志中不输出key
        LogUtils.log("插入积分url:" + url.substring(0, url.indexOf("&key=")));
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, sharePointsWhat).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only matters after the store review path: isWaitingShare is cleared first, which also
        // stops the timer chain. With 10 or more ticks counted the unlock record for
        // pendingClassHour is posted; with fewer nothing is sent. E.g. 12 ticks submit, 4 do not.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        if (isWaitingShare) {
            isWaitingShare = false;
            LogUtils.log("TimerCount:" + shareWaitSeconds);
            if (shareWaitSeconds >= 10) {
                shareWaitSeconds = 0;
                // 插入数据库中解锁记录
                SubmitLockWay.SubmitLockWayData data = new SubmitLockWay.SubmitLockWayData();
                SubmitLockWay submit = new SubmitLockWay(data);
                data.ID = pendingClassHour.Id;
                data.UnlockType = 0;
                data.UnlockWay = pendingClassHour.UnlockWay;
                data.username = username;
                if ("1".equals("2")) {
                    data.ApplicationID = "11111111-1111-1111-1111-111111111111";
                } else if ("1".equals("1")) {
                    data.ApplicationID = "00000000-0000-0000-0000-000000000000";
                }
                String submitUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
                new HttpTask(AppUtils.getAppContext(), messageHandler, submitUrl,
                        new Gson().toJson(submit), unlockResultWhat).execute();
            }
        }
    }

    /**
     * Set as the listener only after a CourseHour.ashx list arrives, so classHours is filled and
     * position indexes it directly; the unlock way is always passed as 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ZhangJieDetailActivity) getActivity()).switchLesson(classHours.get(position).Id, classHours.get(position).Title,
                0);
    }
}
