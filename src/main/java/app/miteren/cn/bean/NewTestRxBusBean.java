package app.miteren.cn.bean;

/**
 * Event posted on the RxBus under the "NewTestPaPerFragment" tag while answering a paper.
 * status: 1 look-answer, 2 image tapped (imageUrl), 3 collect, 4 open test point (questionID),
 * 5 short answer self-marked.
 */
public class NewTestRxBusBean {

    private int status;
    private int position;
    private String imageUrl;
    private String questionID;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }
}
