/*
 * Retrofit interface for the whole API. Every method issues a GET on the base URL itself with the
 * signed map as its query string, so methods differ only in the Gson type the reply is parsed
 * into, and the route travels inside the r parameter. Callers build the map, pass it through
 * ApiSigner.sign, then subscribe to the returned RxJava 2 Observable. create builds a new Retrofit
 * instance on each call, and the presenters shown call it once per request.
 */
package com.cydevio.shoppingguide.network;

import com.cydevio.shoppingguide.model.BrandCatesBean;
import com.cydevio.shoppingguide.model.BrandListBean;
import com.cydevio.shoppingguide.model.GoodsBean;
import com.cydevio.shoppingguide.model.IndexConfigBean;
import com.cydevio.shoppingguide.model.MsgBean;
import com.cydevio.shoppingguide.model.NineNavBean;
import com.cydevio.shoppingguide.model.RushBuyRoundBean;
import com.cydevio.shoppingguide.model.UserBean;
import com.cydevio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cydevio.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 接口：所有请求都是 GET 根路径，路由在参数 r 中（见 ApiSigner）
 */
public interface ApiClient {
    /**
     * Default base URL that each presenter shown passes to create; the api.base.url system
     * property overrides it.
     */
    String BASE_URL = "http://mapi.shop.example/";

    //list/cates
    @GET(".")
    Observable<ResponseCategoryProNew> getCategoryPro(@QueryMap Map<String, String> params);

    //goods/list、user/collect
    @GET(".")
    Observable<BaseResponse<List<GoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    //ddq/rounds
    @GET(".")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getRounds(@QueryMap Map<String, String> params);

    //search/hot
    @GET(".")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    //nine/nav
    @GET(".")
    Observable<BaseResponse<List<NineNavBean>>> getNineNav(@QueryMap Map<String, String> params);

    //index/config
    @GET(".")
    Observable<BaseResponse<IndexConfigBean>> getIndexConfig(@QueryMap Map<String, String> params);

    //brand/cates
    @GET(".")
    Observable<BaseResponse<BrandCatesBean>> getBrandCates(@QueryMap Map<String, String> params);

    //brand/list
    @GET(".")
    Observable<BaseResponse<BrandListBean>> getBrandList(@QueryMap Map<String, String> params);

    //user/login、user/info、user/sign
    @GET(".")
    Observable<BaseResponse<UserBean>> getUser(@QueryMap Map<String, String> params);

    //user/msg
    @GET(".")
    Observable<BaseResponse<List<MsgBean>>> getMessages(@QueryMap Map<String, String> params);

    //user/collect/del
    @GET(".")
    Observable<BaseResponse<Integer>> getCount(@QueryMap Map<String, String> params);

    /**
     * 系统属性 api.base.url 设置时用它（本机的服务），否则用 baseUrl
     */
    static ApiClient create(String baseUrl) {
        // Whichever base URL wins must end in a slash or the Retrofit builder throws;
        // GsonConverterFactory parses bodies into the declared types and RxJava2CallAdapterFactory
        // lets the methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }
}
