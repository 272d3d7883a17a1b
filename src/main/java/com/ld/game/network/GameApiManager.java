/*
 * Wraps two service interfaces created through LdqNetApi behind a lazily created shared instance
 * and exposes one method per endpoint. Most methods fill in fixed query values, get a LiveData
 * from the service and hand it to onRequest. onRequest observes it for one value, runs that value
 * through checkTokenExpiredFix and then callbackData, and detaches. A per-method flag decides
 * whether callbackData passes the raw ApiResponse or the unwrapped payload. getLabelData instead
 * signs its request with an MD5 of a timestamped string, uses a retrofit Call and returns the raw
 * body text.
 */
package com.ld.game.network;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ld.game.entry.AppAdBean;
import com.ld.game.entry.ArticleNewDataBean;
import com.ld.game.entry.BigEventBean;
import com.ld.game.entry.CardBean;
import com.ld.game.entry.CategoryGameBean;
import com.ld.game.entry.CouponBean;
import com.ld.game.entry.ForumBean;
import com.ld.game.entry.GameBenefitBean;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.entry.GameListBean;
import com.ld.game.entry.HotDataBean;
import com.ld.game.entry.NewDiscussBean;
import com.ld.game.entry.RecentUpdateBean;
import com.ld.game.entry.RecommendDataBean;
import com.ld.game.entry.SearchInfo;
import com.ld.game.network.services.GameModelApiService;
import com.ld.game.network.services.MainGameApiService;
import com.ld.game.utils.MD5Util;
import com.ld.game.utils.StringUtils;
import com.ld.phonestore.network.ApiResponseResolver;
import com.ld.phonestore.network.LdqNetApi;
import com.ld.phonestore.network.api.IdChangeCallback;
import com.ld.phonestore.network.api.ResultDataCallback;
import com.ld.phonestore.network.entry.ApiResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameApiManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GameApiManager instance;

    private GameModelApiService mStoreNetApi;
    private MainGameApiService mNetNewApi;

    public GameApiManager() {
        mStoreNetApi = LdqNetApi.INSTANCE.create(GameModelApiService.class);
        mNetNewApi = LdqNetApi.INSTANCE.create(MainGameApiService.class);
    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each building an instance.
     */
    public static GameApiManager getInstance() {
        if (instance == null) {
            synchronized (GameApiManager.class) {
                if (instance == null) {
                    instance = new GameApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * The service receives position before menuId, the reverse of this method's parameter order.
     * The false flag makes the callback get the unwrapped payload.
     */
    public void getNewRecommendData(LifecycleOwner owner, String menuId, String position, final ResultDataCallback<List<RecommendDataBean.DataDTO>> callback) {
        boolean resultApiResponse = false;
        onRequest(owner, mNetNewApi.getNewRecommendData(position,menuId), callback, resultApiResponse);
    }

  public void getCategoryGameData(LifecycleOwner owner,int menuId,int page,  int pageSize,final ResultDataCallback<CategoryGameBean> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getCategoryGameData("list", page, menuId, pageSize, 0), callback, resultApiResponse);
  }
  public void getRecentUpdateData(LifecycleOwner owner, final ResultDataCallback<List<RecentUpdateBean>> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getRecentUpdateData(), callback, resultApiResponse);
  }
  public void byMenuIdGetGameNewList(LifecycleOwner owner,String menuId,int page,  int pageSize,final ResultDataCallback<GameListBean> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.byMenuIdGetGameNewList(menuId,page ,  pageSize), callback, resultApiResponse);
  }

  public void getBenefitData(LifecycleOwner owner,String gameId,String menuPlateRight,final ResultDataCallback<List<GameBenefitBean>> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getBenefitData(gameId,menuPlateRight), callback, resultApiResponse);
  }

  public void searchGameNew(LifecycleOwner owner,String keyWord,int key,int menuId,String labelName,final ResultDataCallback<SearchInfo> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.searchGameNew( keyWord,  key,  menuId,  labelName), callback, resultApiResponse);
  }

  /**
   * A true isPrivilege sends "JY" and a false one sends an empty string. A null or empty issf is
   * normalized to an empty string before the call.
   */
  public void byNewGameIdGetData(LifecycleOwner owner,int mGameId,boolean isPrivilege ,String issf ,final ResultDataCallback<List<GameInfoBean>> callback) {
    boolean resultApiResponse = false;
    String pre = isPrivilege?"JY":"";
    String isSf = StringUtils.isEmpty(issf)?"":issf;
    onRequest(owner, mNetNewApi.byNewGameIdGetData(mGameId,pre,isSf), callback, resultApiResponse);
  }

  public void getNewArticleData(LifecycleOwner owner,String infoId ,String type ,int page,int module,String keyword,  final ResultDataCallback<ArticleNewDataBean.DataDTO> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getNewArticleList("zs",infoId,type,page,module , keyword), callback, resultApiResponse);
  }
  public void getSearchDefaultTitle(LifecycleOwner owner, final ResultDataCallback<List<GameInfoBean>> callback) {
    onRequest(owner, mNetNewApi.getSearchDefaultTitle("search_title"), callback, false);
  }

  public void byPackageGetStoreData(LifecycleOwner owner, String packageName, final ResultDataCallback<List<GameInfoBean>> callback) {
    onRequest(owner, mNetNewApi.byPackageGetStoreData("package_info", packageName), callback, false);
  }

  public void getCardData(LifecycleOwner owner, String page, String type, final ResultDataCallback<List<CardBean>> callback) {
    onRequest(owner, mNetNewApi.getCardData("android", page, type), callback, false);
  }

  public void getDiscussData(LifecycleOwner owner, String type, String relateId, int current, int size, String userId,
      final ResultDataCallback<NewDiscussBean.DataDTO> callback) {
    onRequest(owner, mNetNewApi.getNewDiscussData(type, relateId, current, size, userId), callback, false);
  }

  public void getShareUrl(LifecycleOwner owner,String id,String type,  final ResultDataCallback<String> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getShareUrl(id,type), callback, resultApiResponse);
  }

  /**
   * 获取大事件数据
   */
    public void getBigEventData(Map<String, Object> params,
        final ResultDataCallback<List<BigEventBean>> callback) {
        boolean resultApiResponse = false;
        // A null owner makes onRequest use observeForever, so the result is delivered without
        // regard to any lifecycle, and the observer stays registered until the first value
        // arrives.
        onRequest(null, mStoreNetApi.getBigEventData(params), callback, resultApiResponse);
    }


    /**
     * 预约事件
     */
    public void bespeakBigEventData(Map<String, Object> params,
        final ResultDataCallback<ApiResponse<Object>> callback) {
        // True so that the callback gets the whole ApiResponse, matching its ApiResponse<Object>
        // type, rather than only the unwrapped data.
        boolean resultApiResponse = true;
        onRequest(null, mStoreNetApi.bespeakBigEventData(params), callback, resultApiResponse);
    }

    public void getCommendNumPoint(LifecycleOwner owner,String id ,boolean status,
        final ResultDataCallback<ApiResponse<Integer>> callback) {
        boolean resultApiResponse = true;
        onRequest(owner, mNetNewApi.getCommendNumberPoint(id,status), callback, resultApiResponse);
    }

    
  public void getGlobalData(LifecycleOwner owner, String uid,
      final ResultDataCallback<HotDataBean> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getGlobalData("MY",uid), callback, resultApiResponse);
  }
  public void getPlateInformationData(LifecycleOwner owner, String forumId,
      final ResultDataCallback<List<ForumBean>> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getPlateInformationData(forumId,"2" , "3"), callback, resultApiResponse);
  }

  public void getNewCouponData(LifecycleOwner owner, int gmeId, final ResultDataCallback<List<CouponBean>> callback) {
    boolean resultApiResponse = false;
    onRequest(owner, mNetNewApi.getNewCouponData(gmeId,"LDZS"), callback, resultApiResponse);
  }


  public void getMoreGame(LifecycleOwner owner, String menuId,int page,int totalPage, int pageSize,final ResultDataCallback<RecommendDataBean.DataDTO> callback) {
    boolean resultApiResponse = false;
    // Sends "LD_ZS", false and "LD_ZS_INDEX" on every call, so callers supply only the menu and
    // paging values.
    onRequest(owner, mNetNewApi.getMoreGame("LD_ZS",menuId,false,page,totalPage,pageSize,"LD_ZS_INDEX"), callback, resultApiResponse);

  }


  /**
   * The observer removes itself in its first onChanged, so later emissions on the same LiveData
   * never reach the callback again. With an owner, delivery follows the owner's lifecycle, and if
   * the owner is destroyed first the observer is dropped and the callback never runs. The LiveData
   * is raw, hence the unchecked observe.
   */
  private void onRequest(LifecycleOwner owner, LiveData observable, ResultDataCallback callback, boolean isResultApiResponse) {
        final Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
        public void onChanged(ApiResponse apiResponse) {
                checkTokenExpiredFix(apiResponse);
                callbackData(apiResponse, callback, isResultApiResponse);
                observable.removeObserver(this);
            }
        };
        if (owner == null)
            observable.observeForever(observer);
        else
            //noinspection unchecked
            observable.observe(owner, observer);
    }

  private void checkTokenExpiredFix(ApiResponse apiData) {
        // Registers a business-failure handler that does nothing and returns null. The response
        // then goes on unchanged to callbackData.
        ApiResponseResolver.INSTANCE.whenBizFailure(apiData, new Function1<ApiResponse.BizError, Unit>() {
            @Override
            public Unit invoke(ApiResponse.BizError e) {
                //业务失败时此处不做处理
                return null;
            }
        });
    }

    /**
     * When isResultApiResponse is false, the value from getOrNull is handed over. Because the
     * callback is raw, a payload of another type surfaces as a ClassCastException in the typed
     * callback and is answered with null. Any other exception is printed and the callback receives
     * null.
     */
    private void callbackData(ApiResponse apiData, ResultDataCallback callback, boolean isResultApiResponse) {
        try {
            if (isResultApiResponse) {//回调原数据
                callback.callback(apiData);
            } else {
                try {
                    callback.callback(ApiResponseResolver.INSTANCE.getOrNull(apiData));
                } catch (ClassCastException e1) {//数据类型不符时回调 null
                    callback.callback(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(null);
        }
    }

    public void getLabelData(int platformCode, String labelId, final IdChangeCallback idChangeCallback) {
        Call<ResponseBody> call;
        // Minute-precision stamp in the default time zone. The same string is part of the signed
        // text and is also sent as its own parameter.
        String time = new SimpleDateFormat("yyyyMMddHHmm").format(new Date()); //时间
        // The signed text is "0300", then the platform code, then the stamp, then a fixed string.
        // For platformCode 5 it starts "03005", followed by the twelve-digit stamp.
        String beginMd5 = "0300" + platformCode + time + "YOUR_SIGN_SALT";
        String rs = MD5Util.getMD5Str(beginMd5);
        // A null or empty labelId requests channel data with empty filter strings, and any other
        // labelId requests the type list for that label. Both calls pass 0 and 300 in the same
        // positions.
        if (StringUtils.isEmpty(labelId)) {
            call = mStoreNetApi.getChannelData(rs, 0, 300, platformCode, "", "", time);
        } else {
            call = mStoreNetApi.getTypeList(rs, 0, 300, platformCode, labelId, time);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 with a body yields the body text. Another status, a missing body,
                // a read error or a network failure all give the callback an empty string, so
                // callers cannot tell these apart from an empty response.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String body = response.body().string();
                        idChangeCallback.callback(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                        idChangeCallback.callback("");
                    }
                } else {
                    idChangeCallback.callback("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                idChangeCallback.callback("");
            }
        });
    }

    /**
     * Passes no owner, so like the event requests it observes forever until the first value.
     */
    public void getAdList(final ResultDataCallback<List<AppAdBean>> callback) {
        boolean resultApiResponse = false;
        onRequest(null, mNetNewApi.getAdList(), callback, resultApiResponse);
  }
}
