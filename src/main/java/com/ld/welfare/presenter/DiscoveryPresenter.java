/*
 * Presenter for the discovery screen. It makes three separate requests to default_service, for
 * articles, category cards and the category list, and forwards each answer to its own View2
 * callback. None of them depends on another. buildHeaderIcons builds a local list with no request.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.welfare.DiscoveryContract;
import com.ld.welfare.R;
import com.ld.welfare.bean.DicoveryHeaderIconBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPresenter extends RxPresenter<DiscoveryContract.View2> implements DiscoveryContract.Presenter {

    @Override
    public void loadDiscoveryArticles(int size, int current, String informationType, String discoveryTab) {
        request(api("default_service").listArticles(size, current, "", informationType, discoveryTab), this::showDiscoveryArticles, false);
    }

    private void showDiscoveryArticles(ArcitleRsp rsp) {
        view.showDiscoveryArticles(rsp);
    }

    @Override
    public void loadCategoryCards(String category, String categoryId) {
        // Channel ids are read on every call and sent as strings.
        String area = String.valueOf(ChannelHelper.getChannelId());
        String sunArea = String.valueOf(ChannelHelper.getSunChannelId());
        request(api("default_service").listCardList(categoryId, category, area, sunArea), this::showCards, false);
    }

    private void showCards(List<CardListRsp> rsp) {
        view.showCards(rsp);
    }

    @Override
    public void loadCommonControl() {
        // The category list is fetched here and shown through showCategories.
        request(api("default_service").listCategories(), this::showDiscoveryHeaderCards, false);
    }

    private void showDiscoveryHeaderCards(List<RecommendCategoryRsp> rsp) {
        view.showCategories(rsp);
    }

    /**
     * Builds a new list on each call, each entry holding a drawable, a label and a numeric id. It
     * has 4 entries, or 3 when is12182Channel is true, because the entry with id 3 is then left
     * out. The others follow in the order 5, 6, 7.
     */
    public List<DicoveryHeaderIconBean> buildHeaderIcons() {
        List<DicoveryHeaderIconBean> headerIcons = new ArrayList<>();
        if (!ChannelHelper.is12182Channel) {
            headerIcons.add(new DicoveryHeaderIconBean(R.drawable.ic_discovery_client, "大客户计划", 3));
        }
        headerIcons.add(new DicoveryHeaderIconBean(R.drawable.ic_dicovery_upload_file, "文件上传", 5));
        headerIcons.add(new DicoveryHeaderIconBean(R.drawable.ic_change_device, "更换设备", 6));
        headerIcons.add(new DicoveryHeaderIconBean(R.drawable.ic_authorize_manage, "授权管理", 7));
        return headerIcons;
    }
}
