/*
 * Request for category group info whose data type extends BaseModel; each setter reports its
 * property name through SetChangedProperty before storing the value.
 */
package app.miteren.cn.bean;

import cn.miteren.base.BaseModel;
import cn.miteren.base.BaseRequest;

/**
 * Binds BaseRequest's type parameter to the nested data class.
 */
public class GetCategoryGroupInfo extends BaseRequest<GetCategoryGroupInfo.GetCategoryGroupData>
{
	public static class GetCategoryGroupData extends BaseModel
	{
		private String CategoryID;
		public String getCategoryID()
		{
			return CategoryID;
		}
		public void setCategoryID(String CategoryID)
		{
			// The literal must match the property name exactly; renaming the field without it
			// leaves the two out of step.
			SetChangedProperty("CategoryID");
			this.CategoryID = CategoryID;
		}

		private String Username;
		public String getUsername()
		{
			return Username;
		}
		public void setUsername(String Username)
		{
			SetChangedProperty("Username");
			this.Username = Username;
		}

		private Integer QueryFlag;
		public Integer getQueryFlag()
		{
			return QueryFlag;
		}
		public void setQueryFlag(Integer QueryFlag)
		{
			SetChangedProperty("QueryFlag");
			this.QueryFlag = QueryFlag;
		}
	}

}
