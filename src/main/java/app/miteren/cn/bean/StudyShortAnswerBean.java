/*
 * A serializable holder for one short answer: its question type, the answer text and an int
 * isRight flag.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class StudyShortAnswerBean implements Serializable {
	public int questionType;
	public String answer;
	public int isRight;
}
