package app.miteren.cn.bean;

import java.io.Serializable;

/**
 * Times holds the purchase type (0 to 3), not a duration; VideoLength is the duration, as a
 * string. IsSupportSingleBuy and IsBuy are boxed and may be null.
 */
public class RecentClassHours implements Serializable {

	/**
	 * 课时Id
	 */
	public String Id;
	/**
	 * 视频名称
	 */
	public String Title;
	/**
	 * 时长
	 */
	public String VideoLength;
	/**
	 * 用户标识(0全部拥有，其他)
	 */
	public String UserUnique;
	/**
	 * 真实点播地址;
	 * 课时可以正常点播时返回点播地址
	 */
	public String MP4Url;
	/**
	 * 课时点播状态	Id
	 * 1正常点播
	 * 0未上传
	 * 2可申诉
	 * 3不可申诉
	 * 4已申诉
	 */
	public int ClassHoursStatus;
	
	/**
	 * 课时所属分类Id,针对移动端的分类信息
	 * 0其它
	 * 1小视频
	 */
	public int ClassHourType;
	
	/**
	 * 视频来源
	 */
	public String VideoUnique;
	
	/**
	 * 课时父ID
	 */
	public String ParentId;
	/**
	 *进度
	 */
	public int Progress ;

	/**
	 * 购买类型
	 * 0=未查询,1=已购其他，可购买,2=已购买，3=未购买
	 */
	public int Times;

	public String JiangYi;

	/**
	 * IsSupportSingleBuy true 只支持购买整套课程，false支持单课程购买
	 */
	public Boolean IsSupportSingleBuy;

	/**
	 * 是否能购买
	 */
	public Boolean IsBuy;

	/**
	 *课时价格
	 */
	public double ClassHoursPrice ;
}
