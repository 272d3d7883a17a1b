package com.ld.mine.presenter;

import com.ld.mine.contract.SearchContract;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The recommended cloud phones' and app search's presenter: apps found by name with the phones that run them, the
 * hot searched apps, and buying a recommended phone's package.
 */
public class SearchAppPresenter extends RxPresenter<SearchContract.SearchView> implements SearchContract.Presenter {

    @Override
    public Disposable searchApps(String name) {
        Disposable search = api("default_service")
                .listRecommendedApps(name, UserSession.getInstance().getUserId(),
                        String.valueOf(ChannelHelper.getChannelId()), String.valueOf(ChannelHelper.getSunChannelId()))
                .compose(flowableTransformer())
                .subscribe(this::showApps, throwable -> showApps(null));
        addDisposable(search);
        return search;
    }

    private void showApps(BaseBean<List<SearchAppWithNameBean>> bean) {
        if (view == null) {
            return;
        }
        if (bean != null && bean.isSuccess() && bean.getRealDate() != null && !bean.getRealDate().isEmpty()) {
            view.showSearchResult(bean.getRealDate());
        } else {
            view.showEmpty();
        }
    }

    /** The hot searched apps of a search page (2: the recommended cloud phones). */
    @Override
    public void loadPage(int page) {
        request(api("default_service").listHotSearchApps(page), data -> view.showHotSearch(data), false);
    }

    /** Orders {@code num} phones of the package {@code priceId}, with the IP package {@code ipPriceId} (0: none). */
    @Override
    public void loadList(int priceId, int num, int ipPriceId) {
        RequestOptions<YunPhonePayBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = bean -> view.showYunPhonePay(bean);
        options.errorCallback = message -> view.showKeywordTip("", message);
        options.otherStateListener = (code, message) -> view.showKeywordTip(code, message);
        executeRequestAndCheck(api("default_service").buyDevice(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), priceId, num, ipPriceId), options);
    }
}
