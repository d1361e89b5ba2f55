/*
 * Holds a response with State, Message and a list of PPliveVipData course-product records, each
 * carrying classification, titles, pictures, pricing, sale and payment flags, timing strings and
 * counters. The outer class is a plain holder and is not Serializable; only the item class is.
 * Because the item class is a static nested class, an item can be serialized or passed on without
 * the outer response object.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class PPliveVipInfo {

	public int State;
    public String Message ;
    public List<PPliveVipData> Data ;

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field changes it and makes previously serialized instances unreadable.
     */
    public static class PPliveVipData implements Serializable{
        // 	系统分类id
        public String SysClassId ;

        // 	系统分类名称
        public String SysClassName ;

        // 	系统分类路径
        public String SysClassPath ;

        // 	系统分类类型
        public int SysClassType ;

        // 	课程名称
        public String Title ;

        // 	备注说明或二级标题
        public String SubTitle ;

        // 	二级标题点击跳转URL
        public String SubTitleHref ;

        // 	首页图片url
        public String Picture ;

        // 	图片链接(广告)
        public String PictureLinkUrl ;

        // 	描述
        public String Description ;

        // 	关键字
        public String Keywords ;

        // 	理论课时数目
        public int Num ;

        // 	状态显示 0-已上架 1-已下架 2-无须上架
        public int ProductsStatus ;

        // 	课程上下架状态 0已在销售 1已下架 3 准备创作中
        public int UseStatus ;

        // 	库存
        public String Inventorys ;

        // 	授课老师
        public String TeacherIds ;

        // 	产品介绍
        public String ProductIntro ;

        // 	授课老师姓名
        public String TeacheNames ;

        // 	老ID firebird数据库中的Id
        public String oldId ;

        // 	价格
        public double Price ;

        // 	设置价
        public String Prices ;

        // 	优惠价
        public double FavourPrice ;

        // 	渠道
        public String ChannelIds ;

        // 	是否真的
        public Boolean IsReal ;

        // 	课时数目
        public String ProClassHoursCount ;

        // 	课程详情
        public String CourseDetail ;

        // 	列表图片
        public String ListImg ;

        // 	DealSign?=?1下架  2其他
        public String DealSign ;

        // 	合作者课程ID
        public String CooperCouseId ;

        public String CooperSign ;

        /**
         * IsPayAli, IsPayCard, IsPayRemit and IsPayYee, like IsReal, are Boolean wrappers that
         * stay null when unset; test them with Boolean.TRUE.equals rather than by unboxing.
         */
        public Boolean IsPayAli ;

        public Boolean IsPayCard ;

        public Boolean IsPayRemit ;

        public Boolean IsPayYee ;

        public String TaocanType ;

        // 	saleMode
        public int SaleMode ;

        // 	排序
        public int Sort ;

        // 	pHit
        public int pHit ;

        // 	针对资格二级类别标识
        public String SubjectType ;

        // 	Firebird数据库年份
        public int Year ;

        // 	优惠,优势
        public String wxadvantage ;

        // 	直播间Id
        public String ChatRoomId ;

        // 	当前价格
        public double CurrentPrice ;

        // 	商品有资质课时里是所有可看资质(限制天数)
        public int ActivityCount ;
        public int ProductsCount ;
        public String Id ;
        public int pBuy ;
        public int Status ;
        public int ProductsType ;

        public String ExamName;

        public String BookType ;

        public String CourseEnd ;
  
        public String CreateTime ;
  
        public String LastUpdateTime ;
  
        public String CourseBegin ;

        public String Img ;
  
        public int Raverage ;

        /**
         * NextTime and the other time fields are kept as raw strings with no parsing here, so any
         * format checks fall to the code that reads them.
         */
        public String NextTime ;

        public int EndCount ;

    }
}
