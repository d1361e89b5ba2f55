package app.miteren.cn.http;

import app.miteren.cn.converter.gson.RetrofitClients;
import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Question-bank requests of the "latest" pages.
 */
public class ApiClient {

    /** The user's most recent question analyses (notes), QuestionAnalysis/GetRecently. */
    public static Observable<Result<String>> getLatestNotes(String json) {
        return RetrofitClients.jsonService().getRecentQuestionAnalysis(json).subscribeOn(Schedulers.io());
    }
}
