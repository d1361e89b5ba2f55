/*
 * Holds the state of one question while a user works through a test paper: the question and its
 * materials, the chosen answer text and ID, the right answer, mark and collect flags, display
 * state, position and score. Each private field has one getter and setter, and none of them
 * validates or derives anything, so keeping isRight consistent with userChoice and rightChoice is
 * up to the caller. The class is Serializable, but writing an instance fails unless Questions and
 * Materials are serializable too.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class NewTestPaperUserBean implements Serializable {


    private Questions questions;

    private GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials materials;

    /**
     * Starts as an empty string, as does userChoiceID, so a fresh instance can be compared or
     * appended to before any choice is set.
     */
    private String userChoice = "";

    private String userChoiceID = "";

    /**
     * Unlike userChoice, this and shortAnswerString default to null.
     */
    private String rightChoice;

    /**
     * The int flags isMarkQuestion, isRight and userCollectStatus default to 0 on a fresh
     * instance.
     */
    private int isMarkQuestion;

    private int isRight;

    private boolean isShowAnswer;

    private String shortAnswerString;

    private int currentPosition;

    private int userCollectStatus;

    /**
     * Float, so sums of fractional scores can round; adding 0.1f ten times need not give exactly
     * 1.0f.
     */
    private float score = 0;

    private float everyOptionScore = 0;


    public int getIsMarkQuestion() {
        return isMarkQuestion;
    }

    public void setIsMarkQuestion(int isMarkQuestion) {
        this.isMarkQuestion = isMarkQuestion;
    }

    public Questions getQuestions() {
        return questions;
    }

    public void setQuestions(Questions questions) {
        this.questions = questions;
    }

    public GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials getMaterials() {
        return materials;
    }

    public void setMaterials(GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials materials) {
        this.materials = materials;
    }


    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getUserChoice() {
        return userChoice;
    }

    public void setUserChoice(String userChoice) {
        this.userChoice = userChoice;
    }

    public String getRightChoice() {
        return rightChoice;
    }

    public void setRightChoice(String rightChoice) {
        this.rightChoice = rightChoice;
    }

    /**
     * Getter isShowAnswer and setter setShowAnswer follow the bean naming for a boolean property
     * called showAnswer.
     */
    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public String getShortAnswerString() {
        return shortAnswerString;
    }

    public void setShortAnswerString(String shortAnswerString) {
        this.shortAnswerString = shortAnswerString;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getUserChoiceID() {
        return userChoiceID;
    }

    public void setUserChoiceID(String userChoiceID) {
        this.userChoiceID = userChoiceID;
    }

    public int getUserCollectStatus() {
        return userCollectStatus;
    }

    public void setUserCollectStatus(int userCollectStatus) {
        this.userCollectStatus = userCollectStatus;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getEveryOptionScore() {
        return everyOptionScore;
    }

    public void setEveryOptionScore(float everyOptionScore) {
        this.everyOptionScore = everyOptionScore;
    }
}
