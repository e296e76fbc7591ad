/*
 * Wraps the teacher API's resource endpoints as RxJava observables, fetching the API from
 * AppApplication on every call. Each method forwards its arguments to one endpoint and appends a
 * doOnNext check. When a delivered result reports isNetworkSuccess() false, that check throws a
 * CustomException built from the result, so subscribers receive it through onError instead of
 * onNext. Only submitComment does extra work: it first assembles a JSON body from the message and
 * image list. The class holds no state.
 */
package com.welmerel.buddy.teacher.ui.resource.network;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.api.TeacherApi;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.resource.CommentBean;
import com.welmerel.buddy.teacher.bean.resource.CommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceChoisePlayResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceCommentResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceRecommendMoreResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeResult;
import com.welmerel.buddy.teacher.injector.factory.AppModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceModel {
    /**
     * Loads the recommendation data for one theme; the result passes through unchanged unless it
     * reports failure.
     */
    public Observable<ResourceThemeResult> getTheme(int themeId, boolean online) {
        // The online flag goes through AppModule.cacheControl before it reaches the request; themeId
        // is passed unchanged.
        return AppApplication.getTeacherApi().getThemeRecommend(AppModule.cacheControl(online), themeId)
                .doOnNext(new Consumer<ResourceThemeResult>() {
                    @Override
                    public void accept(ResourceThemeResult result) {
                        if (!result.isNetworkSuccess()) {
                            // RxJava routes an exception thrown inside doOnNext to the
                            // subscriber's onError and ends the stream, so a failed response never
                            // reaches onNext. The same pattern recurs in every method below.
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Chooses the endpoint by flag and sends the same id and paging arguments to either one. For
     * example, isRecommend true with id 5, page 1 and pageSize 20 calls getRecommendResources(5,
     * 1, 20), while false calls getCategoryResources(5, 1, 20).
     */
    public Observable<ResourceRecommendMoreResult> getRecommend(boolean isRecommend, int id, int page, int pageSize) {
        TeacherApi api = AppApplication.getTeacherApi();
        Observable<ResourceRecommendMoreResult> observable =
                isRecommend ? api.getRecommendResources(id, page, pageSize) : api.getCategoryResources(id, page, pageSize);
        return observable.doOnNext(new Consumer<ResourceRecommendMoreResult>() {
            @Override
            public void accept(ResourceRecommendMoreResult result) throws Exception {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result);
                }
            }
        });
    }

    /**
     * Fetches a series by id alone, with no paging; getSeriesPage below asks for one page of the
     * same result type.
     */
    public Observable<ResourceSeriesResult> getSeries(int id) {
        return AppApplication.getTeacherApi().getResource(id)
                .doOnNext(new Consumer<ResourceSeriesResult>() {
                    @Override
                    public void accept(ResourceSeriesResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Page and pageSize are forwarded unchanged, so their numbering base is whatever
     * getResourcePages expects.
     */
    public Observable<ResourceSeriesResult> getSeriesPage(int id, int page, int pageSize) {
        return AppApplication.getTeacherApi().getResourcePages(id, page, pageSize)
                .doOnNext(new Consumer<ResourceSeriesResult>() {
                    @Override
                    public void accept(ResourceSeriesResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * The limit argument goes to getResourceDetail unchanged alongside the resource id.
     */
    public Observable<ResourceDetailResult> getDetail(int id, int limit) {
        return AppApplication.getTeacherApi().getResourceDetail(id, limit)
                .doOnNext(new Consumer<ResourceDetailResult>() {
                    @Override
                    public void accept(ResourceDetailResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Requests one page of comments for the resource id, passing page and pageSize to the endpoint
     * as given.
     */
    public Observable<ResourceCommentResult> getComments(int id, int page, int pageSize) {
        return AppApplication.getTeacherApi().getResourceComments(id, page, pageSize)
                .doOnNext(new Consumer<ResourceCommentResult>() {
                    @Override
                    public void accept(ResourceCommentResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Builds a body like {"message": msg, "imgs": [{"imgLink": ..., "width": ..., "height":
     * ...}]}, with one entry per image in list order, then posts it for the resource id.
     */
    public Observable<CommentResult> submitComment(int id, String msg, List<CommentBean.ImgsBean> imgs) {
        TeacherApi api = AppApplication.getTeacherApi();
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Android's JSONObject.put removes the key for a null value, so a null msg leaves
            // message out of the body.
            json.put("message", msg);
            // A null list omits the imgs key entirely, whereas an empty list still sends imgs as
            // an empty array.
            if (imgs != null) {
                for (CommentBean.ImgsBean img : imgs) {
                    JSONObject obj = new JSONObject();
                    obj.put("imgLink", img.getFileLink());
                    obj.put("width", img.getWidth());
                    obj.put("height", img.getHeight());
                    array.put(obj);
                }
                json.put("imgs", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api.postResourceComment(id, JsonUtils.toRequestBody(json))
                .doOnNext(new Consumer<CommentResult>() {
                    @Override
                    public void accept(CommentResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Fetches the selection list for the resource id, capped by the limit value passed to
     * getResourceChoise.
     */
    public Observable<ResourceChoisePlayResult> getChoisePlay(int id, int limit) {
        return AppApplication.getTeacherApi().getResourceChoise(id, limit)
                .doOnNext(new Consumer<ResourceChoisePlayResult>() {
                    @Override
                    public void accept(ResourceChoisePlayResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    public Observable<NetworkResult> likeComment(int commentId, int like) {
        // The bare like value is handed to JsonUtils.toRequestBody as the whole body, with
        // commentId naming the target.
        return AppApplication.getTeacherApi().likeComment(commentId, JsonUtils.toRequestBody(like))
                .doOnNext(new Consumer<NetworkResult>() {
                    @Override
                    public void accept(NetworkResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }

    /**
     * Reports one play of the resource id; the caller gets the plain NetworkResult, checked only
     * for success.
     */
    public Observable<NetworkResult> reportPlay(int id) {
        return AppApplication.getTeacherApi().playResource(id)
                .doOnNext(new Consumer<NetworkResult>() {
                    @Override
                    public void accept(NetworkResult result) throws Exception {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result);
                        }
                    }
                });
    }
}
