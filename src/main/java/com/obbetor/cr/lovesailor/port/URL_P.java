/*
 * Collects the app's server endpoints and web page addresses as string constants, grouped by
 * feature under the inline Chinese labels. The groups are accounts, crew profiles and resumes,
 * notices, favorites, company recruiting and binding, wallet, points and lottery, exam practice,
 * training, video and comments. Most entries are basePath plus a path, so changing basePath moves
 * them together. Static pages join ImageBasePath instead, and several entries are fixed full
 * addresses on other hosts that follow neither base. Every value is a constant expression, so the
 * Java compiler copies it into each calling class, and an edit here takes effect in a caller only
 * after that caller is recompiled.
 */
package com.obbetor.cr.lovesailor.port;

/**
 * Declared as an interface only to hold constants, and it declares no methods. Each field is
 * implicitly public, static and final, so callers read it as URL_P.login or through an
 * implementing class, and nothing can reassign it at runtime. The share entry ends with
 * questionId= and is complete only once the caller appends an id. For example, share + 42 ends in
 * /sailor/webController/exam?questionId=42.
 */
public interface URL_P {
    /**
     * Root for most entries below. It has no trailing slash, so each joined path starts with one:
     * basePath + "/sailor/user/login" yields this host followed by /sailor/user/login. The entries
     * that spell out the same host in full, such as certSearch, companySearch and scoreSearch,
     * keep their text when this value changes, because they do not reference it. Changing the
     * scheme or host here therefore needs a matching edit to those literals wherever they should
     * move too.
     */
    String basePath = "https://backend.example";
    /**
     * Root for static pages such as the protocol, about, coming-soon and flow pages. It ends with
     * a slash, so each joined path starts without one: ImageBasePath + "html/about.html" puts
     * about.html under the html folder of this host. It uses plain HTTP while basePath uses HTTPS.
     * Android blocks cleartext HTTP by default for apps targeting API level 28 or later, so these
     * pages load only if the app's network settings allow cleartext traffic to this host.
     */
    String ImageBasePath = "http://assets.example/";

    //    注册
    String register = basePath + "/sailor/user/register";
    //    登录
    String login = basePath + "/sailor/user/login";
    //    获取验证码
    String sendValidateCodePath = basePath + "/sailor/user/sendValidateCode";
    //    忘记密码
    String forget = basePath + "/sailor/user/forgetPassword";
    //    修改密码
    String revisePassword = basePath + "/sailor/user/updatePassword";
    //    添加个人信息
    String addCrew = basePath + "/sailor/crew/insertPersonalMessage";
    //    个人信息详情
    String getUserMessage = basePath + "/sailor/crew/getUserMessage";
    //   更新个人信息
    String updateCrewMessage = basePath + "/sailor/crew/updatePersonalMsg";
    //   添加求职期望
    String addCrewJobIntension = basePath + "/sailor/crew/insertJobWant";
    //   更新求职期望
    String updateCrewJobIntension = basePath + "/sailor/crew/updateJobWant";
    //   更新求职状态
    String reviseCrewStatus = basePath + "/sailor/crew/updateJobStatus";
    //   添加证书
    String addCert = basePath + "/sailor/crew/addCert";
    //   更新基本信息
    String updateResume = basePath + "/sailor/crew/updatePersonalResume";
    //   添加服务簿
    String addServiceBook = basePath + "/sailor/crew/insertServeBook";
    //   删除服务簿
    String deleteService = basePath + "/sailor/crew/deleteServeBook";
    //   获取岗位列表
    String positionlist = basePath + "/sailor/crew/getList";
    //   获取我的简历
    String myResume = basePath + "/sailor/crew/getResumeInfo";
    //    预览简历
    String previewResume = basePath + "/sailor/crew/resumePreview";
    //   查看服务簿
    String getServiceBook = basePath + "/sailor/crew/getServeBook";
    //   更新用户积分
    String addPoint = basePath + "/sailor/duiba/addPointScore";
    //   获取用户等级
    String getGrade = basePath + "/sailor/duiba/myGrade";
    //   获取抽奖资格
    String rant = basePath + "/sailor/duiba/rant";
    //   检查更新APP
    String androidversion = basePath + "/uploads/androidversion";
    //   下载安装包
    String downUrl = basePath + "/uploads/sailor.apk";
    //   新公告
    String newsNotice = basePath + "/sailor/notify/newsList";
    //   招聘通知
    String recNotice = basePath + "/sailor/notify/companyRecruit";
    //   派遣通知
    String sendNotice = basePath + "/sailor/notify/companyDispatch";
    //   求职通知
    String jobWantNotice = basePath + "/sailor/notify/crewJob";
    //   证书通知
    String certNotice = basePath + "/sailor/notify/certNotifyList";
    //   通知数量
    String getNoticeNum = basePath + "/sailor/notify/getNotifyCount";
    //   删除培训信息
    String deleteTrainInfo = basePath + "/sailor/notify/trainInfoDelete";
    //   推送消息
    String messagePushList = basePath + "/sailor/notify/infoList";
    //    认证通知
    String authNotice = basePath + "/sailor/notify/auth";
    //    入职记录
    String crewRecord = basePath + "/sailor/notify/crewRecord";
    //    求职招聘收藏
    String jobWantCollect = basePath + "/sailor/collection/crewJob";
    //    公司招聘收藏
    String recCollect = basePath + "/sailor/collection/companyRecruit";
    //    新闻收藏
    String newsCollect = basePath + "/sailor/collection/newsCollectionList";
    //    派遣收藏
    String sendCollect = basePath + "/sailor/collection/companyDispatch";
    //    收藏
    String collect = basePath + "/sailor/collection/save";
    //    删除收藏
    String deleteCollect = basePath + "/sailor/collection/delete";
    //    公司信息
    String companyInfo = basePath + "/sailor/company/getInfo";
    //    公司信息
    String getInfoByCompanyId = basePath + "/sailor/company/getInfoByCompanyId";
    //    保存公司信息
    String companyInfoSave = basePath + "/sailor/company/saveInfo";
    //    保存业务员
    String addSalesman = basePath + "/sailor/company/saveSalesman";
    //    岗位信息
    String companyPosition = basePath + "/sailor/company/getPosition";
    //    删除岗位信息
    String deletePosition = basePath + "/sailor/company/deletePosition";
    //    岗位详情
    String positionDetail = basePath + "/sailor/company/getDetail";
    //    新闻详情
    String newsDetail = basePath + "/sailor/notify/newsDetail";
    //    获取配置头像
    String getHeadurls = basePath + "/sailor/user/getHeadurls";
    //    获取配置头像
    String getHeadurlsV2 = basePath + "/sailor/user/getHeadurlsV2";
    //    新闻删除
    String newsDelete = basePath + "/sailor/notify/deletePersonalNews";
    //    邀请面试
    String inviteInterview = basePath + "/sailor/company/inviteInterview";
    //    面试消息
    String interviewMessage = basePath + "/sailor/company/getMessage";
    //    证书查询
    String certSearch = "https://backend.example/cvicsehs/gonggong/zsxxInit.action?openid=YOUR_OPENID";
    //    单位查询
    String companySearch = "https://backend.example/cvicsehs/gonggong/jgxxcxInit.action?openid=YOUR_OPENID";
    //    成绩查询
    String scoreSearch = "https://backend.example/cvicsehs/ksxx/kscjInit.action?openid=YOUR_OPENID";
    //    船位查询
    String shipPosition = "http://weixin.shipxy.com/shipxy/map/";
    //    添加绑定公司
    String addBinding = basePath + "/sailor/notify/binding";
    //    获取绑定信息
    String getBindingCompany = basePath + "/sailor/crew/bindingInfo";
    //    绑定公司
    String bindingCompany = basePath + "/sailor/crew/bindingCompany";
    //    解除绑定公司
    String  cancelBinding= basePath + "/sailor/crew/disBindingCompany";
    //    删除绑定公司
    String deleteBindInfo = basePath + "/sailor/notify/bindingInfoDelete";
    //    我的钱包
    String myWallet = basePath + "/sailor/wallet/my";
    //    保存账户信息
    String saveAccount = basePath + "/sailor/wallet/account/save";
    //     钱包详情
    String getWalletDetail = basePath + "/sailor/wallet/detail";
//    钱包提现
    String takeWallet = basePath + "/sailor/wallet/take";
//    获取证书列表
    String getCertList = basePath + "/sailor/crew/getCertList";
//    删除证书
    String deleteCert = basePath + "/sailor/company/deleteQualifyAuth";
//    获取首页活动地址
    String getHomeActUrl = basePath + "/sailor/user/getHomeActUrl";
//    抽奖首页
    String luckIndex = basePath + "/sailor/luck/index";
//    保存信息
    String saveInfo = basePath + "/sailor/luck/saveInfo";
//    激活码
    String activateCode = basePath + "/sailor/luck/activateCode";
//    获取资质证书
    String getQualificationCert = basePath + "/sailor/company/getQualifyAuth";
//    保存资质证书
    String saveCert = basePath + "/sailor/company/saveQualifyAuth";
//    保存营业执照
    String saveLicense = basePath + "/sailor/company/saveCompanyAuth";
//    获取积分商城
    String getUrl = basePath + "/sailor/duiba/getUrl";
//    获取我的积分
    String getPointList = basePath + "/sailor/duiba/my";
//    积分商城
    String myGrade = basePath + "/sailor/app/duiba/index.html";
//    新抽奖页面
    String lotterNew = basePath + "//sailor/app/activity/index.html";
//    高级查询
    String seniorSearch = basePath + "/sailor/wx/index.html";
//    证书查询
    String certificateSearch_f = basePath + "/sailor/util/certificateSearch.html";
//    机构查询
    String institutionSearch_f = basePath + "/sailor/util/institutionSearch.html";
//    职务查询
    String positionSearch_f = basePath + "/sailor/util/positionSearch.html";
//    等级查询
    String gradeSearch_f = basePath + "/sailor/util/gradeSearch.html";
//    资格认证条件查询
    String qualificationSearch_f = basePath + "/sailor/util/qualificationSearch.html";
//    台风
    String typhoon_f = basePath + "/sailor/util/typhoon.html";
//    潮汐
    String tideSearch_f = basePath + "/sailor/util/tideSearch.html";
    //    权利协议
    String protocolUrl = ImageBasePath + "html/protocol.html";
    //    关于我们
    String aboutUsUrl = ImageBasePath + "html/about.html";
    //    敬请期待
    String comingSoon = ImageBasePath + "html/continue.html";
    //    证书流程
    String certHandleFlow = ImageBasePath + "html/flow.html";
    //    收藏课程
    String classCollect = basePath + "/sailor/collection/courseCollectionList";
    //    报名课程
    String classSign = basePath +"/sailor/train/enrol";
    //    培训筛选条件
    String initTrainScreen = basePath + "/sailor/train/getInitTrainData";
    //    培训课程列表
    String trainClass = basePath + "/sailor/train/getTrainList";
    //    培训详情
    String trainDetail = basePath + "/sailor/train/getTrainDetail";
    //    船员列表
    String crewList = basePath + "/sailor/company/companyCrew";
    //   查看简历
    String crewDetail = basePath +"/sailor/crew/resumePreview";
     //    更新考试结果
    String updateExamResult = basePath + "/sailor/exam/updateExamResult";
     //    问题分类
    String category = basePath + "/sailor/examNew/category";
    //    问题列表
    String question = basePath + "/sailor/examNew/questionV2";
    //    提交答案
    String getResult = basePath + "/sailor/examNew/result";
    //    检验结果
    String sysResult = basePath + "/sailor/examNew/sysResult";
     //    考试分享页面
    String share = basePath + "/sailor/webController/exam?questionId=";
     //    分享结果
    String shareResult = basePath + "/sailor/examNew/shareResult";
    //  我的视频
    String myVedioList= basePath + "/sailor/video/my";
    //   视频课程
    String getVideoCourse= basePath + "/sailor/video/course";
    //   视频详情
    String getVideoDetail= basePath + "/sailor/video/detail";
    //     搜索老师
    String searchTeacher = basePath+ "/sailor/video/search";
    //     更多图片
    String morePic = basePath+ "/sailor/video/pic";
    //    视频首页
    String getVideoHome= basePath + "/sailor/video/home";
    //    活动分享页面
    String activityCode = basePath + "/sailor/app/activity2/exchange.html";
//    我的邀请码
    String myInvitationCode = basePath + "/sailor/app/activity2/index.html";
//    选择船员
    String crewSelectList = basePath + "/sailor/company/chooseCrew";
//    获取直播
    String getliveViedo = basePath + "/sailor/video/index";
//    船员搜索
    String searchCrew = basePath + "/sailor/company/searchCrew";
//    发送简历
    String sendRusume = basePath + "/sailor/company/sendResume";
//    保存身份认证照片
    String saveIdentityPhoto = basePath + "/sailor/crew/saveIdentityPhoto";
//    获取身份认证信息
    String getIdentityPhoto = basePath + "/sailor/crew/getIdentityAuthInfo";
//    电话记录
    String phoneLog = basePath + "/sailor/collection/phoneLog";
//    绑定手机
    String bindPhone = basePath + "/sailor/user/updateCellphone";
//    视频规则
    String video_rule = basePath + "/sailor/html/video_rule.html";
//    发布职位
    String releasePosition = basePath + "/sailor/company/savePosition";
//    已发布职位列表
    String positionManage = basePath + "/sailor/company/getPositionList";
//    派遣列表
    String sendList = basePath + "/sailor/company/getList";
//    分享邀请码
    String shareCode = basePath + "/sailor/app/activity2/code.html";
//    台风查询
    String typhoon = "http://typhoon.zjwater.gov.cn/wap.htm";
//    天气潮汐查询
    String tideSearch = "http://weixin.ship56.net/Tide/index.aspx";
//    请求添加船员
    String requestAddCrew = basePath + "/sailor/company/askAddCrew";
//    删除批量船员
    String deleteCrew = basePath + "/sailor/company/disBindingCrew";
//    考试记录
    String getExamRecords = basePath + "/sailor/exam/getExamRecords";
//    添加收藏
    String addExamRelation = basePath + "/sailor/exam/addExamRelation";
//    获取评论详情
    String getPageComment = basePath + "/sailor/exam/getExamCommentInfo";
//    保存试题评论
    String saveExamComment = basePath + "/sailor/exam/saveExamComment";
//    点赞数量添加
    String addExamLikes = basePath + "/sailor/exam/addExamLikes";
//    点赞数量减少
    String removeLikes = basePath + "/sailor/exam/removeLikes";
//    搜索试题
    String getAllExamQuestion = basePath + "/sailor/exam/getAllExamQuestion";
//    分类信息
    String getAllExamCategory = basePath + "/sailor/exam/getAllExamCategory";
//    分享试题
    String getShareQuestion = basePath + "/sailor/exam/getShareQuestion";
//    考试结果详情
    String getExamResultInfo = basePath + "/sailor/exam/getExamResultInfo";
//    问题结果详情
    String getQuestionResultInfo = basePath + "/sailor/exam/getQuestionResultInfo";
//    错题重练
    String getErrorQuestion = basePath + "/sailor/exam/getErrorQuestion";
//    问题分类
    String categoryV2 = basePath + "/sailor/examNew/categoryV2";

//    评论列表
    String getCommentList =basePath+ "/sailor/comment/index";
//    保存评论
    String saveComment =basePath+ "/sailor/comment/index/save";
//    回复列表
    String replyList =basePath+ "/sailor/comment/reply";
//    保存回复
    String saveReply =basePath+ "/sailor/comment/reply/save";
//    保存点赞
    String saveLike =basePath+ "/sailor/comment/like/save";
//    保存观看记录
    String saveLook =basePath+ "/sailor/video/look/save";
//    视频支付
    String pay =basePath+ "/sailor/video/pay";
}
