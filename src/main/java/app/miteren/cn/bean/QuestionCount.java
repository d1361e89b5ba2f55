/*
 * A request whose payload type for BaseRequest is QuestionCountData, which holds a username plus a
 * list of category ids.
 */
package app.miteren.cn.bean;

import cn.miteren.base.BaseRequest;

import java.util.List;

/**
 * 专题分类错题数
 */
public class QuestionCount extends BaseRequest<QuestionCount.QuestionCountData>{

	public static class QuestionCountData{
		
		private String Username;
		
		private List<String> CategoryIds;

		public String getUsername() {
			return Username;
		}

		public void setUsername(String username) {
			Username = username;
		}

		public List<String> getCategoryIds() {
			return CategoryIds;
		}

		/**
		 * Stores the caller's list itself, not a copy, so later changes to that list show through
		 * getCategoryIds.
		 */
		public void setCategoryIds(List<String> categoryIds) {
			CategoryIds = categoryIds;
		}
		
	}
	

}
