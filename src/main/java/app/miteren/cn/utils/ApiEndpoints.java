/*
 * Holds, as string constants, the relative request paths and page names the app sends to its
 * servers. It also holds a set of base URLs that resolveUrl computes once, when the class is
 * initialized, from a backend.url system property, a debug flag and a stored preference, so they
 * reflect the settings in force at first load. Several payment URLs are built by concatenating
 * payBaseUrl, which works only because that field is declared, and so initialized, above them.
 * Paths carry no leading slash and most base URLs end in one, so the two join by plain
 * concatenation.
 */
package app.miteren.cn.utils;

/**
 * 存放服务器的无固定路径
 * 
 **/
public class ApiEndpoints {

    // 聊天室游客登录Token服务
    public static final String rongCloudGuestTokenPath = "RongCloud/GetGuestToken";

    // 获取类别下科目
    public static final String categorySubjectsPath = "Category/GetSubjects";

    // 获取类别下章节
    public static final String categorySectionsPath = "Category/GetSections";

    // 获取题目数量统计数据
    public static final String categoryQuestionCountGetsPath = "Category_QuestionCount/Gets";

    // 获取随机题目列表
    public static final String randomQuestionsByChapterPath = "Question/GetsRandomByChapterID";

    // 获取随机题目列表
    public static final String randomQuestionsBySectionPath = "Question/GetsRandomBySectionID";

    // 获取类别下所有知识点
    public static final String categoryKnowledgesPath = "Category/GetKnowledges";

    // 获取错题按试卷分组统计
    public static final String userErrorExamGroupCountPath = "UserError/GetExamGroupCount";

    // 获取错题集
    public static final String userErrorsPath = "UserError/Gets";

    // 获取错题按类别分组统计
    public static final String userErrorCategoryGroupCountPath = "UserError/GetCategoryGroupCount";

    // 错题答题页
    public static final String userErrorPageQuestionPath = "UserError/GetPageQuestion";

    // 每日一练题目列表
    public static final String everydayTestQuestionsPath = "EverydayTest/GetQuestions";

    /**
     * A static final String set from a literal is a compile-time constant, so its value is inlined
     * into any class that references it; changing one of these paths means recompiling those
     * classes too.
     */
    public static final String everydayTestPagePath = "EverydayTest/GetPage";

    // 章节练习题目列表
    public static final String tikuPracticePath = "TikuPractice/Gets";

    // 模拟考试
    public static final String testPaperPagePath = "TestPaper/GetPage";

    /**
     * Being a plain literal, this path is untouched by resolveUrl and the backend.url property;
     * only the base URL it is joined to changes with those settings.
     */
    public static final String testPaperRulesPath = "TestPaper/GetPaperRules";

    public static final String testPaperRuleQuestionsPath = "TestPaper/GetPaperRuleQuestions";

    public static final String testCountAddOnePath = "TestPaper/TestCountAddOne";

    /**
     * 修改题目款用户答案
     */
    public static final String updateUserQuestionHistoryPath = "QuestionHistory/UpdateUserQuestionHistory";

    /**
     * 更新中间过程至历史测试项纪录
     */
    public static final String paperHistoryUpdatePath = "PaperHistory/Update";

    /**
     * 提交题目勘误
     */
    public static final String questionCorrectionInsertPath = "QuestionCorrection/Insert";

    /**
     * 获取最近一次历史记录
     */
    public static final String paperHistoryLastDetailPath = "PaperHistory/GetLastDetail";

    /**
     * 提交答案
     */
    public static final String paperHistorySubmitPath = "PaperHistory/Submit";

    /**
     * 添加或修改笔记
     */
    public static final String userNotesInsertPath = "UserNotes/Insert";

    /**
     * 获取某题笔记
     */
    public static final String userNotesGetPath = "UserNotes/Get";

    /**
     * 获取我的笔记列表
     */
    public static final String userNotesCategoryGroupCountPath = "UserNotes/GetCategoryGroupCount";

    /**
     * 套餐页
     */
    public static final String taocanPage = "taocan.ashx";

    /**
     * 创建订单
     */
    public static final String createOrderPage = "CreateOrder.ashx";

    /**
     * 购物车
     */
    public static final String cartPage = "cart.ashx";

    /**
     * 答疑
     */
    public static final String wendaPage = "wenda.ashx";

    /**
     * 获取消息列表
     */
    public static final String appUserMessageListPath = "api/AppUserMessage/GetList";

    /**
     * 课程页
     */
    public static final String coursePage = "Course.ashx";

    /**
     * 消息设为已读
     */
    public static final String appUserMessageSetReadPath = "api/AppUserMessage/SetRead";

    /**
     * 删除全部消息
     */
    public static final String appUserMessageClearPath = "api/AppUserMessage/Clear";

    /**
     * 课时页
     */
    public static final String courseHourPage = "CourseHour.ashx";

    /**
     * 订单页
     */
    public static final String orderPage = "order.ashx";

    /**
     * 提交建议
     */
    public static final String suggestionPage = "suggestion.ashx";

    /**
     * 视频学习历史记录
     */
    public static final String studyRecordPage = "StudyRecord.ashx";

    /**
     * 优惠码相关
     */
    public static final String couponPage = "coupon.ashx";

    /**
     * 乐视相关
     */
    public static final String letvPage = "letv.ashx";

    /**
     * 查询appConfig版本信息
     */
    public static final String versionPage = "version.ashx";

    /**
     * 记录视频下载信息
     */
    public static final String downloadHistoryPage = "downloadHistory.ashx";

    /**
     * 记录用户信息
     */
    public static final String infoHistoryName = "infoHistory";

    /**
     * 修改课时记录
     */
    public static final String updateClassHoursHistoryPath = "ZhangJieKeService/UpdateClassHoursHistory";

    /**
     * 用户页（用户推荐码、用户取消订单等）
     */
    public static final String userPage = "user.ashx";

    /**
     * 账号有关的（我的中心、余额之类的）
     */
    public static final String accountRecordPage = "AccountRecord.ashx";

    /**
     * 以下换为service域名
     */
    public static final String classHoursCartPath = "ZhangJieKeService/GetClassHoursCart";

    public static final String classHoursPath = "ZhangJieKeService/GetClassHours";

    public static final String graspPath = "ZhangJieKeService/GetGrasp";

    /**
     * Uses the Comment controller, not ZhangJieKeService like the fields around it;
     * chapterSectionCommentsSummaryPath and insertChapterSectionCommentsPath further down share
     * this controller.
     */
    public static final String pageChapterSectionCommentsPath = "Comment/GetPageChapterSectionComments";

    public static final String classHoursBuyPath = "ZhangJieKeService/GetClassHoursBuy";

    // 易错题统计
    public static final String userSubjectStatisticsPath = "UserSubjectStatistics/GetUserSubjectStatistics";

    // 我的笔记
    public static final String userNotesPageQuestionPath = "UserNotes/GetPageQuestion";

    // 获取题目是否在收藏夹中
    public static final String userCollectGetPath = "UserCollect/Get";

    // 添加收藏
    public static final String userCollectInsertPath = "UserCollect/Insert";

    // 移除收藏
    public static final String userCollectDeletePath = "UserCollect/Delete";

    // 我的收藏（题库部分）
    public static final String userCollectCategoryGroupCountPath = "UserCollect/GetCategoryGroupCount";

    // 收藏夹答题页
    public static final String userCollectPageQuestionPath = "UserCollect/GetPageQuestion";

    // 获取题目数量统计数据
    public static final String categoryQuestionCountGetPath = "Category_QuestionCount/Get";

    // 获取随机题目列表
    public static final String randomQuestionsByChapterOrSectionPath = "Question/GetsRandomByChapterOrSection";

    // 每日一练题目列表
    public static final String everydayTestGetPath = "EverydayTest/Get";

    // 获取难题解析题目
    public static final String difficultPagePath = "Question/GetDifficultPage";

    // 获取历史做题记录
    public static final String userDayStatisticsPagePath = "UserDayStatistics/GetPage";

    // 获取考试历史记录
    public static final String userStatisticsPagePath = "UserStatistics/GetPage";

    /**
     * 直播活动相关
     */
    public static final String liveActivityPage = "LiveActivity.ashx";

    /**
     * 直播活动预约相关
     */
    public static final String liveActivityAppointmentPage = "LiveActivityAppointment.ashx";

    /**
     * 直播课程页
     */
    public static final String liveCoursePage = "livecourse.ashx";

    /*
     * 我的直播相关
     */
    public static final String myLiveCoursePage = "MyLiveCourse.ashx";

    /**
     * 添加/修改用户答案至历史记录
     */
    public static final String questionHistoryUpdatePath = "QuestionHistory/UpdateUserQuestionHistory";

    public static final String onlineCountPath = "OnlineCount/OnlineCount";

    /**
     * 用户中心
     */
    public static final String userCenterPage = "user.ashx";

    /**
     * 第三方
     */
    public static final String thirdPartyPage = "third.ashx";

    /**
     * 资讯
     */
    public static final String newsPage = "news.ashx";

    /**
     * 广告
     */
    public static final String adPage = "ad.ashx";

    /**
     * One of the page names ending in .aspx rather than .ashx, as weixinGetParaPage does further
     * down.
     */
    public static final String cmsDetailPage = "CmsDetail.aspx";

    /**
     * 考试
     */
    public static final String examPage = "exam.ashx";

    /**
     * 练习
     */
    public static final String practicePage = "practice.ashx";

    /**
     * 班级
     */
    public static final String classPage = "class.ashx";

    /**
     * 移除笔记
     */
    public static final String userNotesDeletePath = "UserNotes/Delete";

    /**
     * 难题解析列表
     */
    public static final String difficultQuestionsPath = "Question/GetDifficult";

    /**
     * 难题解析答题卡页面
     */
    public static final String difficultQuestionPath = "Question/GetDifficultQuestion";

    /*************************** 用户学习状态 **********************************/

    /**
     * 用户学习状态
     */
    public static final String appUserStatePath = "AppUserState/Get";

    /**
     * 用户学习状态
     */
    public static final String appUserStateFullPath = "AppUserState/GetAppUserState";

    /**
     * 用户参与活动学习状态
     */
    public static final String appUserParticipationStatePath = "AppUserState/GetAppUserParticipationState";

    /****************************** 题目解析 *************************************/

    /**
     * 获取题目解析列表
     */
    public static final String userAnalysisPagePath = "QuestionAnalysis/GetUserAnalysisPage";

    /**
     * 课程首页
     */
    public static final String courseIndexPage = "course/Index";

    /**
     * 是否有权限
     */
    public static final String courseHasPowerPath = "course/CheckHasPower";

    /**
     * 课程选择页
     */
    public static final String courseListPage = "course/list";

    /**
     * 获取题筛选条件
     */
    public static final String courseScreeningRulePath = "course/GetScreeningRule";

    /**
     * 课程详情
     */
    public static final String courseDetailPath = "Course/Detail";

    /**
     * 获取题目详细信息
     */
    public static final String questionOnePath = "Question/GetOne";

    /**
     * 获取用户购买的课程
     */
    public static final String userCoursePath = "Course/GetUserCourse";

    /**
     * 优惠卡
     */
    public static final String yhCardPage = "YHCard.ashx";

    /**
     * 获取商品列表
     */
    public static final String courseProductsPath = "Course/GetProducts";

    /**
     * 购买套餐
     */
    public static final String courseBuyProductsPath = "Course/BuyProducts";

    /**
     * 课程缓存路径key
     */
    public static final String downloadPathKey = "s_downloadpath";

    // ########################################Service域名路径######################################
    /**
     * 获取课时列表
     */
    public static final String classHoursListPath = "Course/GetClassHoursList";

    /**
     * 获取可下载课时列表
     */
    public static final String downloadClassHoursPath = "Course/GetDownloadClassHours";

    /**
     * 购买课时
     */
    public static final String buyClassHoursPath = "Course/BuyClassHours";

    public static final String productsCartsPath = "Course/ProductsCarts";

    /**
     * 购买套餐-自动选课
     */
    public static final String courseBuyProductsAltPath = "Course/BuyProducts";

    /**
     * A separate endpoint from liveListMatrixPath: the same kind of list action under the Course
     * controller rather than MatrixAPP.
     */
    public static final String liveListPath = "Course/GetLiveList";

    /**
     * 完成花瓣任务
     */
    public static final String jfTaskFinishPath = "JF/JFTaskFinish";

    /**
     * 商城
     */
    public static final String jfMallPath = "JF/Mall";

    /**
     * 获取待购买的课程
     */
    public static final String classHoursOrderPath = "ZhangJieKeService/GetOrder";

    /**
     * 获取评论概况
     */
    public static final String chapterSectionCommentsSummaryPath = "Comment/GetChapterSectionCommentsSummary";

    /**
     * 评论章节
     */
    public static final String insertChapterSectionCommentsPath = "Comment/InserteChapterSectionComments";

    /**
     * 获取省市
     */
    public static final String areasPath = "SysArea/GetsArea";

    /**
     * This and applyAreaPath share the ApplyArea controller, which is distinct from the SysArea
     * controller that areasPath uses.
     */
    public static final String applyAreaInsertOrUpdatePath = "ApplyArea/InsertOrUpdate";

    public static final String applyAreaPath = "ApplyArea/GetApplyArea";

    /**
     * 查询题库试题选项
     */
    public static final String questionOptionsPath = "Question/GetQuestionOtions";

    /**
     * 查询题库答题统计
     */
    public static final String questionStatisticsPath = "Question/GetQuestionStatistics";

    /**
     * 检测模拟考试是否已购买
     */
    public static final String testPaperCheckIsBuyPath = "TestPaper/CheckIsBy";

    /**
     * 获取模拟考试商品
     */
    public static final String testPaperProductsBuyPath = "TestPaper/ProductsBuy";

    /**
     * 确认购买
     */
    public static final String testPaperBuyDealPath = "TestPaper/BuyDeal";

    /**
     * 根据科目ID获取解锁章节ID
     */
    public static final String unlockConfigSectionsPath = "UnlockConfig/GetSections";

    /**
     * 添加解锁章节历史记录
     */
    public static final String unlockHistoryInsertPath = "UnlockHistory/Insert";

    /**
     * 提交考试意向数据
     */
    public static final String concernInsertPath = "Concern/Insert";

    /**
     * 获取是否关注了某科目
     */
    public static final String concernGetPath = "Concern/Get";

    /**
     * 取消关注
     */
    public static final String concernDeletePath = "Concern/Delete";

    /**
     * 获取用户所有关注考试
     */
    public static final String concernsPath = "Concern/Gets";

    /**
     * The paged counterpart to concernsPath; both sit under the Concern controller.
     */
    public static final String concernPagePath = "Concern/GetPage";

    /**
     * 提交章节勘误
     */
    public static final String questionCorrectChapterSectionInsertPath = "QuestionCorrectChapterSection/Insert";

    /**
     * QuestionAnalysis paths run from here to questionAnalysisInsertPath, broken only by
     * approvePath; userAnalysisPagePath and the QuestionAnalysis fields further down use the same
     * controller.
     */
    public static final String hotQuestionAnalysisPath = "QuestionAnalysis/GetHotQuestionAnalysis";

    public static final String questionAnalysisPagePath = "QuestionAnalysis/GetPage";

    /**
     * Sits among the QuestionAnalysis paths but uses its own Approve controller.
     */
    public static final String approvePath = "Approve/Approve";

    public static final String questionAnalysisDeletePath = "QuestionAnalysis/Delete";

    public static final String questionAnalysisUpdatePath = "QuestionAnalysis/Update";

    public static final String questionAnalysisInsertPath = "QuestionAnalysis/Insert";

    /**
     * The read counterpart to questionCorrectChapterSectionInsertPath, under the same controller.
     */
    public static final String questionCorrectChapterSectionGetPath = "QuestionCorrectChapterSection/Get";

    /**
     * API根地址
     */
    public static final String apiBaseUrl = resolveUrl("http://api2.learnhub.example/");

    /**
     * 是否可以考试
     */
    public static final String userCanTestQuestionPath = "SysClassEstimate/GetUserCanTestQuestion";

    public static final String examOrAppCheckPath = "STExams/CheckExamOrApp";

    /**
     * 测试结果
     */
    public static final String testResultRecommendCoursePath = "course/GetTestResultRecommendCourse";

    public static final String bkProductsListPath = "BKCode/GetBKProductsList";

    public static final String knowledgeCatalogPath = "STExams/GetKnowledgeCatalog";

    public static final String knowledgeChildrenCatalogPath = "STExams/GetKnowledgeChidrenCatalog";

    public static final String stExamsSysClassPath = "STExams/GetSTExamsSysClass";

    public static final String concernExamCheckPath = "SysClass/CheckIsConcernExam";

    /**
     * This and concernExamCheckPath use the SysClass controller, which is separate from the
     * Concern controller behind concernInsertPath, concernGetPath and concernDeletePath.
     */
    public static final String concernExamPath = "SysClass/ConcernExam";

    /**
     * 获取用户关注的考试列表
     */
    public static final String userConcernExamPath = "SysClass/GetUserConcernExam";

    /**
     * 获取「用户关注」配置
     */
    public static final String concernSysClassPath = "SysClass/GetConcernSysClass";

    /**
     * Lacks the api/ prefix that appUserMessageListPath, appUserMessageSetReadPath and
     * appUserMessageClearPath carry, so it matches a base URL that already ends in api/.
     */
    public static final String appUserMessageDetailPath = "AppUserMessage/GetDetail";

    public static final String timeNodesPath = "TimeNode/GetTimeNodes";

    /**
     * 获取个人中心众筹信息
     */
    public static final String crowdfundingInfoPath = "Crowdfunding/GetCreateCFProjectInfo";

    /**
     * 发起众筹
     */
    public static final String crowdfundingCreatePath = "Crowdfunding/CreateCFProject";

    /**
     * 最近收藏记录
     */
    public static final String recentlyCollectPath = "UserCollect/GetRecently";

    /**
     * 用户历史测试项目
     */
    public static final String paperHistoryListPath = "PaperHistory/GetPaperHistory";

    public static final String degreeListPath = "User/GetDegreeList";

    /**
     * Uses the same action name, GetCategoryGroupCount, as the user error, notes and collect
     * paths, but under the QuestionAnalysis controller.
     */
    public static final String questionAnalysisCategoryGroupCountPath = "QuestionAnalysis/GetCategoryGroupCount";

    public static final String recentlyAnalysisPath = "QuestionAnalysis/GetRecently";

    public static final String questionAnalysisListPath = "QuestionAnalysis/GetList";

    /**
     * 用户指定老师列表 eg：名师点拨
     */
    public static final String userTeacherPath = "User/GetUserTeacher";

    /**
     * 获取推荐人的信息
     */
    public static final String distributeMasterPath = "User/GetDistributeMaster";

    public static final String userShowWchatPath = "User/GetUserShowWchat";

    public static final String stExamsOrderPayFuncPath = "STExams/GetOrderPayFunc";

    /**
     * 保存视频解析记录
     */
    public static final String dealVideoAnalysisPath = "QuestionHistory/DealVideoAnalysis";

    /**
     * 定制课程
     */
    public static final String customIndexPage = "custom/index";

    /**
     * STExams paths run from here to stExamsRefoundPath; others on that controller, such as
     * examOrAppCheckPath and knowledgeCatalogPath, appear earlier in the class.
     */
    public static final String stExamsStudyPagePath = "STExams/GetStudyPage";

    public static final String stExamsCourseListPath = "STExams/GetCourseList";

    public static final String stExamsDetailPath = "STExams/GetDetail";

    public static final String stExamsSectionDetailPath = "STExams/GetSTExamsSectionDetail";

    public static final String stExamsUserCoursePath = "STExams/GetUserCourse";

    public static final String stExamsOrderListPath = "STExams/GetOrderList";

    public static final String stExamsOrderInfoPath = "STExams/GetOrderInfo";

    public static final String stExamsProductsListPath = "STExams/GetProductsList";

    public static final String stExamsSetStudyStatusPath = "STExams/SetStudyStatus";

    public static final String stExamsProtocolHtmlPath = "STExams/GetProtocolHTML";

    public static final String confidentialityPage = "Confidentiality/Index";

    public static final String stExamsApplyRefoundPath = "STExams/ApplyReFound";

    /**
     * Same controller as userSubjectStatisticsPath, with a different action, GetUserStatistics.
     */
    public static final String userStatisticsPath = "UserSubjectStatistics/GetUserStatistics";

    public static final String recommendCoursePath = "Course/GetRecommendCourse";

    /**
     * Not the same action as stExamsApplyRefoundPath: ReFound against ApplyReFound under the same
     * controller.
     */
    public static final String stExamsRefoundPath = "STExams/ReFound";

    public static final String upGradesPath = "SysClassEstimate/GetUpGrades";

    public static final String appRelatedConfigPath = "Course/GetAPPRelatedConfiguration";

    public static final String activityProductsPath = "Course/GetActivityProducts";

    /**
     * A single segment with no controller prefix, like appConfigsPath and appVersionPath further
     * down.
     */
    public static final String shareConfigPath = "GetShareConfig";

    public static final String activityAppointmentPath = "Course/ActivityAppointment";

    public static final String productsProtocolPath = "Protocol/GetProductsProtocol";

    public static final String signProtocolPath = "Protocol/SignProtocol";

    public static final String signUserProtocolPath = "Protocol/SignUserProtocol";

    /**
     * upGradePath and upGradesPath differ by one letter and point to different controllers, Course
     * and SysClassEstimate.
     */
    public static final String upGradePath = "Course/GetUpGrade";

    public static final String upGradePackagePath = "Course/UpGradePackage";

    /**
     * 配置服务
     */
    public static final String appConfigBaseUrl = resolveUrl("http://appconfig2.learnhub.example/service/");

    public static final String snsUserInfoPath = "sns/userinfo";

    /**
     * 头像相关
     */
    public static final String headPicPage = "HeadPic.ashx";

    /**
     * 微信参数
     */
    public static final String weixinGetParaPage = "WeiXinGetPara.aspx";

    public static final String liveListMatrixPath = "MatrixAPP/ZLiveList";

    /**
     * A different controller from the AppUserState paths above, although its action name matches
     * the one in appUserStateFullPath.
     */
    public static final String matrixAppUserStatePath = "MatrixAPP/GetAppUserState";

    /**
     * 支付根地址
     */
    public static final String payBaseUrl = resolveUrl("http://pay.learnhub.example/");

    /**
     * Built from payBaseUrl after resolveUrl has run on it, so the backend.url override and the
     * removal of the digit 2 carry over; payBaseUrl must stay declared above this line, because
     * Java rejects a forward reference to a static field in an initializer.
     */
    public static final String aliPayUrl = payBaseUrl + "PayAli/mobilealipay.aspx";

    /**
     * Repeats the quizbank/ segment that zhuntikuPayBaseUrl holds, written as a literal because
     * that later-declared field cannot be referenced here.
     */
    public static final String weixinParaUrl = payBaseUrl + "quizbank/" + "WeiXinGetPara.aspx";

    /**
     * Follows the same pattern of payBaseUrl, then quizbank/, then a page name, so it follows
     * payBaseUrl's resolved host.
     */
    public static final String huaweiPayParamUrl = payBaseUrl + "quizbank/" + "GetHuaweiPayParameter.aspx";

    // 微信接口根地址
    public static final String weixinApiBaseUrl = "https://api.weixin.qq.com/";

    /**
     * 支付
     */
    public static final String zhuntikuPayBaseUrl = payBaseUrl + "quizbank/";

    /**
     * Carries an api/ prefix, unlike userSubjectStatisticsPath, which names the same controller
     * and action without it.
     */
    public static final String userSubjectStatisticsApiPath = "api/UserSubjectStatistics/GetUserSubjectStatistics";

    /**
     * 获取配置
     */
    public static final String appConfigsPath = "GetAppConfigs";

    /**
     * 获取版本
     */
    public static final String appVersionPath = "GetAppVersion";

    public static final String bkCodeReceivePage = "BKCodeReceive.ashx";

    /**
     * The only page name here with a directory segment, app/, in front of the .ashx file.
     */
    public static final String jPushTagsPage = "app/JPushTags.ashx";

    /**
     * 固定模拟测试
     */
    public static final String paperHistoryDetailPath = "PaperHistory/GetDetail";

    /**
     * Differs from paperHistoryDetailPath only in its action; both share the PaperHistory
     * controller with paperHistoryLastDetailPath, paperHistorySubmitPath, paperHistoryUpdatePath
     * and paperHistoryListPath.
     */
    public static final String paperHistoryPagePath = "PaperHistory/GetPage";

    /**
     * 融云聊天室登录Token
     */
    public static final String rongCloudTokenPath = "RongCloud/GetToken";

    /**
     * API1
     */
    public static final String apiAppBaseUrl = resolveUrl("http://api2.learnhub.example/app/");

    /**
     * 直播相关
     */
    public static final String liveBaseUrl = resolveUrl("http://api2.learnhub.example/live/");

    /**
     * wap
     */
    public static final String wapBaseUrl = resolveUrl("http://wap2.learnhub.example/");

    /**
     * api2
     */
    public static final String coreApiBaseUrl = resolveUrl("http://coreapi2.learnhub.example/api/");

    /**
     * 主域名路径
     */
    public static final String zhuntikuBaseUrl = resolveUrl("http://m.quizbank.example/");

    /** Put before the address of a shared page: the page's own address is shared as it is. */
    public static final String SHARE_PREFIX = "";

    /**
     * This and apiMvcRootUrl resolve from the same host, one with a trailing api/ segment and one
     * without; a path that already starts with api/, such as appUserMessageListPath, would repeat
     * that segment if appended to this one.
     */
    public static final String apiMvcBaseUrl = resolveUrl("http://apimvc2.learnhub.example/api/");

    public static final String apiMvcRootUrl = resolveUrl("http://apimvc2.learnhub.example/");

    /**
     * The same root/api pairing as the two fields above, for another host.
     */
    public static final String tikuRootUrl = resolveUrl("http://tikuapi2.learnhub.example/");

    public static final String tikuApiBaseUrl = resolveUrl("http://tikuapi2.learnhub.example/api/");

    /**
     * The only base URL here that does not end in a slash, so a path appended to it needs its own
     * separator; under backend.url its path /weixin/wap/h5pay is kept.
     */
    public static final String wapPayBaseUrl = resolveUrl("http://wap2.learnhub.example/weixin/wap/h5pay");

    /**
     * 设置了系统属性 backend.url（如 http://127.0.0.1:8123）时，地址的协议和主机换成该值、保留路径；
     * 否则调试版按偏好设置选择测试或正式地址，其余情况去掉地址中的"2"使用正式地址
     */
    public static String resolveUrl(String url) {
        // Read on every call, but every caller here is a static field initializer, so the property
        // must be set before the class first loads to take effect; changes made later are not seen
        // by these fields.
        String backendUrl = System.getProperty("backend.url");
        // A null or empty property falls through to the debug and preference logic below; only a
        // non-empty value replaces the host.
        if (backendUrl != null && !backendUrl.isEmpty()) {
            // Trailing slashes are stripped from the property, and the scheme-plus-host prefix is
            // stripped from url, leaving its path with a leading slash; for example, a property
            // ending in :8123/ and a url ending in host/live/ give the property without its final
            // slash, followed by /live/. A url with no scheme does not match and is appended
            // whole.
            return backendUrl.replaceAll("/+$", "") + url.replaceFirst("^[A-Za-z]+://[^/]*", "");
        }
        // Read with false as the default argument; its value only matters in debug builds, because
        // the non-debug branch below ignores it.
        boolean isRelease = (boolean) PreferenceStore.get(AppContextHolder.getContext(), PrefKeys.KEY_RELEASE_HOST, false);
        if (DebugConfig.isDebug) {
            // In a debug build with this preference on, the result equals the non-debug result;
            // with it off, url comes back unchanged.
            if (isRelease) {
                // String.replace removes every occurrence of the digit 2 in the whole string, not
                // only in the host; in the base URLs declared here, that digit appears only in
                // host names.
                return url.replace("2", "");
            }
            return url;
        }
        // Non-debug builds always reach this line when backend.url is unset, so a url with no 2 in
        // it, such as payBaseUrl or zhuntikuBaseUrl, is returned unchanged.
        return url.replace("2", "");
    }
}
